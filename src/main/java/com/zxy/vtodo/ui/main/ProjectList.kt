/*
 * Builds the navigation drawer's column: two fixed filter rows, a lazy list of projects, an edit
 * row and an add row. One remembered MutableState holds the selected ProjectFilter and is passed
 * to every FilterRow and to each project item, so the highlight follows the last selection. Each
 * fixed row also reports a ListFilter through onFilterSelected. Editing and adding are only
 * forwarded to the caller's callbacks.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bean.ProjectFilter
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography
import com.zxy.vtodo.common.customClickable
import com.zxy.vtodo.db.Project
import drawer.ListFilter

/**
 * 抽屉：今天、收集箱、各项目，以及编辑/添加项目
 */
@Composable
fun ProjectList(
    modifier: Modifier,
    onFilterSelected: (ListFilter) -> Unit,
    projects: List<Project>,
    onEditProject: () -> Unit,
    onAddProject: () -> Unit,
) {
    // The state starts on ProjectFilter(isToday = true), so the first fixed row is highlighted
    // until another is chosen. Because it is only remembered, it survives recomposition but not a
    // new composition of ProjectList. FilterRow compares a ProjectFilter built fresh on each
    // recomposition against this stored one with ==, so the highlight depends on how ProjectFilter
    // defines equality.
    val curTaskFilterBean = remember { mutableStateOf(ProjectFilter(isToday = true)) }
    Column(modifier = modifier) {
        FilterRow(stringResource(R.string.today), curTaskFilterBean, ProjectFilter(isToday = true)) {
            onFilterSelected(ListFilter.Today)
        }
        // The inbox row stands for project id 1. Choosing it stores ProjectFilter(projectId = 1)
        // and reports ListFilter.Inbox.
        FilterRow(stringResource(R.string.default_project), curTaskFilterBean, ProjectFilter(projectId = 1)) {
            onFilterSelected(ListFilter.Inbox)
        }
        // weight(1f, fill = false) lets the list take only the height its items need, up to the
        // space left by the other rows. A long list therefore scrolls while the edit and add rows
        // stay visible below it.
        LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
            // ProjectItemContent returns a function that is called with this LazyItemScope and the
            // row index, once for each project.
            items(projects.size) { index ->
                ProjectItemContent(projects, curTaskFilterBean)(this, index)
            }
        }
        // The edit row is shown only when at least one project exists. The add row below it is
        // always shown.
        if (projects.isNotEmpty()) {
            Row(
                Modifier.fillMaxWidth().height(48.dp).customClickable(onEditProject).padding(start = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(Icons.Filled.Edit, "", tint = AppColors.slate)
                Text(stringResource(R.string.edit_project), Modifier.padding(start = 16.dp), fontSize = AppTypography.bodyFontSize)
            }
        }
        Row(
            Modifier.fillMaxWidth().height(48.dp).customClickable(onAddProject).padding(start = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DrawerItemLambdas.addProjectIcon()
            Text(stringResource(R.string.add_project), Modifier.padding(start = 16.dp), fontSize = AppTypography.bodyFontSize)
        }
    }
}

/**
 * FilterRow is one 48 dp clickable row whose text is sky while the shared state equals its own
 * filter, and charcoal otherwise.
 */
@Composable
private fun FilterRow(
    text: String,
    curTaskFilterBean: MutableState<ProjectFilter>,
    filter: ProjectFilter,
    onClick: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().height(48.dp)
            .customClickable {
                // The selection is stored before onClick runs, so the caller's callback already
                // sees the new filter in the shared state.
                curTaskFilterBean.value = filter
                onClick()
            }
            .padding(start = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text,
            color = if (curTaskFilterBean.value == filter) AppColors.sky else AppColors.defaultCharcoal,
            fontSize = AppTypography.bodyFontSize
        )
    }
}
