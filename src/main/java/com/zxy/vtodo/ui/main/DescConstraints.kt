package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Places the element below the description, aligned to its start. */
internal class DescConstraints(
    private val tvDesc: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // Sits 8dp below the description and follows the description's start, not the parent's.
        constrainAs.top.linkTo(tvDesc.bottom, margin = 8.dp)
        constrainAs.start.linkTo(tvDesc.start)
    }
}
