/*
 * Puts a child directly under the name reference with no gap. Its start comes from the parent at
 * 12dp, not from the name's start.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Constraints below the name text
class NameLabelConstraints(private val tvName: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.constrainBelowName()
    }

    private fun ConstrainScope.constrainBelowName() {
        top.linkTo(tvName.bottom, margin = 0.dp)
        start.linkTo(parent.start, margin = 12.dp)
    }
}
