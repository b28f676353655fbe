/*
 * Checks CalendarEventManager against CalendarProviderStub, which is set up under the calendar
 * authority before each test and shut down after it. The provider is reached through App.context's
 * content resolver. insert must return the event id and calendar id, write one alert reminder,
 * create a local calendar when none exists and skip read-only calendars. update and delete must
 * each report one affected row. Three private helpers read events, reminders and calendars back
 * through the resolver as pairs to compare against.
 */
package datetime

import android.content.ContentUris
import android.content.ContentValues
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zxy.vtodo.App
import com.zxy.vtodo.stubs.CalendarProviderStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class CalendarEventManagerTest {

    private val start = 1_700_000_000_000L
    /**
     * The event lasts one minute (60_000 ms), and storedEvent reads its first argument back as the
     * title.
     */
    private val event = CalendarEvent("买牛奶", "超市", "", start, start + 60_000, 0)

    private lateinit var provider: CalendarProviderStub

    @Before
    fun registerCalendarProvider() {
        // A new stub is set up before every test, so calendars and events from one test are not
        // reused by the next.
        provider = Robolectric.setupContentProvider(CalendarProviderStub::class.java, CalendarContract.AUTHORITY)
    }

    @After
    fun closeCalendarProvider() = provider.shutdown()

    @Test
    fun insertWritesEventWithOneReminderIntoOneLocalCalendar() {
        val (eventId, calendarId) = CalendarEventManager.insert(event)!!

        assertEquals(start to "买牛奶", storedEvent(eventId))
        // Exactly one reminder, 0 minutes before the start, with the alert method.
        assertEquals(listOf(0 to Reminders.METHOD_ALERT), reminders(eventId))
        // 没有日历时建了一个本地日历，第二个事件沿用它
        assertEquals(listOf(calendarId to CalendarContract.ACCOUNT_TYPE_LOCAL), calendars())
        assertEquals(calendarId, CalendarEventManager.insert(event)!!.second)
    }

    @Test
    fun insertSkipsReadOnlyCalendars() {
        // 设备上 id 最小的日历是只读的订阅日历：事件要写进可写的日历
        val subscribed = Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, "holidays")
            .appendQueryParameter(Calendars.ACCOUNT_TYPE, "com.google")
            .build()
        // The sync-adapter URI with account name and type lets the test insert a calendar row
        // directly, and CAL_ACCESS_READ makes that calendar read-only.
        val readOnly = ContentUris.parseId(resolver.insert(subscribed, ContentValues().apply {
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_READ)
        })!!)

        val (eventId, calendarId) = CalendarEventManager.insert(event)!!

        // The returned calendar differs from the read-only one, and the event is still stored with
        // its start and title.
        assertNotEquals(readOnly, calendarId)
        assertEquals(start to "买牛奶", storedEvent(eventId))
    }

    @Test
    fun updateMovesEventAndDeleteRemovesItWithItsReminder() {
        val eventId = CalendarEventManager.insert(event)!!.first
        val later = start + 3_600_000

        // later is one hour (3_600_000 ms) after start; update returns the number of rows it
        // changed.
        assertEquals(1, CalendarEventManager.update(eventId, event.copy(startMillis = later, endMillis = later + 60_000)))
        assertEquals(later to "买牛奶", storedEvent(eventId))

        assertEquals(1, CalendarEventManager.delete(eventId))
        assertNull(storedEvent(eventId))
        // The event's reminder rows are gone too, while the calendar stays: exactly one calendar
        // remains.
        assertEquals(emptyList<Pair<Int, Int>>(), reminders(eventId))
        assertNotNull(calendars().singleOrNull())
    }

    /**
     * Read through a getter on each use, so queries on the CalendarContract URIs go to the stub
     * set up for the current test.
     */
    private val resolver get() = App.context.contentResolver

    /** (dtstart, title)，事件不存在时为 null */
    private fun storedEvent(id: Long): Pair<Long, String>? =
        resolver.query(Events.CONTENT_URI, arrayOf(Events.DTSTART, Events.TITLE), "${Events._ID} = ?", arrayOf(id.toString()), null)!!
            .use { if (it.moveToFirst()) it.getLong(0) to it.getString(1) else null }

    /** 事件的提醒 (minutes, method) */
    private fun reminders(eventId: Long): List<Pair<Int, Int>> =
        resolver.query(Reminders.CONTENT_URI, arrayOf(Reminders.MINUTES, Reminders.METHOD), "${Reminders.EVENT_ID} = ?", arrayOf(eventId.toString()), null)!!
            .use { buildList { while (it.moveToNext()) add(it.getInt(0) to it.getInt(1)) } }

    /** 所有日历 (id, account_type) */
    private fun calendars(): List<Pair<Long, String>> =
        resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID, Calendars.ACCOUNT_TYPE), null, null, null)!!
            .use { buildList { while (it.moveToNext()) add(it.getLong(0) to it.getString(1)) } }
}
