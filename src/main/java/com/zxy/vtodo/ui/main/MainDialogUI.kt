/*
 * Supplies the main screen's pop-ups as composables: each builds its own picker or sheet state,
 * draws a white surface with 8dp rounded corners, and passes the user's choices back through the
 * caller's lambdas. The date and time dialogs hand their layouts to DatePickerDialogContent and
 * RemindTimePickerContent. The delete prompt shows a single task's name. The white-board sheet
 * hands text edits and share taps to WhiteBoardSheetContent.
 */
package com.zxy.vtodo.ui.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography
import com.zxy.vtodo.db.Task
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 主界面的对话框
 */
object MainDialogUI {

    /**
     * Shows a date picker for the current year and the next ten. The four callbacks keep
     * dismissing, clearing the date, cancelling and saving a possibly null selection apart.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun DatePickerDialog(
        selectedDate: Long,
        onDismissCall: () -> Unit,
        noDateCall: () -> Unit,
        cancelCall: () -> Unit,
        saveCall: (Long?) -> Unit
    ) {
        // Because + binds tighter than .., the range is Y..(Y + 10) for current year Y, which
        // covers eleven years.
        val state = rememberDatePickerState(
            yearRange = Calendar.getInstance()
                .get(Calendar.YEAR)..Calendar.getInstance()
                .get(Calendar.YEAR) + 10,
            initialDisplayMode = DisplayMode.Picker
        )
        // Zero means no date and leaves the picker empty. Any other value is applied as the
        // selection each time this function recomposes.
        if (selectedDate != 0L) {
            state.setSelection(selectedDate)
        }

        // Runs on a back press or a tap outside the card, separately from cancelCall, so the
        // caller can tell the two apart.
        Dialog(onDismissRequest = { onDismissCall() }) {
            Card(
                modifier = Modifier.requiredWidth(360.dp),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(
                    containerColor = AppColors.defaultWhite,
                )
            ) {
                // The content call returns a function that is invoked at once with the Card's
                // ColumnScope as its receiver.
                DatePickerDialogContent(
                    noDateCall,
                    state,
                    cancelCall,
                    saveCall
                )(this)
            }
        }

    }

    /**
     * Shows a 24-hour time picker for a reminder. saveCall takes two Ints.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun RemindTimePickerDialog(onDismissCall: () -> Unit, cancelCall: () -> Unit, saveCall: (Int, Int) -> Unit) {

        Dialog(onDismissRequest = { onDismissCall() }) {
            // The state is remembered inside the Dialog content, so it lives only while the dialog
            // is shown and starts over each time it opens.
            val state = rememberTimePickerState(is24Hour = true)
            Card(
                modifier = Modifier,
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(
                    containerColor = AppColors.defaultWhite,
                )
            ) {
                RemindTimePickerContent(state, cancelCall, saveCall)
            }
        }

    }

    /**
     * A back press or an outside tap calls onCancel, just like the cancel button. onConfirm is
     * used only by the click handler that TaskConfirmAction builds from it and the task.
     */
    @Composable
    fun DeleteTaskDialog(task: Task, onCancel: () -> Unit, onConfirm: (Int) -> Unit) {
        val cardShape = RoundedCornerShape(8.dp)
        AlertDialog(
            onDismissRequest = { onCancel() },
            confirmButton = {
                Button(
                    onClick = TaskConfirmAction(onConfirm, task),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.sky),
                    content = {
                        Text(text = "删除", textAlign = TextAlign.Center, fontSize = AppTypography.bodyFontSize)
                    }
                )
            },
            dismissButton = {
                Button(
                    onClick = {
                        onCancel()
                    },
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.defaultWhite),
                    content = {
                        Text(text = "取消", textAlign = TextAlign.Center, fontSize = AppTypography.bodyFontSize)
                    }
                )
            },
            title = {
                Text(text = "是否删除任务？", textAlign = TextAlign.Center,
                    fontSize = 16.sp, lineHeight = 16.sp)
            },
            text = {
              Text(text = task.name,
                  fontSize = AppTypography.bodyFontSize,
                  maxLines = 2)
            },
            shape = cardShape,
            containerColor = AppColors.defaultWhite,
            titleContentColor = AppColors.defaultCharcoal,
            textContentColor = AppColors.defaultCharcoal
        )
    }

    /**
     * Wraps WhiteBoardSheetContent in a modal bottom sheet. The state defaults to hidden, so a
     * caller that wants to show the sheet must pass a state it controls. scope launches the
     * suspending hide.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun WhiteBoardSheet(
        state: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
        content: String,
        scope: CoroutineScope,
        shareClick: (String) -> Unit,
        contentChange: (String) -> Unit,
    ) {
        // The sheet background is transparent, so only the card's white surface with its rounded
        // top corners is visible.
        ModalBottomSheetLayout(
            sheetContent = {
                Card(
                    shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = AppColors.defaultWhite
                    )
                ) {
                    // The text is passed down and edits come back through contentChange, so the
                    // caller holds the text itself.
                    WhiteBoardSheetContent(
                        content = content,
                        contentChange = contentChange,
                        shareClick = shareClick
                    )
                }

            },
            sheetState = state,
            sheetBackgroundColor = Color.Transparent
        ) {
            BackHandler(enabled = false) {
                scope.launch {
                    state.hide()
                }
            }
        }
    }
}
