/*
 * Drag callback that swaps the two tasks' order values and moves the dragged entry in the shared
 * list; a null list is ignored.
 */
package com.zxy.vtodo

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zxy.vtodo.db.TaskContact
import org.burnoutcrew.reorderable.ItemPosition

/**
 * 交换两项任务的 order 字段并移动列表中的位置
 */
internal class TaskReorderAction(
    private val listState: State<SnapshotStateList<TaskContact>?>
) : Function2<ItemPosition, ItemPosition, Unit> {
    override fun invoke(from: ItemPosition, to: ItemPosition) {
        listState.value?.let { list ->
            val originalFrom = list[from.index].task.order
            val originalTo = list[to.index].task.order
            list[from.index].task.order = originalTo
            list[to.index].task.order = originalFrom
            // The item is removed first, then inserted at to.index: moving 1 to 3 in [A,B,C,D]
            // gives [A,C,D,B].
            list.add(to.index, list.removeAt(from.index))
        }
    }
}
