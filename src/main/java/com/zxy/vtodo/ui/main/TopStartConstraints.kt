package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

// Pins the element to the parent's top start corner
object TopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.constrainTopStart()
    }

    private fun ConstrainScope.constrainTopStart() {
        // Same 12dp start inset as NameLabelConstraints, so both line up on the left.
        top.linkTo(parent.top, margin = 12.dp)
        start.linkTo(parent.start, margin = 12.dp)
    }
}
