/*
 * Shows a modal dialog that lists projects in a scrollable card. Tapping a row reports that
 * project to the caller, records it as the highlighted row and then asks the caller to dismiss.
 * The default project gets an inbox icon, drawn in its own colors. Every other project gets a
 * small dot tinted with its stored color. Every close path goes through dismissCall, so the caller
 * decides when the dialog leaves composition.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography
import com.zxy.vtodo.common.customClickable
import com.zxy.vtodo.db.Project

@Composable
fun EditProjectDialog(
    list: List<Project>,
    currentSelectedProjectClick: (project: Project) -> Unit,
    dismissCall: () -> Unit,
) {
    // The highlight state starts as null whenever the dialog enters composition, so no row is
    // highlighted on open. Rows are matched by Project equality.
    var currentProject: Project? by remember { mutableStateOf(null) }

    // Back press and outside taps only call dismissCall; the dialog stays visible until the caller
    // stops composing it.
    Dialog(onDismissRequest = {
        dismissCall.invoke()
    }) {
        Card(
            shape = RoundedCornerShape(16.dp),
            backgroundColor = AppColors.defaultWhite
        ) {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {

                // Rows are built by index over the list, so an empty list yields an empty card.
                items(list.size) { index ->
                    val item = list[index]
                    // The top padding comes before the background, so the 2dp gap above each row
                    // stays untinted. The start padding comes after the click handler, so the
                    // whole row width stays tappable while the content is inset.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 2.dp)
                            .background(if (item == currentProject) AppColors.mist else AppColors.defaultWhite)
                            .customClickable {
                                // The caller hears about the choice first, then the local
                                // highlight is set, and only then is dismissal requested.
                                currentSelectedProjectClick.invoke(item)
                                currentProject = item
                                dismissCall.invoke()
                            }
                            .padding(start = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Only an exact value of 1 counts as the default project; any other value
                        // falls through to the colored dot.
                        if (item.isDefault == 1) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_inbox),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(10.dp)
                                    .align(Alignment.CenterVertically),
                                tint = Color.Unspecified
                            )
                        } else {
                            // Color(...) treats the stored project color as a packed ARGB value.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_select_color_normal),
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .size(8.dp),
                                tint = Color(item.color)
                            )
                        }

                        // Long project names are cut at two lines with an ellipsis.
                        Text(
                            text = item.name,
                            modifier = Modifier
                                .padding(10.dp),
                            color = AppColors.defaultCharcoal,
                            fontSize = AppTypography.bodyFontSize,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                }
            }
        }
    }

}
