/*
 * Implements the constrain-block function type, so an instance holding the icon's reference can be
 * passed wherever a ConstrainScope lambda is expected, and invoke only forwards to
 * constrainToIcon.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 对齐图标右侧(Icon id=ivIcon)的 ConstraintLayout 约束:
 * top/bottom 对齐父容器，start 对齐到图标右侧 + 8dp，width 填满到约束边界.
 */
internal class IconEndConstraints(private val ivIcon: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    fun constrainToIcon(constrainAs: ConstrainScope) {
        constrainAs.run {
            // Linking both top and bottom to the parent centers the child vertically inside it.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(ivIcon.end, margin = 8.dp)
            // fillToConstraints sizes the width from the child's horizontal links instead of its
            // content, and only a start link is set here.
            width = Dimension.fillToConstraints
        }
    }

    override fun invoke(constrainAs: ConstrainScope) {
        constrainToIcon(constrainAs)
    }
}
