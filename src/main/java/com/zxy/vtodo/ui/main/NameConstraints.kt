package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Places the element directly below the name, aligned to the parent's start. */
internal class NameConstraints(
    private val tvName: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // A zero margin keeps it flush under the name; its start uses the same 12dp parent inset
        // as RootConstraints.
        constrainAs.top.linkTo(tvName.bottom, margin = 0.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 12.dp)
    }
}
