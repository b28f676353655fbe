/*
 * Centres an element vertically on rowDate and pins it 16dp from the parent's end; with no start
 * link it sits against that end edge.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ProjectConstraintSet(
    private val rowDate: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(rowDate.top)
        bottom.linkTo(rowDate.bottom)
        end.linkTo(parent.end, margin = 16.dp)
    }
}
