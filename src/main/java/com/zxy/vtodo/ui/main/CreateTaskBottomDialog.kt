/*
 * Shows the task-creation form inside a modal bottom sheet, and the caller's sheetState controls
 * whether the sheet is visible. The sheet background is transparent, so only the white card with
 * rounded top corners shows. The dialog holds no state of its own: date, reminder and project
 * arrive as parameters, and picking new values goes through the click callbacks.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.db.Project
import java.util.Date

/**
 * If the caller passes nothing, dateMillis is the current time at composition, and remindHHmm and
 * selectedProject are null.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CreateTaskBottomDialog(
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState,
    dateMillis: Long = Date().time,
    remindHHmm: Pair<Int, Int>? = null,
    selectedProject: Project? = null,
    selectDateClick: () -> Unit,
    remindClick: () -> Unit,
    selectProjectClick: () -> Unit,
    createClick: (String, String, Long, Pair<Int, Int>?, String, Int) -> Unit,
) {
    // The layout's own content block is empty, so nothing is drawn behind the sheet by this
    // composable.
    ModalBottomSheetLayout(
        sheetContent = {
            Card(
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
                colors = CardDefaults.cardColors(containerColor = AppColors.defaultWhite),
                content = { CreateTaskCardContent(
                    modifier,
                    selectProjectClick,
                    0,
                    selectDateClick,
                    remindClick,
                    dateMillis,
                    remindHHmm,
                    selectedProject,
                    createClick
                )(this) }
            )

        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
    ) {
    }
}
