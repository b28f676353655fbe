/*
 * Positions an element 6dp below tvDesc, horizontally between tvTitle's start and ivIcon's start.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class DescConstraintSet(
    private val tvDesc: ConstrainedLayoutReference,
    private val ivIcon: ConstrainedLayoutReference,
    private val tvTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(tvDesc.bottom, margin = 6.dp)
        // Both horizontal edges are linked but width stays wrap-content, so the element is centred
        // between these anchors.
        end.linkTo(ivIcon.start)
        start.linkTo(tvTitle.start)
    }
}
