package com.zxy.vtodo.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 备注：项目
 */
@Entity(tableName = "project")
data class  Project (
    @PrimaryKey(autoGenerate = true) // 设置自增
    @ColumnInfo(name = "id") //修改列名
    val id: Int =0,
    val name: String ,
    val color: Int ,
    val parentId: Int=0 ,
    val isDefault: Int=0 ,
)
