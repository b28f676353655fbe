/*
 * Declares the Room database for the project and task tables at schema version 2, and exposes
 * their DAOs. getInstance builds one shared instance on first use. That instance allows
 * main-thread queries, applies the 1→2 migration, and seeds a default project when the database is
 * first created.
 */
package com.zxy.vtodo.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [Project::class,Task::class], version = 2,exportSchema = false)
/**
 * 备注：app数据库
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getProjectDao(): ProjectDao
    abstract fun getContactDao(): ProjectQueries
    abstract fun getTaskDao(): TaskDao

    companion object{

        /**
         * The not-null default of 0 gives every existing task row an order of 0, which satisfies
         * Task.order's non-null Int.
         */
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 为task表添加t_order列
                database.execSQL("alter table task add column  t_order Integer not null  default 0")
            }
        }
        fun getMigration(): Migration {
            return migration1To2
        }
        private lateinit var sAppDatabase: AppDatabase
        fun getInstance(context: Context): AppDatabase {
            // Later calls return the same instance, whatever context they pass.
            if (!::sAppDatabase.isInitialized) {
                //使用Room提供的 builder 方法创建 RoomDatabase 的实例对象（允许主线程访问 SQL、添加迁移和回调）
                sAppDatabase = Room.databaseBuilder(
                    context,
                    AppDatabase::class.java,
                    "main.db"
                )
                    .allowMainThreadQueries()
                    .addMigrations(getMigration())
                    .addCallback(object : Callback(){
                        // Runs only when main.db is first created, so a database upgraded from
                        // version 1 does not get this row here.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            // Seeds one project with an empty name, color 0, parentId 0 and
                            // isDefault 1.
                            db.execSQL(
                                "INSERT INTO 'project'('name','color','parentId','isDefault') values(?,?,?,?)",
                               arrayOf<Any>("", 0, 0,1)
                            )
                        }
                        })
                    .build()
            }
            return sAppDatabase
        }
    }

}
