/*
 * Lays out an element 4dp below tvTitle, from tvTitle's start to the parent's end, and hides it
 * when the task has no description.
 */
package com.zxy.vtodo.ui.main

import android.text.TextUtils
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.zxy.vtodo.db.TaskContact

internal class TitleVisibilityConstraints(
    private val taskContact: TaskContact,
    private val tvTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        // TextUtils.isEmpty is true for a null or zero-length desc, which gives Gone; desc is
        // reread on every invoke.
        visibility = if (TextUtils.isEmpty(taskContact.task.desc)) Visibility.Gone else Visibility.Visible
        top.linkTo(tvTitle.bottom, margin = 4.dp)
        start.linkTo(tvTitle.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
    }
}
