/*
 * Wraps one layout rule as a function object: built with the icon's reference, it is handed to a
 * ConstrainScope block, and invoke simply runs constrainToIconFill on that scope.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * ConstraintLayout 约束辅助类。
 * 将本 ConstrainScope 与一个图标控件右侧相连（间距 8dp），
 * 宽度填满约束边界，上下跟随父容器。
 */
internal class IconEndFillConstraints(private val ivIcon: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    fun constrainToIconFill(constrainAs: ConstrainScope) {
        constrainAs.run {
            // Top and bottom links to the parent together keep the child vertically centered.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(ivIcon.end, margin = 8.dp)
            // The width comes from the child's horizontal constraints, not its content, and only a
            // start link is set here.
            width = Dimension.fillToConstraints
        }
    }

    override fun invoke(constrainAs: ConstrainScope) {
        constrainToIconFill(constrainAs)
    }
}
