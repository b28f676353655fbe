/*
 * Shows a modal list of projects to pick from. Tapping a row hands that project to the caller,
 * records it as the highlighted row, and then asks the caller to close the dialog. The project
 * whose isDefault flag is 1 gets an inbox icon and a localized label. Every other project gets a
 * small dot tinted with its own color and shows its own name. The highlight state lives only
 * inside this composable and is never seeded from outside.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.zxy.vtodo.common.AppColors.defaultCharcoal
import com.zxy.vtodo.common.AppColors.defaultWhite
import com.zxy.vtodo.common.AppColors.mist
import com.zxy.vtodo.common.AppTypography.bodyFontSize
import com.zxy.vtodo.common.customClickable
import com.zxy.vtodo.db.Project

/**
 * The caller owns visibility: this function never hides itself and relies on dismissCall to remove
 * it from composition.
 */
@Composable
fun SelectProjectDialog(
    list: List<Project>,
    currentSelectedProjectClick: (Project) -> Unit,
    dismissCall: () -> Unit
) {
    // Starts as null each time the dialog enters composition, so no row is highlighted when it
    // opens. Rows are compared with ==, so Project's equals decides which row matches.
    var currentProject by remember { mutableStateOf<Project?>(null) }
    // Tapping outside the dialog or pressing back reaches the caller through dismissCall, without
    // reporting any project.
    Dialog(onDismissRequest = { dismissCall() }) {
        Card(
            shape = RoundedCornerShape(16.dp),
            backgroundColor = defaultWhite
        ) {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Each row runs three steps in order: report the project, mark it highlighted,
                // then dismiss. The top padding sits outside the background, so rows are separated
                // by a 2dp gap. The start padding is applied after the click modifier, so the
                // whole row width stays tappable.
                items(list) { projectBean ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 2.dp
                            )
                            .background(
                                if (projectBean == currentProject) mist else defaultWhite
                            )
                            .customClickable(onClick = {
                                currentSelectedProjectClick(projectBean)
                                currentProject = projectBean
                                dismissCall()
                            })
                            .padding(start = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Only the value 1 counts as default; any other value takes the
                        // colored-dot branch.
                        if (projectBean.isDefault == 1) {
                            Icon(
                                painter = painterResource(id = com.zxy.vtodo.R.drawable.ic_inbox),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(10.dp)
                                    .align(Alignment.CenterVertically),
                                tint = Color.Unspecified
                            )
                        } else {
                            // The stored color value goes straight into Compose's Color
                            // constructor to tint the dot.
                            Icon(
                                painter = painterResource(id = com.zxy.vtodo.R.drawable.ic_select_color_normal),
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .size(8.dp),
                                tint = Color(projectBean.color)
                            )
                        }

                        // Long project names wrap to at most two lines and are then cut with an
                        // ellipsis.
                        Text(
                            text = if (projectBean.isDefault == 1) stringResource(
                                id = com.zxy.vtodo.R.string.default_project
                            ) else projectBean.name,
                            modifier = Modifier.padding(10.dp),
                            color = defaultCharcoal,
                            fontSize = bodyFontSize,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }

                }
            }
        }
    }
}
