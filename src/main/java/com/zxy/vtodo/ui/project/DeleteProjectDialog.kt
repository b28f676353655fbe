/*
 * Shows a confirmation dialog before a project is deleted, with the project's name in its body
 * clipped to two lines. Tapping outside, pressing back or pressing the cancel button all call
 * onCancel. The delete button passes the project's id to onConfirm. The dialog deletes nothing and
 * keeps no state, so the caller decides when to show it and must hide it after either callback.
 */
package com.zxy.vtodo.ui.project

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography
import com.zxy.vtodo.db.Project

/**
 * Reads only the given project's id and name, so redrawing with a changed project updates the
 * title text and the id sent on confirm.
 */
@Composable
fun DeleteProjectDialog(project: Project, onCancel: () -> Unit, onConfirm: (Int) -> Unit) {
    // Used for the dialog container; each button builds its own equal 8.dp shape instead.
    val roundedCornerShape = RoundedCornerShape(8.dp)
    AlertDialog(
        onDismissRequest = {
            onCancel()
        },
        confirmButton = {
            Button(
                onClick = {
                    onConfirm(project.id)
                },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.sky)
            ) {
                // White label on the sky-coloured confirm button, set explicitly for contrast.
                Text(
                    text = stringResource(R.string.delete),
                    color = AppColors.defaultWhite,
                    fontSize = AppTypography.bodyFontSize
                )
            }
        },
        dismissButton = {
            Button(
                onClick = {
                    onCancel()
                },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.defaultWhite)
            ) {
                // Sets no text colour, so it takes whatever content colour the white button
                // provides.
                Text(
                    text = stringResource(R.string.cancel),
                    fontSize = AppTypography.bodyFontSize
                )
            }
        },
        title = {
            Text(
                text = stringResource(R.string.delete_project),
                fontSize = AppTypography.titleFontSize,
                fontWeight = FontWeight.Medium
            )
        },
        text = {
            Text(
                text = project.name,
                fontSize = AppTypography.bodyFontSize,
                maxLines = 2,
            )
        },
        shape = roundedCornerShape,
        containerColor = AppColors.defaultWhite,
        titleContentColor = AppColors.defaultCharcoal,
        textContentColor = AppColors.defaultCharcoal
    )
}
