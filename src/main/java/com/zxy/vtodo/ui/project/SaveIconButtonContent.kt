/*
 * Row-slot content for a save icon button whose click checks the name, builds a Project from the
 * form state, hands it to saveClick and then closes the activity.
 */
package com.zxy.vtodo.ui.project

import android.text.TextUtils
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.zxy.vtodo.App
import com.zxy.vtodo.R
import com.zxy.vtodo.db.Project
import toast.Toaster

class SaveIconButtonContent(private val saveClick: (project: Project) -> Unit, private val project: Project?, private val activity: AddProjectActivity, private val name: MutableState<TextFieldValue>, private val selectColor: MutableState<Pair<Int, String>>) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        IconButton(onClick = {
            if (TextUtils.isEmpty(this.name.value.text)) {
                Toaster.show(App.context.getString(R.string.empty_project_name_hint))
                return@IconButton
            }
            this.saveClick(if (this.project?.id != null) Project(this.project.id, this.name.value.text, this.selectColor.value.first, 0) else Project(name = this.name.value.text, color = this.selectColor.value.first))
            this.activity.finish()
        }) {
            Icon(Icons.Filled.Done, contentDescription = null)
        }
    }
}
