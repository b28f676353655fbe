/*
 * A stateless singleton constrain block: any ConstrainScope passed in gets vertically centered in
 * its parent and placed 16dp from the parent's start, with no width set.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * ConstraintLayout constraints helper.
 * 上下对齐父容器 + 左:16dp。
 */
internal object StartEdgeConstraints : (ConstrainScope) -> Unit {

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
