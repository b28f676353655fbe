/*
 * Opens the project editing list only when the project list holds at least two entries; with zero
 * or one entries, invoking it does nothing.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zxy.vtodo.db.Project

/**
 * 有默认项目以外的项目时，打开项目编辑列表
 */
class ShowEditProjectAction(
    private val projectList: State<List<Project>>,
    private val editProjectShow: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (projectList.value.isNotEmpty() && projectList.value.size > 1) {
            setEditProjectShow(editProjectShow, true)
        }
    }
}
