/*
 * Constrains an element to the band between tvDesc and the parent's bottom, spanning from
 * tvTitle's start to 4dp before ivIcon.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class IconRowConstraintSet(
    private val tvDesc: ConstrainedLayoutReference,
    private val ivIcon: ConstrainedLayoutReference,
    private val tvTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(tvDesc.bottom, margin = 4.dp)
        end.linkTo(ivIcon.start, margin = 4.dp)
        start.linkTo(tvTitle.start)
        // The 10dp bottom margin keeps a gap to the parent's lower edge; with top also linked, the
        // element is centred in that band.
        bottom.linkTo(parent.bottom, margin = 10.dp)
        width = Dimension.fillToConstraints
    }
}
