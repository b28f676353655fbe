/*
 * Renders the task-editing form inside a caller-supplied ConstraintLayoutScope, and the class
 * instance itself is the composable lambda. Each time it runs, it resets the scope and creates
 * five fresh references, and every child is positioned through constrainAs. Text is read from, and
 * written back to, the shared MutableState holders nameText and descText. Every click is routed
 * through a remembered forwarder to the caller's callbacks, and saving packs the current values
 * into editClick. After layout, it compares the scope's helper hash with the value captured before
 * reset and calls onHelpersChanged only when that hash differs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zxy.vtodo.ui.main

import android.text.TextUtils
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.zxy.vtodo.ui.project.NameChangeHandler
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography
import com.zxy.vtodo.common.customClickable
import com.zxy.vtodo.db.Project

/**
 * 「编辑任务」表单区：自上而下为标题输入 → 描述 → 日期/提醒行 → 项目选择 → 保存按钮。
 */
class TaskEditFormContent(
    private val constraintScope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val focus: FocusRequester,
    private val nameText: MutableState<TextFieldValue>,
    private val descText: MutableState<String>,
    private val selectProjectClick: () -> Unit,
    private val dirty1: Int,
    private val selectDateClick: () -> Unit,
    private val dirty: Int,
    private val remindClick: () -> Unit,
    private val dateMillis: Long,
    private val remindHHmm: Pair<Int, Int>?,
    private val selectedProject: Project?,
    private val editClick: (String, String, Long, Pair<Int, Int>?, String, Int) -> Unit,
) : @Composable () -> Unit {

    /**
     * This is the composable body that Compose calls. The opt-in covers the experimental Material3
     * APIs used by the text fields and chips below.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // The hash is read before reset() clears the scope, so the check at the end compares this
        // composition's helpers against the previous composition's helpers.
        val helpersHashCodeAtStart = constraintScope.helpersHashCode
        constraintScope.reset()
        with(constraintScope) {
            // The five references come from a single createRefs() call, and each is bound by
            // exactly one constrainAs below. Constraint objects can therefore refer to a sibling
            // declared later, as the project box does with the button box.
            val (titleInputField,
                descriptionInputField,
                dateAndRemindLayoutContainer,
                projectAndFolderLayoutContainer,
                botActionBtnsBoxContainer) = createRefs()

            // This is the title field. Its value is read through
            // EditTaskCardContent.readTextFieldState, and edits go to NameChangeHandler, which is
            // remembered with nameText as the key. The same handler instance survives
            // recompositions until a different state object is passed in. The focusRequester lets
            // the owner move focus here through focus.
            TextField(
                value = EditTaskCardContent.readTextFieldState(nameText),
                onValueChange = remember(nameText) { NameChangeHandler(nameText) },
                modifier =
                    Modifier
                        .constrainAs(titleInputField, TopStartConstraints)
                        .focusRequester(focus),
                textStyle =
                    TextStyle(
                        color = AppColors.defaultCharcoal,
                        fontSize = AppTypography.titleFontSize,
                        fontWeight = FontWeight.Bold,
                    ),
                placeholder = EditTaskBottomDialogLambdas.taskNamePlaceholder,
                maxLines = 2,
                colors =
                    TextFieldDefaults.textFieldColors(
                        containerColor = AppColors.defaultWhite,
                        focusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        cursorColor = AppColors.sky,
                        selectionColors =
                            TextSelectionColors(
                                handleColor = AppColors.sky,
                                backgroundColor = AppColors.shadow,
                            ),
                    ),
            )

            // This is the description field, backed by a plain String state rather than a
            // TextFieldValue. Both its change handler and its NameLabelConstraints are remembered,
            // keyed on the state and on the title reference respectively, so they are rebuilt only
            // when those keys change.
            TextField(
                value = EditTaskCardContent.readStringState(descText),
                onValueChange = remember(descText) { DescriptionChangeHandler(descText) },
                modifier =
                    Modifier.constrainAs(
                        descriptionInputField,
                        remember(titleInputField) { NameLabelConstraints(titleInputField) },
                    ),
                textStyle =
                    TextStyle(
                        color = AppColors.defaultCharcoal,
                        fontSize = AppTypography.bodyFontSize,
                    ),
                placeholder = EditTaskBottomDialogLambdas.descPlaceholder,
                maxLines = 5,
                colors =
                    TextFieldDefaults.textFieldColors(
                        containerColor = AppColors.defaultWhite,
                        focusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        cursorColor = AppColors.sky,
                        selectionColors =
                            TextSelectionColors(
                                handleColor = AppColors.sky,
                                backgroundColor = AppColors.shadow,
                            ),
                    ),
            )

            // The chip row has a fixed height of 34dp and scrolls horizontally. Chips that do not
            // fit the width scroll instead of being clipped. Its constraints are derived from the
            // description field's reference.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(34.dp)
                        .horizontalScroll(rememberScrollState(), enabled = true)
                        .constrainAs(
                            dateAndRemindLayoutContainer,
                            remember(descriptionInputField) { DescriptionConstraints(descriptionInputField) },
                        ),
                verticalAlignment = Alignment.Top,
            ) {
                // This is the date chip. Its label receives both dateMillis and dirty, while its
                // leading icon receives only dateMillis. Taps go through a
                // SelectDateClickForwarder that is remembered with selectDateClick as the key.
                AssistChip(
                    modifier = Modifier.fillMaxHeight(),
                    onClick = remember(selectDateClick) { SelectDateClickForwarder(selectDateClick) },
                    colors =
                        AssistChipDefaults.assistChipColors(
                            leadingIconContentColor = AppColors.navy,
                        ),
                    border =
                        AssistChipDefaults
                            .assistChipBorder(
                                borderColor = AppColors.mist,
                                borderWidth = 1.dp,
                            ),
                    label = { DateLabelContent(dateMillis, dirty)() },
                    leadingIcon = { CalendarIconContent(dateMillis)() },
                )
                // The Spacer has no size of its own, so the end padding alone gives it an 8dp
                // width, which forms the gap between the two chips.
                Spacer(
                    modifier =
                        Modifier
                            .padding(end = 8.dp),
                )
                // This is the reminder chip. Its label is built from remindHHmm, which may be
                // null. The leading icon is a shared lambda from EditTaskBottomDialogLambdas, and
                // taps are forwarded to remindClick through a remembered wrapper.
                AssistChip(
                    modifier = Modifier.fillMaxHeight(),
                    onClick = remember(remindClick) { RemindClickForwarder(remindClick) },
                    colors =
                        AssistChipDefaults.assistChipColors(
                            leadingIconContentColor = AppColors.slate,
                        ),
                    border =
                        AssistChipDefaults
                            .assistChipBorder(
                                borderColor = AppColors.mist,
                                borderWidth = 1.dp,
                            ),
                    leadingIcon = EditTaskBottomDialogLambdas.remindIcon,
                    label = { RemindTextContent(remindHHmm)() },
                )
                // This second 8dp Spacer leaves space after the last chip, so the row does not end
                // flush when it is scrolled fully to the end.
                Spacer(
                    modifier =
                        Modifier
                            .padding(end = 8.dp),
                )
            }

            // 项目选择部分
            Box(
                modifier =
                    Modifier
                        .constrainAs(
                            projectAndFolderLayoutContainer,
                            remember(botActionBtnsBoxContainer, dateAndRemindLayoutContainer) {
                                // The project box is constrained against both the date row and the
                                // save-button box. The remember key includes both references, so
                                // the constraints are rebuilt if either reference changes.
                                IconToListConstraints(botActionBtnsBoxContainer, dateAndRemindLayoutContainer)
                            },
                        ).customClickable(
                            onClick = remember(selectProjectClick) { SelectProjectClickForwarder(selectProjectClick) },
                        ),
            ) {
                // The row shows a marker icon, then the project name, then a dropdown arrow, all
                // centered vertically.
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The colored dot appears only when a project is selected and its isDefault
                    // equals 0. The dot is tinted with Color(selectedProject.color), with the Int
                    // treated as ARGB. A null project, or any other isDefault value, falls through
                    // to the inbox icon.
                    if (selectedProject != null && selectedProject.isDefault == 0) {
                        Icon(
                            modifier =
                                Modifier
                                    .align(alignment = Alignment.CenterVertically)
                                    .size(8.dp),
                            tint = Color(selectedProject.color),
                            painter = painterResource(id = R.drawable.ic_select_color_normal),
                            contentDescription = "",
                        )
                    } else {
                        // Setting the tint to Color.Unspecified draws the inbox drawable in its
                        // own colors instead of tinting it with the content color.
                        Icon(
                            modifier =
                                Modifier
                                    .width(10.dp)
                                    .align(alignment = Alignment.CenterVertically),
                            painter = painterResource(id = R.drawable.ic_inbox),
                            contentDescription = "",
                            tint = Color.Unspecified,
                        )
                    }
                    // TextUtils.isEmpty is true for both null and "". A missing project or a blank
                    // name therefore shows the localized default_project string. For example, a
                    // project with the name "" displays the default label.
                    val projectNameText =
                        if (TextUtils.isEmpty(selectedProject?.name)) {
                            stringResource(
                                id = R.string.default_project,
                            )
                        } else {
                            selectedProject?.name ?: ""
                        }
                    Text(
                        text = projectNameText,
                        modifier = Modifier.padding(start = 6.dp, end = 6.dp),
                        fontSize = AppTypography.captionFontSize,
                    )
                    // This arrow is decorative, and the whole Box handles the click through
                    // customClickable.
                    Icon(
                        modifier =
                            Modifier
                                .width(10.dp),
                        painter = painterResource(id = R.drawable.ic_below_arrow),
                        contentDescription = "",
                        tint = Color.Unspecified,
                    )
                }
            }

            // The box holding the save button is positioned through ListContainerConstraints,
            // which is built from the date row reference and remembered with that reference as the
            // key.
            Box(
                modifier =
                    Modifier
                        .constrainAs(
                            botActionBtnsBoxContainer,
                            remember(dateAndRemindLayoutContainer) {
                                ListContainerConstraints(dateAndRemindLayoutContainer)
                            },
                        ),
            ) {
                // SaveClick is constructed on each composition and is not remembered, so it always
                // holds the latest dateMillis, remindHHmm, selectedProject and state holders. The
                // button is enabled whenever the current title text is non-empty. A title
                // containing only spaces therefore still enables it. SaveButtonContent is invoked
                // with the button's RowScope.
                TextButton(
                    onClick =
                        SaveClick(
                            editClick,
                            dateMillis,
                            remindHHmm,
                            selectedProject,
                            nameText,
                            descText,
                        ),
                    enabled = !TextUtils.isEmpty(EditTaskCardContent.readTextFieldState(nameText).text),
                    content = { SaveButtonContent(nameText)(this) },
                )
            }
        }
        // 约束辅助对象有变化时通知外层
        if (constraintScope.helpersHashCode != helpersHashCodeAtStart) {
            // The callback fires only when this composition changed the scope's helpers. An
            // unchanged hash leaves the outer layout untouched.
            onHelpersChanged()
        }
    }
}
