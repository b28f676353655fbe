/*
 * Places an element 4dp beneath tvDesc, starting at tvTitle's start so the two share a left edge,
 * with width set to fillToConstraints rather than wrap-content.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class DescTitleConstraintSet(
    private val tvDesc: ConstrainedLayoutReference,
    private val tvTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(tvDesc.bottom, margin = 4.dp)
        start.linkTo(tvTitle.start)
        width = Dimension.fillToConstraints
    }
}
