/*
 * Holds no state; it pins an element 12 dp from the parent's top and start edges.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/** Anchors the element to the parent's top start. */
internal object RootConstraints : (ConstrainScope) -> Unit {

    /**
     * The 12 dp start inset matches the one in NameConstraints.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 12.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 12.dp)
    }
}
