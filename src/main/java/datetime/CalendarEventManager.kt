/*
 * Mirrors task reminders as events in the system calendar through App.context's ContentResolver.
 * insert finds a writable calendar, or creates a local one, adds the event row, then adds a
 * reminder row tied to the new event id. It returns both ids so the caller can keep the event id
 * for the later update and delete calls. Every event is written in the device's default time zone.
 */
package datetime

import android.content.ContentUris
import android.content.ContentValues
import android.graphics.Color
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import com.zxy.vtodo.App
import java.util.TimeZone

/**
 * 通过系统日历提供者（CalendarContract）增删改待办的提醒事件
 */
object CalendarEventManager {

    /**
     * The same text is used as the account name, the calendar name, the display name and the owner
     * of the local calendar that calendarId() creates.
     */
    private const val ACCOUNT_NAME = "VTodo"

    /**
     * This is a getter, so the resolver is fetched from App.context on each use.
     */
    private val resolver get() = App.context.contentResolver

    /**
     * 插入事件和它的提醒
     * @return first = 新事件 id，second = 日历 id；无法插入时为 null
     */
    fun insert(event: CalendarEvent): Pair<Long, Long>? {
        // If no writable calendar exists and creating one fails, nothing is written and the result
        // is null.
        val calendarId = calendarId() ?: return null
        val values = event.toValues().apply {
            put(Events.CALENDAR_ID, calendarId)
            // HAS_ALARM = 1 marks the event as having reminders; the reminder row is added right
            // after the event row.
            put(Events.HAS_ALARM, 1)
        }
        // parseId reads the number at the end of the returned row URI. A null URI returns null
        // before any reminder row is written.
        val eventId = resolver.insert(Events.CONTENT_URI, values)?.let(ContentUris::parseId) ?: return null
        val reminder = ContentValues().apply {
            put(Reminders.EVENT_ID, eventId)
            put(Reminders.MINUTES, event.reminderMinutes)
            put(Reminders.METHOD, Reminders.METHOD_ALERT)
        }
        resolver.insert(Reminders.CONTENT_URI, reminder)
        // For example, event 42 written into calendar 3 returns (42, 3).
        return eventId to calendarId
    }

    /** 修改事件（时间、标题等）和它提醒的分钟数，返回修改的事件行数 */
    fun update(eventId: Long, event: CalendarEvent): Int =
        resolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), event.toValues(), null, null).also {
            // Only the minutes are changed; the reminder keeps its event id and alert method.
            val reminder = ContentValues().apply { put(Reminders.MINUTES, event.reminderMinutes) }
            // Reminder rows are selected by event id, so every reminder of the event gets the new
            // minutes. The returned count comes only from the event update above.
            resolver.update(Reminders.CONTENT_URI, reminder, "${Reminders.EVENT_ID} = ?", arrayOf(eventId.toString()))
        }

    /** 删除事件（提醒随事件一起删除），返回删除的行数 */
    fun delete(eventId: Long): Int =
        resolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null)

    /** 第一个可写入事件的日历的 id；一个都没有时，以同步适配器身份建一个本地日历 */
    private fun calendarId(): Long? {
        // Calendars with contributor access or higher can take events. They are sorted by
        // ascending _ID, so the lowest such id is used.
        val writable = "${Calendars.CALENDAR_ACCESS_LEVEL} >= ?"
        resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), writable, arrayOf(Calendars.CAL_ACCESS_CONTRIBUTOR.toString()), "${Calendars._ID} ASC")?.use {
            // Returning from inside use still closes the cursor.
            if (it.moveToFirst()) return it.getLong(0)
        }
        // The provider only lets a sync adapter insert into Calendars, so the URI names the caller
        // as one, with this account name and the local account type.
        val uri = Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        val values = ContentValues().apply {
            put(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(Calendars.NAME, ACCOUNT_NAME)
            put(Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME)
            put(Calendars.CALENDAR_COLOR, Color.BLUE)
            // Owner access is at least contributor, so later calendarId() calls find this calendar
            // through the query above instead of creating another one.
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
            put(Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
            put(Calendars.VISIBLE, 1)
            put(Calendars.SYNC_EVENTS, 1)
            put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        // This is null when the provider refuses the insert; insert then returns null too.
        return resolver.insert(uri, values)?.let(ContentUris::parseId)
    }

    /**
     * insert and update share these event fields; insert adds the calendar id and the alarm flag
     * on top of them.
     */
    private fun CalendarEvent.toValues() = ContentValues().apply {
        put(Events.TITLE, title)
        put(Events.DESCRIPTION, description)
        put(Events.EVENT_LOCATION, location)
        put(Events.DTSTART, startMillis)
        put(Events.DTEND, endMillis)
        put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
    }
}
