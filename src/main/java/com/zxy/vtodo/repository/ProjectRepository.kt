/*
 * Wraps the project DAO in suspend functions that move each call onto the IO dispatcher and log
 * it. All of them use the shared database instance taken at construction. Lookups return DAO
 * results unchanged, insertProject returns the DAO's insert result as an Int, and deleteProject
 * removes by id.
 */
package com.zxy.vtodo.repository

import com.obvavik.frame.utils.log.LogUtil
import com.zxy.vtodo.App
import com.zxy.vtodo.db.AppDatabase
import com.zxy.vtodo.db.Project
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 备注：仓库
 */
class ProjectRepository{
    /**
     * Creates the shared database on first use, using the application context.
     */
    private val database = AppDatabase.getInstance(App.context)

    //获得主题
     suspend fun getProject(id:Int): Project? {
        return withContext(Dispatchers.IO) {
            // apply logs the lookup result and returns it unchanged.
            return@withContext database.getProjectDao().findById(id).apply {
                LogUtil.d("ProjectRepository", "getProject->$this")
            }
        }
    }


    //获得主题
     suspend fun getAllProjectNoDefault(): List<Project> {
        return withContext(Dispatchers.IO) {
           // Calls getAll, while getAllProject calls getAllWithDefault; what sets them apart lies
           // in those DAO queries.
           val list = database.getProjectDao().getAll()
            LogUtil.d("ProjectRepository", "getAllProjectNoDefault->$list")
            return@withContext list
        }
    }


    //获得主题
     suspend fun getAllProject(): List<Project> {
        return withContext(Dispatchers.IO) {
           val list = database.getProjectDao().getAllWithDefault()
            LogUtil.d("ProjectRepository", "getAllProject->$list")
            return@withContext list
        }
    }

    //插入主题
     suspend fun insertProject(project: Project): Int {
        return withContext(Dispatchers.IO) {
           val dao = database.getProjectDao()
           LogUtil.d("ProjectRepository", "insertProject->$project")
           // The insert result is narrowed with toInt to match Project's Int id.
           return@withContext dao.insert(project).toInt()
        }
    }

    //删除主题
     suspend fun deleteProject(id:Int) {
        withContext(Dispatchers.IO) {
            // The log line runs only after the delete call returns.
            database.getProjectDao().deleteById(id)
            LogUtil.d("ProjectRepository", "deleteProject id->$id")
        }
    }

}
