/*
 * Tests that a task's remind time is mirrored by exactly one event in the system calendar, and
 * what happens when calendar permission is refused. The first test grants the permissions, creates
 * a task with a reminder, then renames, retimes and clears it. Each time it checks the event's id,
 * title and start through the calendar provider, plus the task's stored remindersEventId. The
 * second test denies the permission request and expects a toast and the app-details settings
 * screen.
 */
package com.zxy.vtodo

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.provider.CalendarContract.Events
import android.provider.Settings
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import bean.ProjectFilter
import com.zxy.vtodo.db.Task
import com.zxy.vtodo.repository.TaskContactRepository
import event.TaskFilterEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(AndroidJUnit4::class)
class RemindTimeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * These are the tasks of project 1, the project whose list the first test shows.
     */
    private fun tasks(): List<Task> = runBlocking { TaskContactRepository().queryAllTaskContactByProjectId(1) }.map { it.task }

    /** (title, start) of every event in the calendar. */
    private fun events() = app.contentResolver.query(Events.CONTENT_URI, arrayOf(Events._ID, Events.TITLE, Events.DTSTART), null, null, null)!!
        .use { c -> generateSequence { if (c.moveToNext()) Triple(c.getLong(0), c.getString(1), c.getLong(2)) else null }.toList() }

    /**
     * Seconds and milliseconds are zeroed so the result can equal DTSTART exactly. tomorrowAt(9,
     * 30) is tomorrow at 09:30:00.000.
     */
    private fun tomorrowAt(hour: Int, minute: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Opens the task's edit sheet, sets the remind time (null: clears it) and saves. */
    private fun editRemindTime(hour: Int?, minute: Int) {
        // substring also matches "Dentist visit" after the rename; the first match is opened.
        compose.onAllNodesWithText("Dentist", substring = true)[0].performClick()
        // The remind time is the last clickable node whose text contains ":".
        compose.onAllNodes(hasText(":", substring = true) and hasClickAction()).onLast().performClick()
        // Cancelling the time dialog clears the remind time; otherwise the given time is picked.
        if (hour == null) compose.inDialog(hasText("取消")).performClick() else compose.pickTime(hour, minute)
        compose.onNodeWithText("保存").performClick()
        compose.waitForIdle()
    }

    @Test
    fun remindTimeKeepsOneCalendarEventInStep() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        startApp().use {
            // The list switches to project 1, the project tasks() reads.
            EventBus.getDefault().post(TaskFilterEvent(ProjectFilter(projectId = 1)))
            compose.createTask("Dentist", days = 1, remindAt = 9 to 30)
            compose.waitForText("Dentist")
            val (id, title, start) = events().single()
            // The single event is titled after the task and starts on its day, one day ahead, at
            // 09:30. The task stores that event's id.
            assertEquals(Triple("Dentist", tomorrowAt(9, 30), id), Triple(title, start, tasks().single().remindersEventId))

            compose.onNodeWithContentDescription("Close sheet").performClick()
            // the edit sheet shows the remind time set at creation; a new name alone keeps the event's time
            compose.onAllNodesWithText("Dentist")[0].performClick()
            compose.waitForText("09:30")
            // Only the name changes here.
            compose.onNode(hasSetTextAction() and hasText("Dentist")).performTextReplacement("Dentist visit")
            compose.onNodeWithText("保存").performClick()
            compose.waitUntil(5_000) { events().single().second == "Dentist visit" }
            // The event keeps its id, so it was updated in place, not written again.
            assertEquals(Triple(id, "Dentist visit", tomorrowAt(9, 30)), events().single())

            editRemindTime(10, 15)
            compose.waitUntil(5_000) { events().single().third == tomorrowAt(10, 15) }
            // A new remind time moves the same event to 10:15.
            assertEquals(id, events().single().first)

            editRemindTime(null, 0)
            // Clearing the time removes the task's event id and deletes the event.
            compose.waitUntil(5_000) { tasks().single().remindersEventId == null }
            assertEquals(emptyList<Any>(), events())
        }
    }

    @Test
    fun refusedForGoodShowsToastAndOpensAppSettings() {
        // No permission is granted in this test, so tapping "提醒" must request both calendar
        // permissions.
        startApp().use { scenario ->
            compose.onNodeWithContentDescription("add").performClick()
            compose.onNode(hasText("提醒") and hasClickAction()).performClick()
            scenario.onActivity {
                assertEquals(listOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
                    shadowOf(it).lastRequestedPermission.requestedPermissions.toList())
                // Calling the result callback by hand stands for the user refusing.
                it.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_CALENDAR),
                    intArrayOf(PackageManager.PERMISSION_DENIED))
            }
            assertEquals("请在设置中打开日历权限", ShadowToast.getTextOfLatestToast())
            // The started intent has the action that CalendarPermissions.openAppSettings uses.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        }
    }
}
