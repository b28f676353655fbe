/*
 * Lays out a padded time picker with Cancel and Save text buttons in a row placed at the trailing
 * edge beneath it. The caller owns timePickerState, and the picker updates it as the user chooses
 * a time. Save passes the state's hour and minute to saveCall at tap time, and Cancel calls
 * cancelCall with no arguments. Neither button shows a press ripple.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors

/**
 * Must be called from inside a ColumnScope. No time is committed until Save is tapped, so
 * cancelling leaves whatever the picker last selected in the caller's state.
 */
@Composable
fun ColumnScope.RemindTimePickerContent(
    timePickerState: TimePickerState,
    cancelCall: () -> Unit,
    saveCall: (Int, Int) -> Unit,
) {
    // Uniform 20dp padding on all four sides around the picker and its buttons.
    Column(
        modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reads and writes the shared timePickerState, so its hour and minute always reflect
            // the user's latest selection.
            TimePicker(
                state = timePickerState, colors = TimePickerDefaults.colors(
                    clockDialColor = AppColors.shadow, //时钟圈背景底色
                    selectorColor = AppColors.sky, //钟表指针颜色
                    timeSelectorSelectedContainerColor = AppColors.shadow, // 时间选择部分的背景色（中选中的时间）
                    timeSelectorUnselectedContainerColor = AppColors.mist, //时间选择部分的背景色（中未选中的时间）
                    timeSelectorSelectedContentColor = AppColors.defaultCharcoal, // 时间选择器选中的时间字体颜色。
                    timeSelectorUnselectedContentColor = AppColors.defaultCharcoal, //时间选择器未选中的时间字体颜色
                )
            )
            // Aligned to the end of the inner Column through its ColumnScope, so the buttons sit
            // at the trailing edge, 10dp below the picker.
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Plain text that acts as a button. Setting indication = null removes the ripple,
                // and the remembered interaction source keeps its identity across recompositions.
                // The 20dp end padding separates it from Save.
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 20.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                cancelCall()
                            })
                )
                // Hour is in 24-hour form (0–23), so picking 2:30 PM calls saveCall(14, 30).
                Text(
                    text = stringResource(R.string.save),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                saveCall(timePickerState.hour, timePickerState.minute)
                            })
                )
            }
        }
    }
}
