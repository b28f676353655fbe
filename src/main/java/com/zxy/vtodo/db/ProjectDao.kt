/*
 * Declares project operations: reads with or without the default project, lookup by id, insert and
 * delete.
 */
package com.zxy.vtodo.db

/**
 * 备注：项目表的访问接口（实现见 ProjectDaoImpl）
 */
interface ProjectDao {
    /** 所有非默认项目 */
    fun getAll(): List<Project>

    fun findById(id: Int): Project?

    /** 所有项目（包括默认项目） */
    fun getAllWithDefault(): List<Project>

    fun insert(project: Project): Long

    fun deleteById(id: Int): Int
}
