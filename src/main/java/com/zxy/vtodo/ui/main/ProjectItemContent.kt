/*
 * Draws one project row at a given index, coloring it by comparing the project with the shared
 * filter state and wiring a click action that rewrites that same state. Because every row reads
 * the state's value while composing, a new ProjectFilter stored by one row's click moves the
 * highlight on the next recomposition. Ordinary projects show a dot in their own color, and other
 * projects show the inbox icon.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import bean.ProjectFilter
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography
import com.zxy.vtodo.common.customClickable
import com.zxy.vtodo.db.Project

// List row for a project; the selected project is highlighted and a click selects it as the task filter.
class ProjectItemContent(private val projects: List<Project>, private val curTaskFilterBean: MutableState<ProjectFilter>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // index must lie inside projects, or the list lookup throws.
        val project = projects[index]
        // Reading curTaskFilterBean.value here subscribes the row to that state, so only the row
        // whose id matches the stored filter gets the mist background.
        val bgColor = if (curTaskFilterBean.value.projectId == project.id) AppColors.mist else AppColors.defaultWhite
        // Modifier order matters: the 2dp top padding comes before background and click, so that
        // gap stays unpainted and cannot be clicked, while the 20dp start padding comes after
        // them, indenting the content without shrinking the highlighted area.
        Row(
            Modifier.fillMaxWidth().height(48.dp).padding(top = 2.dp).background(bgColor)
                .customClickable(TaskFilterClickAction(project, curTaskFilterBean))
                .padding(start = 20.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // The row aligns its children to Top, so this column overrides that to sit centered in
            // the row's height.
            Column(Modifier.align(Alignment.CenterVertically), Arrangement.Top, Alignment.Start) {
                Row(Modifier, Arrangement.Start, Alignment.CenterVertically) {
                    // An isDefault of 0 marks an ordinary project, which is drawn as an 8dp dot
                    // tinted with its color, and any other value shows the inbox drawable.
                    if (project.isDefault == 0) {
                        Icon(
                            painterResource(R.drawable.ic_select_color_normal),
                            "",
                            Modifier.align(Alignment.CenterVertically).size(8.dp),
                            Color(project.color)
                        )
                    } else {
                        // Color.Unspecified applies no tint, so the drawable keeps its own colors.
                        Icon(
                            painterResource(R.drawable.ic_inbox),
                            "",
                            Modifier.width(10.dp).align(Alignment.CenterVertically),
                            Color.Unspecified
                        )
                    }
                    // Long names are cut to one line with an ellipsis, and the 16dp start padding
                    // separates the text from the icon.
                    Text(
                        project.name,
                        Modifier.padding(start = 16.dp, top = 4.dp),
                        AppColors.defaultCharcoal,
                        fontSize = AppTypography.bodyFontSize,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
