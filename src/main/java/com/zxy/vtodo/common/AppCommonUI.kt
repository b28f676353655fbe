package com.zxy.vtodo.common

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import com.zxy.vtodo.R
import java.util.Calendar
import kotlin.math.roundToInt

@Composable
fun CommonCheckBox(
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The box holds no state of its own: a tap reports the inverted value, and the image changes
    // only when the caller passes a new checked. With a null onCheckedChange, a tap does nothing.
    IconButton(
        onClick = {
            onCheckedChange?.invoke(!checked)
        },
        modifier = modifier,
        content = {
            Image(
                painter = painterResource(
                    id = if (!checked){
                        R.drawable.checkbox_unselect
                    }else{
                        R.drawable.checkbox_selected
                    },
                ),
                contentDescription = ""
            )
        }
    )
}

/** The word of a button that shows by its image alone, placed over or beside the image by [modifier]. */
@Composable
fun ButtonWord(@StringRes id: Int, modifier: Modifier) {
    Text(stringResource(id), modifier, AppColors.defaultCharcoal, AppTypography.captionFontSize)
}

@Composable
fun DraggableContainer(
    backgroundContent: @Composable () -> Unit,
    onDragStartDelta: (deltaX: Float) -> Unit,
    onDragStopped: () -> Unit,
    draggableContent: @Composable (Modifier) -> Unit,
) {
    // Offset in pixels: zero is at rest, negative means pulled left. It is remembered, so it
    // survives recomposition but resets if the container leaves composition.
    var offsetX by remember {
        mutableStateOf(0f)
    }
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(AppColors.mist),
        contentAlignment = Alignment.TopStart,
        content = {
            backgroundContent.invoke()

            val dragState = rememberDraggableState(onDelta = { deltaX ->
                //未向左偏移时的向右拖动不移动内容，超过阈值时交给 onDragStartDelta
                val needIntercept = deltaX >= 0 && offsetX >= 0f
                if (!needIntercept) {
                    // Leftward deltas, and rightward ones after a pull left, move the content; for
                    // example, at -100 a delta of +30 gives -70.
                    offsetX += deltaX
                } else if (deltaX > 20) {
                    // Only a single rightward step above 20 px, taken while the offset is not
                    // negative, reaches onDragStartDelta. Several such steps in one drag call it
                    // several times.
                    onDragStartDelta(deltaX)
                }
            })
            draggableContent.invoke(
                Modifier
                    .offset { IntOffset(offsetX.roundToInt(), 0) }
                    .draggable(
                        state = dragState,
                        orientation = Orientation.Horizontal,
                        onDragStopped = {
                            if (offsetX < -360) {
                                // The callback fires only when released past 360 px to the left,
                                // for example at -400. A release at -300 just snaps back, since
                                // the offset is reset to 0 in both cases.
                                onDragStopped()
                            }
                            offsetX = 0f
                        })
            )
        })
}

@SuppressLint("UnnecessaryComposedModifier")
@Composable
fun Modifier.customClickable(
    onClick: () -> Unit,
): Modifier {
    return clickable(
        interactionSource = MutableInteractionSource(),
        indication = ripple(color = AppColors.slate),
        onClick = onClick
    )
}

@Composable
fun getDateFormat(timeMillis: Long): String{
    // Zero is the value that means no deadline was set.
    if (timeMillis==0L){
        return stringResource(R.string.no_deadline)
    }
    // Both calendars use the device's default time zone and locale.
    val nowCalendar = Calendar.getInstance()
    val nowYear = nowCalendar.get(Calendar.YEAR)
    val nowMonth = nowCalendar.get(Calendar.MONTH)
    val nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH)

    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeMillis
    if(nowYear == calendar.get(Calendar.YEAR)//年
        && nowMonth == calendar.get(Calendar.MONTH)//月
        && nowDay == calendar.get(Calendar.DAY_OF_MONTH)//日
    ) {
        return stringResource(R.string.today)
    } else if (Clock.isTomorrow(calendar.timeInMillis)) {
        return stringResource(R.string.tomorrow)
    }
    // Calendar.MONTH is zero-based and indexes R.array.month directly; for example, March gives
    // index 2.
    if (calendar.get(Calendar.YEAR) != nowYear){//不是今年
        return stringResource(
            R.string.format_yyyy_mm_dd,
            calendar.get(Calendar.YEAR),
            stringArrayResource(R.array.month)[calendar.get(Calendar.MONTH)],
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }
    //如果是今年
    return stringResource(R.string.format_mm_dd,
        stringArrayResource(R.array.month)[calendar.get(Calendar.MONTH)],
        calendar.get(Calendar.DAY_OF_MONTH))
}
