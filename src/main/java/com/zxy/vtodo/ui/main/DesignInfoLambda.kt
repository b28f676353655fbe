/*
 * Semantics block that sets the given Measurer as the node's designInfoProvider; the file-level
 * suppression lets this code use that property, which is not otherwise visible here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zxy.vtodo.ui.main

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoLambda(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.designInfoProvider = measurer
    }
}
