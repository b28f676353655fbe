/*
 * Fills a reorderable lazy list with one row per task, reading the task list from shared state.
 * Each row is keyed by its task id, so the list and the reorder state can follow an item while it
 * is dragged. Each row wraps a ReorderableTaskItem built from the drawer, coroutine scope, delete,
 * filter, show-all and edit state, and draws it with the current dragging flag. Nothing is emitted
 * while the list state holds null.
 */
package com.zxy.vtodo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zxy.vtodo.db.Task
import com.zxy.vtodo.db.TaskContact
import kotlinx.coroutines.CoroutineScope
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState
import bean.ProjectFilter

internal class LazyColumnContent(
    private val listState: State<SnapshotStateList<TaskContact>?>,
    private val reorderState: ReorderableLazyListState,
    private val drawerState: DrawerState,
    private val scope: CoroutineScope,
    private val deleteTask: MutableState<Task?>,
    private val deleteTaskShow: MutableState<Boolean>,
    private val taskFilterBean: State<ProjectFilter>,
    private val needShowAll: State<Boolean>,
    private val activity: MainActivity,
    private val editTaskContact: MutableState<TaskContact?>,
    private val editTaskSheetState: ModalBottomSheetState
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // A null list adds no items at all; the count and key lambdas both read the same list
        // instance.
        listState.value?.let { list ->
            lazyColumn.items(
                count = list.size,
                key = { index -> list[index].task.id },
                contentType = { null },
            ) { index ->
                val taskContact = list[index]
                // ReorderableItem gets the same task id key as items(), so drag handling matches
                // this row; isDragging comes from it.
                ReorderableItem(
                    reorderState,
                    key = taskContact.task.id,
                ) { isDragging ->
                    with(ReorderableTaskItem(
                        drawerState,
                        scope,
                        taskContact,
                        deleteTask,
                        deleteTaskShow,
                        taskFilterBean,
                        needShowAll,
                        activity,
                        editTaskContact,
                        editTaskSheetState,
                    )) { drawItem(isDragging) }
                }
            }
        }
    }
}
