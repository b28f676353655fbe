/*
 * Draws one task row in a list and connects its swipe, tap and done actions to state holders owned
 * by the caller. The row only writes into deleteTask, deleteTaskShow and editTaskContact. It reads
 * the filter and the show-all flag each time it draws or handles a callback. Stopping a drag marks
 * the task for deletion, and a tap opens the edit sheet for that contact. A done toggle may hide
 * the row before saving the task through the activity's view model.
 */
package com.zxy.vtodo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Divider
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.DraggableContainer
import com.zxy.vtodo.db.Task
import com.zxy.vtodo.db.TaskContact
import com.zxy.vtodo.ui.main.MainItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import bean.ProjectFilter

class ReorderableTaskItem(
    private val drawerState: DrawerState,
    private val scope: CoroutineScope,
    private val taskContact: TaskContact,
    private val deleteTask: MutableState<Task?>,
    private val deleteTaskShow: MutableState<Boolean>,
    private val taskFilterBean: State<ProjectFilter>,
    private val needShowAll: State<Boolean>,
    private val activity: MainActivity,
    private val editTaskContact: MutableState<TaskContact?>,
    private val editTaskSheetState: ModalBottomSheetState
) {

    /**
     * Is an extension on BoxScope, so it must be called inside a Box. The caller's isDragging
     * animates the shadow elevation toward 16.dp while dragging and back to 0.dp otherwise.
     */
    @Composable
    @OptIn(ExperimentalMaterialApi::class)
    fun BoxScope.drawItem(isDragging: Boolean) {
        //动画-拖拽时的阴影效果
        val elevation = animateDpAsState(if (isDragging) 16.dp else 0.dp)
        Column(
            modifier = Modifier
                .shadow(elevation.value),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Is remembered per row, starts true, and is only ever set to false in this code, so a
            // hidden row does not reappear here.
            val showView = remember {
                mutableStateOf(true)
            }
            // The divider sits inside this AnimatedVisibility, so it disappears along with its
            // row.
            AnimatedVisibility(visible = showView.isFlagSet()) {
                Box(
                    modifier = Modifier
                ) {
                    // On drag stop, the task is stored in deleteTask before deleteTaskShow is
                    // raised, so the flag is set only after the task is in place.
                    DraggableContainer(
                        backgroundContent = {
                            DeleteIconContent(this)()
                        },
                        onDragStartDelta = DrawerOffsetListener(drawerState, scope),
                        onDragStopped = {
                            MainContent.setDeleteTask(deleteTask, taskContact.task)
                            MainContent.setDeleteTaskShow(deleteTaskShow, true)
                        },
                        draggableContent = { modifier ->
                            MainItem(
                                taskContact = taskContact,
                                taskFilterBean = taskFilterBean.value,
                                doneListener = {
                                    if (taskContact.task.done == 1) {
                                        // The row hides only when the task is done and show-all is
                                        // off. For example, with done == 1 and needShowAll false
                                        // it hides, and with needShowAll true it stays visible.
                                        // The save below runs in every case.
                                        if (!needShowAll.value) {
                                            showView.setFlag(false)
                                        }
                                    }
                                    activity.viewModelOf().saveItem(taskContact.task)
                                },
                                itemClick = { taskContact ->
                                    MainContent.setEditTaskContact(editTaskContact, taskContact)
                                    scope.launch {
                                        // show() suspends, so it runs in the coroutine scope, and
                                        // editTaskContact is already set when the sheet opens.
                                        editTaskSheetState.show()
                                    }
                                },
                                modifier = modifier.background(AppColors.defaultWhite)
                            )
                        }
                    )
                }
                Divider(
                    modifier = Modifier.padding(start = 16.dp),
                    thickness = 0.5.dp,
                    color = AppColors.mist
                )
            }
        }
    }

    /**
     * Private helpers that read and write the Boolean state used for row visibility.
     */
    companion object {
        private fun MutableState<Boolean>.setFlag(flag: Boolean) {
            value = flag
        }

        private fun MutableState<Boolean>.isFlagSet(): Boolean {
            return value
        }
    }
}
