/*
 * Shows a character count and, when there is text, share controls above a full-height editable
 * text field. The text lives in local state seeded from `content`, and a keyed effect resets it
 * whenever the caller passes a different value. Each edit updates the local state first and then
 * reports the new text through `contentChange`. Both share controls pass the current local text,
 * not `content`, to `shareClick`.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zxy.vtodo.App
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography
import com.zxy.vtodo.common.ButtonWord

/**
 * 白板弹窗内容：统计文字、分享按钮、可编辑内容文本框。
 *
 * @param content 初始文本，变化时同步到编辑状态。
 * @param contentChange 文本编辑后回调。
 * @param shareClick 分享按钮回调，参数为当前文本。
 */
@Composable
internal fun ColumnScope.WhiteBoardSheetContent(
    content: String,
    contentChange: (String) -> Unit,
    shareClick: (String) -> Unit,
) {
    // 与传入的 `content` 同步的可编辑文本。
    var contentState by remember { mutableStateOf(content) }

    // `remember` reads `content` only on first composition, so without this effect a new value
    // from the caller would never reach the field. The effect restarts only when `content`
    // changes, and it runs after composition, so the old text can show for one frame.
    LaunchedEffect(content) { contentState = content }

    // `statusBarsPadding` and `imePadding` keep the header and field clear of the status bar and
    // the on-screen keyboard.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 字数统计与分享
        Box(
            modifier = Modifier.fillMaxWidth().padding(end = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The Box fills the width minus 16dp of end padding, and this Row is pinned to the
            // Box's bottom-end corner, so the count and share controls sit at the right edge.
            Row(
                modifier = Modifier.align(Alignment.BottomEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The count is `String.length`, which counts UTF-16 units. For example, "hi 你好"
                // shows 5, while a single emoji outside the basic plane counts 2.
                Text(
                    text = App.context.getString(R.string.white_board_statistics, contentState.length),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = AppColors.defaultSteel,
                    fontSize = AppTypography.captionFontSize,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Only the exact empty string hides the share controls. A text of a single space
                // still shows them.
                if (contentState != "") {
                    // The icon has no ripple because `indication` is null. The 8dp start padding
                    // comes after `clickable`, so it shrinks the drawn icon inside the 30dp box
                    // while the whole box stays tappable.
                    Image(
                        painter = painterResource(id = R.drawable.ic_share),
                        contentDescription = "share",
                        modifier =
                            Modifier
                                .size(30.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null,
                                    onClick = { shareClick(contentState) },
                                ).align(Alignment.CenterVertically)
                                .padding(start = 8.dp),
                    )
                    // This label uses the default `clickable`, so it shows a ripple, unlike the
                    // icon. Its 4dp padding is applied before `clickable`, so the gap is not
                    // tappable.
                    ButtonWord(R.string.share, Modifier.align(Alignment.CenterVertically).padding(start = 4.dp)
                        .clickable { shareClick(contentState) })
                }
            }
        }
        // `weight(1f)` gives the field all the column height left after the header. The
        // transparent indicator colours remove the underline in every state.
        TextField(
            value = contentState,
            onValueChange = {
                contentState = it
                contentChange(it)
            },
            modifier = Modifier.fillMaxWidth().weight(1f),
            textStyle =
                TextStyle(
                    color = AppColors.defaultCharcoal,
                    fontSize = AppTypography.bodyFontSize,
                    fontWeight = FontWeight.Normal,
                ),
            colors =
                TextFieldDefaults.textFieldColors(
                    containerColor = AppColors.defaultWhite,
                    cursorColor = AppColors.sky,
                    selectionColors = TextSelectionColors(AppColors.sky, AppColors.shadow),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
            placeholder = MainDialogTexts.whiteBoardPlaceholder,
        )
    }
}
