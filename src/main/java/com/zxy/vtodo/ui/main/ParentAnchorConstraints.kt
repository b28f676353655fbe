/*
 * Pins an element to the parent's top-left corner, 10dp down from the top and flush with the start
 * edge.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ParentAnchorConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top, margin = 10.dp)
        start.linkTo(parent.start, margin = 0.dp)
    }
}
