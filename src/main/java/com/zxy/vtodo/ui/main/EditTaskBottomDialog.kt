/*
 * Shows a bottom sheet for editing an existing task. EditTaskBottomDialog seeds local state for
 * the deadline and reminder time from the given TaskContact and hands it to InternalEditTask,
 * which draws the sheet card. The date picker, reminder picker and project selector each open from
 * a boolean flag and write their result back into that state. The selected project is kept in the
 * view model instead, so it is reset from the task whenever the task changes. Saving sends the
 * edited values and the task's own id and done flag to updateTodo, then hides the sheet in a
 * coroutine.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.zxy.vtodo.MainActivity
import com.zxy.vtodo.MainViewModel
import com.zxy.vtodo.RemindTimePermissionRequest
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.db.Project
import com.zxy.vtodo.db.TaskContact

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EditTaskBottomDialog(
    sheetState: ModalBottomSheetState,
    modifier: Modifier = Modifier,
    viewModel: MainViewModel,
    taskContact: TaskContact /*需要编辑的task*/
) {
    val scope = rememberCoroutineScope()
    val projectList = viewModel.projectsLiveData.observeAsState(arrayListOf())
    var datePickerShow by remember { mutableStateOf(false) }
    val remindTimePickerShowState = remember { mutableStateOf(false) }
    // The state object is kept as well as the delegated var so RemindTimePermissionRequest can
    // switch the reminder picker on itself.
    var remindTimePickerShow by remindTimePickerShowState
    var selectedProjectShow by remember { mutableStateOf(false) }
    var selectedDate by remember { mutableStateOf(taskContact.task.deadline) }
    // A reminder time exists only when the task has a remindersEventId; it is read from the
    // deadline in local time, so a deadline at 14:30 gives Pair(14, 30), and null means no
    // reminder.
    var selectedTime by remember {
        mutableStateOf(
            if (taskContact.task.remindersEventId != null) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = taskContact.task.deadline
                Pair(
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                )
            } else {
                null
            }
        )
    }
    // Until currentProject emits, the task's own project is used as the initial value.
    val selectedProject by viewModel.currentProject.observeAsState(taskContact.project)
    // The remember blocks above run once per composition, so passing a different taskContact would
    // keep the old task's date and time; this effect re-seeds them and the view model's project
    // whenever the task changes.
    LaunchedEffect(taskContact) {
        selectedDate = taskContact.task.deadline
        selectedTime = if (taskContact.task.remindersEventId != null) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = taskContact.task.deadline
            Pair(
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
            )
        } else {
            null
        }
        viewModel.setCurrentProject(taskContact.project)
    }
    // The projectName passed to editClick is ignored; only projectId is saved, and the done flag
    // is copied from the stored task.
    InternalEditTask(
        sheetState = sheetState,
        name = taskContact.task.name,
        desc = taskContact.task.desc,
        dateMillis = selectedDate,
        remindHHmm = selectedTime,
        selectedProject = selectedProject,
        selectDateClick = {
            datePickerShow = true
        },
        remindClick = RemindTimePermissionRequest(LocalContext.current as MainActivity, remindTimePickerShowState),
        selectProjectClick = {
            if (projectList.value.size > 1) {
                // With a single project there is nothing to switch to, so the selector stays
                // closed.
                selectedProjectShow = true
            }
        },
        editClick = { name, desc, date, remindHHmm, projectName, projectId ->
            viewModel.updateTodo(
                taskContact.task.id,
                name,
                desc,
                date,
                remindHHmm,
                projectId,
                taskContact.task.done
            )
            scope.launch(block = HideSheetCoroutine(sheetState))
        },
        done = 0
    )
    // "No date" stores 0L as the deadline, and a save that returns null keeps the previous date.
    if (datePickerShow) {
        MainDialogUI.DatePickerDialog(
            selectedDate = selectedDate,
            onDismissCall = {
                datePickerShow = false
            },
            noDateCall = {
                selectedDate = 0L
                datePickerShow = false
            },
            cancelCall = {
                datePickerShow = false
            },
            saveCall = {
                selectedDate = it ?: selectedDate
                datePickerShow = false
            }
        )
    }
    // Cancel clears the reminder by setting the time to null, while dismissing the dialog keeps
    // the current reminder.
    if (remindTimePickerShow) {
        MainDialogUI.RemindTimePickerDialog(
            onDismissCall = { remindTimePickerShow = false },
            cancelCall = {
                selectedTime = null
                remindTimePickerShow = false
            },
            saveCall = { h, m ->
                selectedTime = Pair(h, m)
                remindTimePickerShow = false
            }
        )
    }
    // The size check is repeated so the selector also closes if the project list shrinks to one
    // while it is open.
    if (selectedProjectShow && projectList.value.size > 1) {
        SelectProjectDialog(list = projectList.value, currentSelectedProjectClick = {
            viewModel.setCurrentProject(it)
        }) {
            // Runs when the selector is closed; the chosen project has already been stored in the
            // view model by the click callback.
            selectedProjectShow = false
        }
    }
}

/**
 * The bottom sheet has empty main content and a transparent background, so only the card with
 * rounded top corners is visible.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun InternalEditTask(
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState,
    name: String,
    desc: String = "",
    done: Int = 0,
    dateMillis: Long = Date().time,
    remindHHmm: Pair<Int, Int>? = null,
    selectedProject: Project? = null,
    selectDateClick: () -> Unit,
    remindClick: () -> Unit,
    selectProjectClick: () -> Unit,
    editClick: (String, String, Long, Pair<Int, Int>?, String, Int) -> Unit,

    ) {
    ModalBottomSheetLayout(
        sheetContent = {
            Card(
                shape = RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp
                ),
                colors = CardDefaults.cardColors(AppColors.defaultWhite)
            ) {
                // EditTaskCardContent returns a composable lambda, which is called at once with
                // the Card's column scope as its receiver.
                EditTaskCardContent(
                    name,
                    0,
                    desc,
                    modifier,
                    selectProjectClick,
                    0,
                    selectDateClick,
                    remindClick,
                    dateMillis,
                    remindHHmm,
                    selectedProject,
                    editClick
                )(this)
            }
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
        content = {}
    )
}
