package com.zxy.vtodo

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zxy.vtodo.db.TaskContact
import org.burnoutcrew.reorderable.d_2

/**
 * 交换两项任务的 order 字段并移动列表中的位置
 */
internal class TaskReorderAction(
    private val listState: State<SnapshotStateList<TaskContact>?>
) : Function2<d_2, d_2, Unit> {
    override fun invoke(from: d_2, to: d_2) {
        listState.value?.let { list ->
            val originalFrom = list[from.a()].task.order
            val originalTo = list[to.a()].task.order
            list[from.a()].task.order = originalTo
            list[to.a()].task.order = originalFrom
            list.add(to.a(), list.removeAt(from.a()))
        }
    }
}
