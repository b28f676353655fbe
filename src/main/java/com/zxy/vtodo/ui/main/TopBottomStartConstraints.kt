/*
 * One shared instance serves every use; it centers the child vertically in its parent and sets no
 * end link or width, so the child keeps its own size.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

// Constraint: Top, Bottom, Start (16dp)
internal object TopBottomStartConstraints : (ConstrainScope) -> Unit {
    fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start, margin = 16.dp)
        }
    }

    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }
}
