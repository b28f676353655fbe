/*
 * Runs the joined task-with-project queries on the IO dispatcher and logs each result at debug
 * level before returning it. The two day queries pass the device's start of today, so they return
 * tasks whose deadline falls within today.
 */
package com.zxy.vtodo.repository

import com.obvavik.frame.utils.log.LogUtil
import com.zxy.vtodo.App
import com.zxy.vtodo.common.Clock
import com.zxy.vtodo.db.AppDatabase
import com.zxy.vtodo.db.TaskContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 备注：任务（连同所属项目）的查询仓库，结果按 t_order 排序
 */
class TaskContactRepository {
    /**
     * Resolved once when the repository is created and shared by all of its queries.
     */
    private val database = AppDatabase.getInstance(App.context)

    //今天到期的任务
    suspend fun queryAllTaskContactByToday(): MutableList<TaskContact> {
        // The DAO call blocks, so it runs on the IO dispatcher while the caller suspends until the
        // list comes back.
        return withContext(Dispatchers.IO) {
            // startOfToday is read on each call, so a repository kept past midnight queries the
            // new day.
            val list = database.getContactDao().queryByDay(Clock.startOfToday())
            LogUtil.d("TaskContactRepository", "queryAllTaskContactByToday->$list")
            return@withContext list
        }
    }

    //今天到期且完成状态为 done 的任务
    suspend fun queryAllTaskContactByTodayAndDone(done: Int): MutableList<TaskContact> {
        return withContext(Dispatchers.IO) {
            // done is passed unchanged to the SQL equality test on the task's done column.
            val list = database.getContactDao().queryByDayAndDone(Clock.startOfToday(), done)
            LogUtil.d("TaskContactRepository", "queryAllTaskContactByTodayAndDone->$list")
            return@withContext list
        }
    }

    //项目下的任务
    suspend fun queryAllTaskContactByProjectId(projectId: Int): MutableList<TaskContact> {
        return withContext(Dispatchers.IO) {
            // The list may be empty but is never null, because the DAO always builds a list.
            val list = database.getContactDao().queryByProjectId(projectId)
            LogUtil.d("TaskContactRepository", "queryAllTaskContactByProjectId->$list")
            return@withContext list
        }
    }

    //项目下完成状态为 done 的任务
    suspend fun queryAllTaskContactByProjectIdAndDone(projectId: Int, done: Int): MutableList<TaskContact> {
        return withContext(Dispatchers.IO) {
            val list = database.getContactDao().queryByProjectIdAndDone(projectId, done)
            LogUtil.d("TaskContactRepository", "queryAllTaskContactByProjectIdAndDone->$list")
            return@withContext list
        }
    }
}
