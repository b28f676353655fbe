/*
 * Constrain block for a layout child: linking its top and bottom to ivCreate's top and bottom
 * centers it vertically on ivCreate, and its start is pinned to listContainer's start.
 */
package com.zxy.vtodo.ui.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstraintLinkLambda(
    private val ivCreate: ConstrainedLayoutReference,
    private val listContainer: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(ivCreate.top)
        it.bottom.linkTo(ivCreate.bottom)
        it.start.linkTo(listContainer.start)
    }
}
