/*
 * Renders the body of a deadline dialog inside a column the caller supplies: a "no deadline" row,
 * a Material3 date picker that only accepts today or later, and cancel and save text buttons. The
 * caller owns the DatePickerState and all three callbacks, and this class only lays out the
 * controls and routes taps to them. Save reads the state's selected date at the moment of the tap
 * and passes those epoch milliseconds on, so nothing is stored here between taps.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zxy.vtodo.App
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography
import com.zxy.vtodo.common.Clock

@OptIn(ExperimentalMaterial3Api::class)
internal class DatePickerDialogContent(
    private val noDateCall: () -> Unit,
    private val datePickerState: DatePickerState,
    private val cancelCall: () -> Unit,
    private val saveCall: (Long) -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        cardScope: ColumnScope
    ) {
        // cardScope becomes the receiver, but the nested Column opens its own scope, so the
        // align(Alignment.End) on the button row resolves against that inner Column.
        cardScope.run {
            // Each of the three tap targets below uses indication = null, so taps show no ripple.
            // Each also wraps its callback in remember keyed on the values it captures, so the
            // click lambda is rebuilt only when a callback or the state object changes.
            Column(modifier = Modifier) {
                // 无截止时间
                Row(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 20.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = remember(noDateCall) {
                                { noDateCall.invoke() }
                            }
                        )
                ) {
                    // Icon and label share the same vertical centre, and because clickable sits on
                    // the Row, tapping either one fires noDateCall.
                    Image(
                        painter = painterResource(id = R.drawable.ic_no_time),
                        contentDescription = "",
                        modifier = Modifier.align(alignment = Alignment.CenterVertically)
                    )
                    // This label is fetched through App.context.getString, while the two button
                    // labels below use stringResource.
                    Text(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .align(alignment = Alignment.CenterVertically),
                        text = App.context.getString(R.string.no_deadline),
                        fontSize = AppTypography.bodyFontSize,
                        fontWeight = FontWeight.Medium,
                        color = AppColors.defaultCharcoal
                    )
                }
                // Thin line inset 20 dp on both sides that separates the no-deadline option from
                // the calendar.
                Divider(
                    thickness = 0.8.dp,
                    modifier = Modifier
                        .padding(start = 20.dp, top = 10.dp, end = 20.dp),
                    color = AppColors.mist
                )
                // 日期选择器
                DatePicker(
                    state = datePickerState,
                    modifier = Modifier.wrapContentWidth(),
                    // only today and later can be picked
                    dateValidator = { epochMillis -> epochMillis >= Clock.startOfToday() },
                    title = null,
                    headline = null,
                    showModeToggle = false,
                    colors = DatePickerDefaults.colors(
                        containerColor = AppColors.defaultWhite,
                        currentYearContentColor = AppColors.sky,
                        selectedYearContainerColor = AppColors.sky,
                        selectedDayContainerColor = AppColors.sky,
                        todayContentColor = Color.Black,
                        todayDateBorderColor = AppColors.sky
                    )
                )
                // 取消保存
                Row(
                    modifier = Modifier
                        .align(alignment = Alignment.End)
                        .padding(top = 10.dp)
                ) {
                    // Cancel only fires cancelCall and leaves datePickerState untouched. Because
                    // padding comes before clickable, the 20 dp gaps lie outside the tap area.
                    Text(
                        text = stringResource(id = R.string.cancel),
                        modifier = Modifier
                            .align(alignment = Alignment.CenterVertically)
                            .padding(end = 20.dp, bottom = 20.dp)
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = remember(cancelCall) {
                                    { cancelCall.invoke() }
                                }
                            )
                    )
                    Text(
                        text = stringResource(id = R.string.save),
                        modifier = Modifier
                            .align(alignment = Alignment.CenterVertically)
                            .padding(end = 20.dp, bottom = 20.dp)
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = remember(datePickerState, saveCall) {
                                    {
                                        // selectedDateMillis stays null until a day is picked,
                                        // unless the state was created with one, and in that case
                                        // the tap does nothing. The validator rejects days before
                                        // Clock.startOfToday(), so a day picked in the calendar is
                                        // never earlier than that.
                                        datePickerState.selectedDateMillis?.let {
                                            // The raw milliseconds go to saveCall, and turning
                                            // them into a deadline is left to the caller.
                                            saveCall.invoke(it)
                                        }
                                    }
                                }
                            ),
                    )
                }
            }
        }
    }
}
