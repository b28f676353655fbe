package com.zxy.vtodo.db

/**
 * 备注：任务表的访问接口（实现见 TaskDaoImpl）
 */
interface TaskDao {
    /** 插入任务并返回行 id；新任务的 t_order 为当前最大值 + 1，传入的 order 被忽略 */
    fun insert(task: Task): Long

    fun update(task: Task): Int

    fun updateAll(tasks: List<Task>): Int

    fun findById(id: Int): Task?

    fun deleteById(id: Int): Int

    fun deleteByProjectId(projectId: Int): Int
}
