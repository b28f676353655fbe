/*
 * Holds the composable lambdas that main screen dialogs pass in as slot contents: a placeholder
 * title, delete and cancel button labels, and a delete-task title. They share font sizes and
 * colors from AppTypography and AppColors.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.zxy.vtodo.App
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography

// Shared composable contents of the main screen dialogs
object MainDialogTexts {

	/**
	 * Reads the label through App.context.getString instead of stringResource, so the text comes
	 * from the application context rather than the composition's local context. It stays on one
	 * line and is cut with an ellipsis when too wide.
	 */
	val whiteBoardPlaceholder: @Composable () -> Unit = {
		val context = App.context
		Text(
			modifier = Modifier.wrapContentWidth(
				align = Alignment.Start,
				unbounded = false
			).alpha(1.0f),
			text = context.getString(R.string.white_board),
			fontSize = AppTypography.titleFontSize,
			fontStyle = FontStyle.Normal,
			fontWeight = FontWeight.Normal,
			color = AppColors.defaultSteel,
			textAlign = TextAlign.Start,
			overflow = TextOverflow.Ellipsis,
			softWrap = false,
			maxLines = 1
		)
	}

	/**
	 * The RowScope receiver lets this lambda be passed straight to a Material button's content
	 * slot.
	 */
	val deleteButtonText: @Composable RowScope.() -> Unit = {
		Text(
			text = stringResource(R.string.delete),
			fontSize = AppTypography.bodyFontSize,
			color = AppColors.deleteButtonText
		)
	}

	/**
	 * Unlike the delete label, no color is set here, so the text takes the button's default
	 * content color.
	 */
	val cancelButtonText: @Composable RowScope.() -> Unit = {
		Text(
			text = stringResource(R.string.cancel),
			fontSize = AppTypography.bodyFontSize
		)
	}

	val deleteTaskTitle: @Composable () -> Unit = {
		Text(
			text = stringResource(R.string.delete_task),
			fontSize = AppTypography.titleFontSize,
			fontWeight = FontWeight.Medium
		)
	}

}
