/*
 * Places an element on the same line as rowDate, 6dp after its end.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class RowDateConstraintSet(
    private val rowDate: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        // Linking top and bottom to rowDate's edges centres the element vertically on it, so items
        // of differing heights share a midline.
        top.linkTo(rowDate.top)
        bottom.linkTo(rowDate.bottom)
        start.linkTo(rowDate.end, margin = 6.dp)
        width = Dimension.fillToConstraints
    }
}
