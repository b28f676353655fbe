/*
 * Builds the task-creation form as ConstraintLayout content: a bold name field, a note field, a
 * horizontally scrolling row of date and reminder chips, a project selector and a create button,
 * each tied to one of five refs. Text edits go straight into the caller's nameText and descText
 * states. The date, reminder and project controls only forward taps to caller lambdas, and the
 * caller passes the results back in as dateMillis, remindHHmm and selectedProject. The create
 * button's action is built from createClick together with all of these values. invoke must run
 * inside the scope's composition: it saves the scope's helper hash, resets the scope, lays out the
 * children, then calls onHelpersChanged if the hash changed. The file-wide suppression of
 * visibility errors is what lets those scope members be used here.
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
import androidx.compose.material.IconButton
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTextSize
import com.zxy.vtodo.common.customClickable
import com.zxy.vtodo.db.Project

/**
 * Date, reminder and project are plain vals, so showing new ones takes a new instance, while the
 * two MutableState fields let the text fields update without one.
 */
class CreateTaskFormContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val nameText: MutableState<String>,
    private val descText: MutableState<String>,
    private val selectProjectClick: () -> Unit,
    private val dirty: Int,
    private val selectDateClick: () -> Unit,
    private val remindClick: () -> Unit,
    private val dateMillis: Long,
    private val remindHHmm: Pair<Int, Int>?,
    private val selectedProject: Project?,
    private val createClick: (String, String, Long, Pair<Int, Int>?, String, Int) -> Unit
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Read before reset so it can be compared with the value left after this pass has added
        // its constraints.
        val helpersHashCode = scope.helpersHashCode
        // Clears the scope's state from the previous pass, so createRefs below starts again from
        // the beginning on each recomposition.
        scope.reset()
        with(scope) {
            // The destructuring only names the five refs; where each child sits comes from its own
            // constrainAs call.
            val (refName, refDesc, refChipRow, refProjectSelector, refCreateButton) = createRefs()

            // Title style for the name field; the note field below uses content size and no bold.
            val style = TextStyle(
                color = AppColors.base,
                fontSize = AppTextSize.title,
                fontWeight = FontWeight.Bold
            )
            // Transparent container and indicator colors remove the field's fill and underline,
            // leaving only the themed cursor and selection.
            val textFieldColor = TextFieldDefaults.textFieldColors(
                containerColor = AppColors.transparent,
                cursorColor = AppColors.theme,
                selectionColors = TextSelectionColors(AppColors.theme, AppColors.subTheme),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )

            // remember keyed on nameText keeps the same handler instance across recompositions
            // until the state object itself changes; maxLines caps the name at two lines.
            TextField(
                nameText.value,
                onValueChange = remember(nameText) { NameChangeHandler(nameText) },
                modifier = Modifier.constrainAs(refName, RootConstraints),
                textStyle = style,
                placeholder = {
                    Text(
                        stringResource(R.string.task_detail_name_hint),
                        color = AppColors.nameHint
                    )
                },
                maxLines = 2,
                colors = textFieldColor
            )
            val descTextStyle = TextStyle(color = AppColors.base, fontSize = AppTextSize.content)
            val descColor = TextFieldDefaults.textFieldColors(
                containerColor = AppColors.transparent,
                cursorColor = AppColors.theme,
                selectionColors = TextSelectionColors(AppColors.theme, AppColors.subTheme),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
            // The constraint object is remembered per ref, so constrainAs receives the same
            // instance on each recomposition; the note allows up to five lines.
            TextField(
                descText.value,
                onValueChange = remember(descText) { DescChangeHandler(descText) },
                modifier = Modifier.constrainAs(refDesc, remember(refName) { NameConstraints(refName) }),
                textStyle = descTextStyle,
                placeholder = {
                    Text(
                        stringResource(R.string.task_detail_note_hint),
                        color = AppColors.descHint
                    )
                },
                maxLines = 5,
                colors = descColor
            )
            // The fixed 34dp height and horizontal scroll make chips that overflow the width
            // scroll rather than wrap; the true argument is the enabled flag.
            Row(
                Modifier.fillMaxWidth()
                    .height(34.dp)
                    .horizontalScroll(rememberScrollState(), true)
                    .constrainAs(refChipRow, remember(refDesc) { DescConstraints(refDesc) })
            ) {
                // The date and reminder chips share border color and width and differ only in
                // leading icon tint.
                val dateChipColors = AssistChipDefaults.assistChipColors(
                    leadingIconContentColor = AppColors.accent
                )
                val dateChipBorder = AssistChipDefaults.assistChipBorder(
                    borderColor = AppColors.chipBorder,
                    borderWidth = 1.dp
                )
                // The label receives both dateMillis and dirty, the icon only dateMillis; both
                // content objects are created anew whenever these slot lambdas run.
                AssistChip(
                    onClick = remember(selectDateClick) { SelectDateClickAction(selectDateClick) },
                    label = { DateLabelContent(dateMillis, dirty)() },
                    modifier = Modifier.fillMaxHeight(),
                    leadingIcon = { CalendarIconContent(dateMillis)() },
                    colors = dateChipColors,
                    border = dateChipBorder
                )
                // Padding on an empty Spacer gives an 8dp gap between the chips.
                Spacer(Modifier.padding(end = 8.dp))
                val remindChipColors = AssistChipDefaults.assistChipColors(
                    leadingIconContentColor = AppColors.remindAccent
                )
                val remindChipBorder = AssistChipDefaults.assistChipBorder(
                    borderColor = AppColors.chipBorder,
                    borderWidth = 1.dp
                )
                // The reminder label is built from remindHHmm as given, null included.
                AssistChip(
                    onClick = remember(remindClick) { RemindClickForwarder(remindClick) },
                    label = { RemindTextContent(remindHHmm)() },
                    modifier = Modifier.fillMaxHeight(),
                    leadingIcon = {
                        Icon(
                            painter = painterResource(R.drawable.ic_remind),
                            "",
                            modifier = Modifier.size(14.dp)
                        )
                    },
                    colors = remindChipColors,
                    border = remindChipBorder
                )
                // Trailing gap leaves 8dp after the last chip at the end of the scroll range.
                Spacer(Modifier.padding(end = 8.dp))
            }
            // The selector's constraints use both the create button and the chip row, so both refs
            // key the remember; referring to refCreateButton before its child is declared works
            // because every ref already exists from createRefs.
            Box(
                Modifier.constrainAs(
                    refProjectSelector,
                    remember(refCreateButton, refChipRow) {
                        IconToListConstraints(refCreateButton, refChipRow)
                    }
                ).customClickable(
                    remember(selectProjectClick) { SelectProjectClickForwarder(selectProjectClick) }
                )
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Projects whose isDefault flag is 0 show their own color dot
                    if (selectedProject != null && selectedProject.isDefault == 0) {
                        // The dot is tinted with the project's stored color value.
                        Icon(
                            painter = painterResource(R.drawable.ic_select_color_normal),
                            "",
                            Modifier
                                .align(Alignment.CenterVertically)
                                .size(8.dp),
                            Color(selectedProject.color)
                        )
                    } else {
                        // Unspecified tint keeps the drawable's own colors; this branch also
                        // covers the case where no project is selected.
                        Icon(
                            painter = painterResource(R.drawable.ic_inbox),
                            "",
                            Modifier.width(10.dp)
                                .align(Alignment.CenterVertically),
                            tint = Color.Unspecified,
                        )
                    }
                    // Falls back to the default project label when there is no project or its name
                    // is null or empty.
                    Text(
                        if (TextUtils.isEmpty(selectedProject?.name)) stringResource(
                            R.string.default_project
                        ) else selectedProject?.name
                            ?: "", Modifier.padding(start = 6.dp, end = 6.dp), fontSize = AppTextSize.desc
                    )
                    // The arrow is decoration only; taps are handled by the surrounding Box.
                    Icon(
                        painter = painterResource(R.drawable.ic_below_arrow),
                        "",
                        Modifier.width(10.dp), tint = Color.Unspecified
                    )
                }
            }
            // The create button's position depends only on the chip row.
            Box(
                Modifier.constrainAs(
                    refCreateButton,
                    remember(refChipRow) { ListContainerConstraints(refChipRow) }
                )
            ) {
                // The action is not remembered, so each composition captures the current date,
                // reminder, project and both text states; the button stays disabled while the name
                // is empty.
                IconButton(
                    CreateClickAction(
                        createClick,
                        dateMillis,
                        remindHHmm,
                        selectedProject,
                        nameText,
                        descText
                    ), enabled = !TextUtils.isEmpty(nameText.value),
                    content = { CreateIconContent(nameText)() }
                )
            }
        }
        // Constraint helpers changed during composition: notify the layout
        if (scope.helpersHashCode != helpersHashCode) {
            // Runs at most once per invoke, after every child has added its constraints to the
            // scope.
            onHelpersChanged.invoke()
        }
    }
}
