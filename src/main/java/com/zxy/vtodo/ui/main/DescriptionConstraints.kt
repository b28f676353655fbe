/*
 * Places a ConstraintLayout child right below the description reference, flush with its start.
 * invoke only hands the scope to the private extension that adds both links.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Constraints below the description field, aligned to its start
class DescriptionConstraints(private val tvDesc: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.constrainBelowDescription()
    }

    private fun ConstrainScope.constrainBelowDescription() {
        top.linkTo(tvDesc.bottom, margin = 8.dp)
        start.linkTo(tvDesc.start, margin = 0.dp)
    }
}
