/*
 * Draws one task row in a ConstraintLayout: a done checkbox, the name and description clipped to
 * two lines, a calendar icon with the deadline, and, only under the today filter, the task's
 * project. A tap on the row hands the whole TaskContact to itemClick, while checkbox changes go
 * through CheckboxToggleHandler, which is built with doneListener. Helper constraint objects place
 * each child relative to the refs passed in.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import bean.ProjectFilter
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography
import com.zxy.vtodo.common.Clock
import com.zxy.vtodo.common.CommonCheckBox
import com.zxy.vtodo.common.customClickable
import com.zxy.vtodo.db.Task
import com.zxy.vtodo.db.TaskContact

/**
 * 任务列表的一行：完成框、名称、描述（为空时隐藏）、日期，今天列表中还有项目
 */
@Composable
fun MainItem(
    taskContact: TaskContact,
    taskFilterBean: ProjectFilter,
    doneListener: (Task) -> Unit,
    itemClick: (TaskContact) -> Unit,
    modifier: Modifier = Modifier,
) {
    // customClickable comes before padding, so the 10 dp above and below the content still count
    // as part of the tap area.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .customClickable { itemClick(taskContact) }
            .padding(top = 10.dp, bottom = 10.dp)
    ) {
        val (cbItem, tvTitle, tvDesc, rowDate, tvProject) = createRefs()
        // done is an integer flag: only 1 shows as checked, and any other value shows as
        // unchecked.
        CommonCheckBox(
            checked = taskContact.task.done == 1,
            onCheckedChange = CheckboxToggleHandler(taskContact, doneListener),
            modifier = Modifier.constrainAs(cbItem, StartEdgeConstraints)
        )
        Text(
            taskContact.task.name,
            Modifier.constrainAs(tvTitle, CheckboxConstraintSet(cbItem)),
            color = AppColors.defaultCharcoal,
            fontSize = AppTypography.bodyFontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        Text(
            taskContact.task.desc,
            Modifier.constrainAs(tvDesc, TitleVisibilityConstraints(taskContact, tvTitle)),
            color = AppColors.slate,
            fontSize = AppTypography.captionFontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        Row(
            Modifier.constrainAs(rowDate, DescTitleConstraintSet(tvDesc, tvTitle)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(R.drawable.ic_calendar), "",
                Modifier.size(12.dp), tint = Clock.tintFor(taskContact.task.deadline)
            )
            // DateLabelContent(...) returns an invokable that the trailing () runs right here, so
            // the date text lands in this Row after the icon.
            DateLabelContent(taskContact.task.deadline, 0)()
        }
        // Only the today filter adds the project row. Under any other filter the tvProject ref is
        // created but never attached.
        if (taskFilterBean.isToday) {
            Row(
                Modifier.constrainAs(tvProject, ProjectConstraintSet(rowDate)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // isDefault 0 marks an ordinary project, drawn as a dot tinted with its stored
                // color (read by Color(Int) as packed ARGB) plus its name. Any other value is the
                // default project, shown with the inbox icon and the localized default name.
                if (taskContact.project.isDefault == 0) {
                    Icon(
                        painterResource(R.drawable.ic_select_color_normal), "",
                        Modifier.size(8.dp), tint = Color(taskContact.project.color)
                    )
                    Text(taskContact.project.name, Modifier.padding(start = 4.dp), fontSize = AppTypography.captionFontSize)
                } else {
                    // Color.Unspecified applies no tint, so the inbox drawable keeps its own
                    // colours.
                    Icon(
                        painterResource(R.drawable.ic_inbox), "",
                        Modifier.width(10.dp), tint = Color.Unspecified
                    )
                    Text(stringResource(R.string.default_project), Modifier.padding(start = 4.dp), fontSize = AppTypography.captionFontSize)
                }
            }
        }
    }
}
