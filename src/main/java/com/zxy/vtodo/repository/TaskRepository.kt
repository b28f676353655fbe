/*
 * Wraps each task DAO call in the IO dispatcher so callers suspend instead of blocking, and logs
 * the task or id at debug level.
 */
package com.zxy.vtodo.repository

import com.obvavik.frame.utils.log.LogUtil
import com.zxy.vtodo.App
import com.zxy.vtodo.db.AppDatabase
import com.zxy.vtodo.db.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 备注：任务仓库
 */
class TaskRepository {
    private val database = AppDatabase.getInstance(App.context)

    //插入任务，返回行 id
    suspend fun insertTask(task: Task): Long {
        return withContext(Dispatchers.IO) {
            // Logged before the insert, so an insert that fails still appears in the log.
            LogUtil.d("TaskRepository", "insertTask->$task")
            return@withContext database.getTaskDao().insert(task)
        }
    }

    //获得任务
    suspend fun getTask(id: Int): Task? {
        return withContext(Dispatchers.IO) {
            // apply logs and returns the result unchanged, including null when no task has the id.
            return@withContext database.getTaskDao().findById(id).apply {
                LogUtil.d("TaskRepository", "getTask->$this")
            }
        }
    }

    //更新任务
    suspend fun updateTask(task: Task) {
        withContext(Dispatchers.IO) {
            // The row counts from update and delete are dropped; the log line runs only after the
            // call returns without throwing.
            database.getTaskDao().update(task)
            LogUtil.d("TaskRepository", "updateTask->$task")
        }
    }

    //更新多个任务（拖动排序后保存 t_order）
    suspend fun updateTasks(tasks: List<Task>) {
        withContext(Dispatchers.IO) {
            // All the tasks are written in one DAO transaction, so the list is saved either
            // entirely or not at all.
            database.getTaskDao().updateAll(tasks)
            LogUtil.d("TaskRepository", "updateTasks->$tasks")
        }
    }

    //删除任务
    suspend fun deleteTask(id: Int) {
        withContext(Dispatchers.IO) {
            database.getTaskDao().deleteById(id)
            LogUtil.d("TaskRepository", "deleteTask id->$id")
        }
    }

    //删除项目下的所有任务
    suspend fun deleteAllTaskByProjectId(id: Int) {
        withContext(Dispatchers.IO) {
            // Removes only the tasks; the project row itself is left as it is.
            database.getTaskDao().deleteByProjectId(id)
            LogUtil.d("TaskRepository", "deleteAllTaskByProjectId id->$id")
        }
    }
}
