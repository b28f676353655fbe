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
    private val database = AppDatabase.getInstance(App.context)

    //今天到期的任务
    suspend fun queryAllTaskContactByToday(): MutableList<TaskContact> {
        return withContext(Dispatchers.IO) {
            val list = database.getTaskDao().queryByLong(Clock.startOfToday())
            LogUtil.b("TaskContactRepository", "queryAllTaskContactByToday->$list")
            return@withContext cast(list)
        }
    }

    //今天到期且完成状态为 done 的任务
    suspend fun queryAllTaskContactByTodayAndDone(done: Int): MutableList<TaskContact> {
        return withContext(Dispatchers.IO) {
            val list = database.getTaskDao().queryByLongAndFlag(Clock.startOfToday(), done)
            LogUtil.b("TaskContactRepository", "queryAllTaskContactByTodayAndDone->$list")
            return@withContext cast(list)
        }
    }

    //项目下的任务
    suspend fun queryAllTaskContactByProjectId(projectId: Int): MutableList<TaskContact> {
        return withContext(Dispatchers.IO) {
            val list = database.getTaskDao().queryByParentId(projectId)
            LogUtil.b("TaskContactRepository", "queryAllTaskContactByProjectId->$list")
            return@withContext cast(list)
        }
    }

    //项目下完成状态为 done 的任务
    suspend fun queryAllTaskContactByProjectIdAndDone(projectId: Int, done: Int): MutableList<TaskContact> {
        return withContext(Dispatchers.IO) {
            val list = database.getTaskDao().queryByTwoInts(projectId, done)
            LogUtil.b("TaskContactRepository", "queryAllTaskContactByProjectIdAndDone->$list")
            return@withContext cast(list)
        }
    }

    // ProjectQueries returns raw lists; their elements are TaskContact
    @Suppress("UNCHECKED_CAST")
    private fun cast(list: List<*>): MutableList<TaskContact> = list as MutableList<TaskContact>
}
