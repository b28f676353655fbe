/*
 * Holds fixed composable slot contents for the edit-task bottom dialog: name and description
 * placeholders, an alarm-clock icon and a blank slot. They match the create-task dialog's lambdas,
 * so both dialogs look the same. Each lambda instance is built once on the object and reused
 * across recompositions.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography

internal object EditTaskBottomDialogLambdas {
    /**
     * Bold at the title size on one line; a string wider than the field ends in an ellipsis.
     */
    val taskNamePlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.task_name),
            modifier = Modifier
                .wrapContentWidth(Alignment.Start)
                .alpha(1f),
            color = AppColors.defaultSteel,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontSize = AppTypography.titleFontSize,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
            maxLines = 1,
        )
    }
    /**
     * Same layout as the name placeholder but medium weight at body size.
     */
    val descPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.desc),
            modifier = Modifier
                .wrapContentWidth(Alignment.Start)
                .alpha(1f),
            color = AppColors.defaultSteel,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Medium,
            fontSize = AppTypography.bodyFontSize,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
            maxLines = 1,
        )
    }
    /**
     * Icon applies AppColors.slate as a tint over the alarm drawable.
     */
    val remindIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_alarm_clock),
            contentDescription = "",
            tint = AppColors.slate,
        )
    }
    /**
     * Draws nothing; fills slots that need a composable but stay empty.
     */
    val emptyContent: @Composable () -> Unit = {
    }
}
