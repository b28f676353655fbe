/*
 * Shows one icon button whose click sets the shared isMorePopupShow state to true, so composables
 * reading that state can react to it.
 */
package com.zxy.vtodo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class MoreButtonRow(private val isMorePopupShow: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // MoreIcon.content draws the button. The click only raises the flag, and
            // OpenAboutAction is one place that sets it back to false.
            IconButton(
                onClick = {
                    isMorePopupShow.value = true
                },
                content = MoreIcon.content,
            )
        }
    }
}
