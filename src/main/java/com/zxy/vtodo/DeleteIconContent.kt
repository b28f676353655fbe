/*
 * Draws a 30dp delete icon at the right end of a full-width row that is centred inside an
 * enclosing Box. It is a class implementing a composable function type, and it keeps the caller's
 * BoxScope because align is only reachable through that scope.
 */
package com.zxy.vtodo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class DeleteIconContent(private val boxScope: BoxScope) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // boxScope.run brings the scope's align extension into reach; without the scope,
        // Modifier.align would not resolve here.
        val modifier = boxScope.run { Modifier.fillMaxWidth().align(Alignment.Center) }
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) makes the icon's slot take all the row's width, and wrapContentWidth(End)
            // then pushes the 30dp icon to the slot's right end, 20dp in from the edge.
            Icon(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = "",
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 20.dp)
                    .size(30.dp)
                    .wrapContentWidth(Alignment.End)
            )
        }
    }
}
