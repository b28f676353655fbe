package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Constraints below the list container, anchored to the parent's bottom and end
class ListContainerConstraints(
    private val listContainer: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.constrainToListContainer()
    }

    private fun ConstrainScope.constrainToListContainer() {
        top.linkTo(listContainer.bottom, margin = 30.dp)
        bottom.linkTo(parent.bottom, margin = 20.dp)
        end.linkTo(parent.end, margin = 18.dp)
    }
}
