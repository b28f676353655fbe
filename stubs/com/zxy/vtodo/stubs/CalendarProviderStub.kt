/*
 * Keeps calendars, events and reminders in an in-memory SQLite database behind the calendar
 * authority. Every query, update and delete resolves its URI through target, which joins the /id,
 * the account filter and the caller's selection into one where clause.
 */
package com.zxy.vtodo.stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events

/**
 * 系统日历提供者（authority com.android.calendar）的替身。
 * Robolectric 没有手机上的 CalendarProvider，Robolectric 下的运行和测试用它代替：
 * 日历、事件、提醒真实地存放在内存 SQLite 数据库里，支持
 * calendars / events / reminders 及其 /{id} 形式的增删改查，以及同步适配器的查询参数
 * （caller_is_syncadapter、account_name、account_type）。任意列的 ContentValues 都照存。
 *
 * 注册：Robolectric.setupContentProvider(CalendarProviderStub::class.java, CalendarContract.AUTHORITY)
 */
class CalendarProviderStub : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    /**
     * Only these three tables and their /id forms match. URIs such as instances or attendees fail
     * require with IllegalArgumentException, whereas the device calendar provider serves them.
     */
    private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        TABLES.forEachIndexed { i, table ->
            addURI(CalendarContract.AUTHORITY, table.lowercase(), 2 * i)
            addURI(CalendarContract.AUTHORITY, table.lowercase() + "/#", 2 * i + 1)
        }
    }

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE $CALENDARS (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT," +
                " name TEXT, calendar_displayName TEXT, calendar_color INTEGER, calendar_access_level INTEGER," +
                " ownerAccount TEXT, visible INTEGER, sync_events INTEGER, calendar_timezone TEXT)"
        )
        db.execSQL(
            "CREATE TABLE $EVENTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER NOT NULL, title TEXT," +
                " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT," +
                " hasAlarm INTEGER DEFAULT 0)"
        )
        db.execSQL(
            "CREATE TABLE $REMINDERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER NOT NULL," +
                " minutes INTEGER, method INTEGER DEFAULT 0)"
        )
        // 和真实提供者一样：删日历连带删它的事件，删事件连带删它的提醒
        db.execSQL("CREATE TRIGGER calendar_cleanup DELETE ON $CALENDARS BEGIN DELETE FROM $EVENTS WHERE calendar_id = old._id; END")
        db.execSQL("CREATE TRIGGER events_cleanup_delete DELETE ON $EVENTS BEGIN DELETE FROM $REMINDERS WHERE event_id = old._id; END")
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor {
        val t = target(uri, selection, selectionArgs)
        return db.query(t.table, projection, t.where, t.args, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val code = matcher.match(uri)
        require(code >= 0 && code % 2 == 0) { "Cannot insert into $uri" }
        val table = TABLES[code / 2]
        account(uri)
        val row = ContentValues(values ?: ContentValues())
        when (table) {
            // 只有同步适配器能建日历
            CALENDARS -> if (!isSyncAdapter(uri)) throw UnsupportedOperationException("Only sync adapters may insert calendars: $uri")
            EVENTS -> require(listOf(Events.CALENDAR_ID, Events.DTSTART, Events.EVENT_TIMEZONE).all(row::containsKey)) {
                "Events need calendar_id, dtstart and eventTimezone: $row"
            }
        }
        addMissingColumns(table, row)
        val id = db.insertOrThrow(table, null, row)
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val t = target(uri, selection, selectionArgs)
        if (values == null || values.size() == 0) return 0
        addMissingColumns(t.table, values)
        return db.update(t.table, values, t.where, t.args)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val t = target(uri, selection, selectionArgs)
        return db.delete(t.table, t.where, t.args)
    }

    /**
     * Returns null for every URI, whereas the device calendar provider returns MIME types for its
     * tables.
     */
    override fun getType(uri: Uri): String? = null

    override fun shutdown() = db.close()

    private class Target(val table: String, val where: String?, val args: Array<String>)

    /** uri → 表名，以及合并了 /{id}、账户参数（仅日历表）和调用方条件的 where */
    private fun target(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Target {
        val code = matcher.match(uri)
        require(code >= 0) { "Unknown URI $uri" }
        val table = TABLES[code / 2]
        val clauses = mutableListOf<String>()
        val args = mutableListOf<String>()
        if (code % 2 == 1) {
            clauses += "_id = ?"
            args += uri.lastPathSegment!!
        }
        val account = account(uri)
        if (account != null && table == CALENDARS) {
            clauses += "${Calendars.ACCOUNT_NAME} = ? AND ${Calendars.ACCOUNT_TYPE} = ?"
            args += listOf(account.first, account.second)
        }
        if (!selection.isNullOrEmpty()) {
            clauses += "($selection)"
            selectionArgs?.let { args += it }
        }
        return Target(table, clauses.joinToString(" AND ").ifEmpty { null }, args.toTypedArray())
    }

    private fun isSyncAdapter(uri: Uri) = uri.getBooleanQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, false)

    /** uri 上的账户参数；同步适配器必须带上账户名和账户类型 */
    private fun account(uri: Uri): Pair<String, String>? {
        val name = uri.getQueryParameter(Calendars.ACCOUNT_NAME)
        val type = uri.getQueryParameter(Calendars.ACCOUNT_TYPE)
        if (name.isNullOrEmpty() || type.isNullOrEmpty()) {
            require(!isSyncAdapter(uri)) { "Sync adapters must specify an account and account type: $uri" }
            return null
        }
        return name to type
    }

    /** 接受任意列：写入时遇到表里还没有的列就补上 */
    private fun addMissingColumns(table: String, values: ContentValues) {
        val existing = db.rawQuery("PRAGMA table_info($table)", null).use { c ->
            buildSet { while (c.moveToNext()) add(c.getString(1)) }
        }
        values.keySet().filterNot { it in existing }.forEach { db.execSQL("ALTER TABLE $table ADD COLUMN \"$it\"") }
    }

    private companion object {
        const val CALENDARS = "Calendars"
        const val EVENTS = "Events"
        const val REMINDERS = "Reminders"
        val TABLES = listOf(CALENDARS, EVENTS, REMINDERS)
    }
}
