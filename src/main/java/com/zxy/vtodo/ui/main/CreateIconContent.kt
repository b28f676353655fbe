/*
 * Draws the create button: a 38 by 32 dp icon with the create label after it. The icon switches to
 * its selected drawable once the task title read from nameText is non-empty.
 */
package com.zxy.vtodo.ui.main

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zxy.vtodo.R
import com.zxy.vtodo.common.ButtonWord

/** Create icon, shown as selected once a task name has been entered. */
internal class CreateIconContent(
    private val nameText: MutableState<String>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val modifier = Modifier.width(38.dp).height(32.dp)
        // TextUtils.isEmpty only checks for null or zero length, so a title of only spaces still
        // counts as entered and shows the selected icon.
        val resId = if (!TextUtils.isEmpty(CreateTaskCardContent.getTaskTitle(nameText))) {
            R.drawable.ic_create_selected
        } else {
            R.drawable.ic_create
        }
        Image(
            painter = painterResource(resId),
            contentDescription = "create",
            modifier = modifier,
        )
        ButtonWord(R.string.create, Modifier)
    }
}
