/*
 * Fills the space below rowDate down to the parent's bottom, spanning horizontally from tvTitle's
 * start to ivIcon's start.
 */
package com.zxy.vtodo.ui.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class RowDateBottomConstraintSet(
    private val rowDate: ConstrainedLayoutReference,
    private val ivIcon: ConstrainedLayoutReference,
    private val tvTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(rowDate.bottom)
        end.linkTo(ivIcon.start)
        start.linkTo(tvTitle.start)
        // With top and bottom both linked and height left at wrap-content, the element is centred
        // vertically in that gap.
        bottom.linkTo(parent.bottom)
        width = Dimension.fillToConstraints
    }
}
