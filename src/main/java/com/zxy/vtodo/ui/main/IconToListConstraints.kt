/*
 * Constraint block that places an element level with the create icon and aligns it to the list
 * container's start edge.
 */
package com.zxy.vtodo.ui.main

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class IconToListConstraints(
    private val ivCreate: ConstrainedLayoutReference,
    private val listContainer: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Linking both top and bottom to ivCreate centres the element vertically on that icon.
        constrainScope.top.linkTo(ivCreate.top)
        constrainScope.bottom.linkTo(ivCreate.bottom)
        constrainScope.start.linkTo(listContainer.start)
    }
}
