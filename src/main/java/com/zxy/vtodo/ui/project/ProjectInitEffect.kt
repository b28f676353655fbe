/*
 * Suspend callback taking a CoroutineScope, in the shape of an effect block, that writes the
 * project's values into the two form states each time it runs.
 */
package com.zxy.vtodo.ui.project

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.zxy.vtodo.db.Project
import kotlinx.coroutines.CoroutineScope

/**
 * 将正在编辑的项目的颜色和名称填入表单状态，光标置于名称末尾
 */
class ProjectInitEffect(private val project: Project, private val selectColor: MutableState<Pair<Int, String>>, private val name: MutableState<TextFieldValue>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the color int comes from the project, and the pair's string half is set to an empty
        // string.
        selectColor.value = Pair(project.color, "")
        // A collapsed range at the name length puts the cursor after the last character, so "Work"
        // places it at offset 4.
        name.value = TextFieldValue(project.name, TextRange(project.name.length))
    }
}
