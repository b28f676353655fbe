package com.zxy.vtodo.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 备注：任务
 */
@Entity(tableName = "task")
data class Task (
    @PrimaryKey(autoGenerate = true) // 设置自增
    @ColumnInfo(name = "id") //修改列名
    val id: Int =0,
    val parentId: Int=0 ,
    val projectId: Int=0 ,
    val name: String ,
    val desc: String ,
    val remindersEventId: Long ?=null ,
    val deadline: Long ,
    var done : Int=0,
    val tagIds : String="",
    @ColumnInfo(name = "t_order")
    var order : Int=0,
)
