/*
 * Supplies the drawer's add-project icon as one stored composable lambda, drawn with Image and no
 * tint, so the drawable keeps its own colours.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zxy.vtodo.R

internal object DrawerItemLambdas {
    val addProjectIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.add_bold),
            contentDescription = "",
            modifier = Modifier,
        )
    }
}
