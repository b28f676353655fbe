package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Places the element below the list container, anchored to the parent's bottom end. */
internal class ListContainerConstraints(
    private val listContainer: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // Top and bottom are both linked, so with spare height the element sits between the 30dp
        // and 20dp margins at the default 0.5 bias.
        constrainAs.top.linkTo(listContainer.bottom, margin = 30.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 20.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 18.dp)
    }
}
