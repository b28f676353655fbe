/*
 * Places an element directly after cbItem, sharing its vertical span and filling the remaining
 * width up to the parent's end.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CheckboxConstraintSet(
    private val cbItem: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        // Linking both top and bottom to cbItem centres a shorter element on it vertically.
        top.linkTo(cbItem.top)
        bottom.linkTo(cbItem.bottom)
        start.linkTo(cbItem.end, margin = 0.dp)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
    }
}
