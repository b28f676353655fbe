/*
 * Row-slot content that draws only the save label. Its color is read from nameText on every
 * composition, so typing a name recolors it.
 */
package com.zxy.vtodo.ui.main

import android.text.TextUtils
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography

// Save button label, dimmed while the name is empty
class SaveButtonContent(
    private val nameText: MutableState<TextFieldValue>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            text = stringResource(R.string.save),
            color = if (TextUtils.isEmpty(nameText.value.text)) AppColors.mist else AppColors.sky,
            fontSize = AppTypography.captionFontSize,
        )
    }
}
