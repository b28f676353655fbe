/*
 * Shows a small menu popup near the top-right corner of the screen, with a switch for showing done
 * items and an About entry. It holds no state of its own: the switch reads needShowAll and reports
 * every change through needShowAllOnChange, so the caller must store the new value and pass it
 * back for the switch to move. Dismissal and the About tap are likewise only reported to the
 * caller through closeClick and aboutClick.
 */
package com.zxy.vtodo.ui.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

import com.zxy.vtodo.App
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography

import util.statusBarHeight

@Composable
fun MorePopup(
    aboutClick: () -> Unit,
    needShowAll: Boolean,
    needShowAllOnChange: (Boolean) -> Unit,
    closeClick: () -> Unit,
) {
    // The vertical offset is the status bar height plus 20, applied as an IntOffset, which Compose
    // reads as pixels, not dp. The popup's own dismiss request, such as a back press or a tap
    // outside, is turned into closeClick; the popup never hides itself.
    Popup(
        alignment = Alignment.TopEnd,
        offset = IntOffset(0, statusBarHeight(App.context) + 20),
        onDismissRequest = {
            closeClick.invoke()
        }) {
        Card(
            modifier = Modifier.padding(end = 10.dp),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = AppColors.defaultWhite,
            elevation = 10.dp,
        ) {
            // A fixed 120dp width with 8dp padding on every side leaves 104dp for each row's
            // content.
            Column(
                modifier = Modifier
                    .width(120.dp)
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Tapping anywhere on the row toggles the value by sending the negation of
                // needShowAll, so a row tap and a switch tap reach the caller the same way.
                // Setting indication to null removes the press ripple.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = { needShowAllOnChange.invoke(!needShowAll) }),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Padding comes before size here, so the 8dp gap sits outside the 30dp switch,
                    // and the row spends 38dp before the label.
                    Switch(
                        checked = needShowAll,
                        onCheckedChange = { needShowAllOnChange.invoke(it) },
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(30.dp),
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = AppColors.sky,
                        ),
                    )
                    Text(
                        text = stringResource(R.string.show_done),
                        color = AppColors.defaultCharcoal,
                        fontSize = AppTypography.bodyFontSize
                    )
                }
                Divider(
                    Modifier.padding(top = 8.dp, bottom = 8.dp),
                    color = AppColors.mist,
                )
                // This row only calls aboutClick; it does not call closeClick, so closing the
                // popup on this tap is left to the caller.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = { aboutClick.invoke() }),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Here size comes before padding, so the 8dp end padding falls inside the 30dp
                    // box, leaving the icon 22dp wide to draw in.
                    Image(
                        painterResource(id = R.drawable.ic_about),
                        contentDescription = "关于",
                        modifier = Modifier
                            .size(30.dp)
                            .padding(end = 8.dp),
                    )
                    Text(
                        text = stringResource(R.string.about),
                        color = AppColors.defaultCharcoal,
                        fontSize = AppTypography.bodyFontSize
                    )
                }
            }
        }
    }
}
