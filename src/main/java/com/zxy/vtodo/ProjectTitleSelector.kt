/*
 * Maps each TaskContact to its task's parentId, returned as Any.
 */
package com.zxy.vtodo

import com.zxy.vtodo.db.TaskContact

object ProjectTitleSelector : Function1<TaskContact, Any> {
    override fun invoke(item: TaskContact): Any {
        return item.task.parentId
    }

}
