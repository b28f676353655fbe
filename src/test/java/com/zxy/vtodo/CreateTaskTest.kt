/*
 * Compose tests that create tasks in the running app. Each test starts it with startApp() and
 * closes it through use. They check which list shows a new task, that the date picker refuses past
 * days, and that a task with an empty name cannot be created.
 */
package com.zxy.vtodo

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.test.ext.junit.runners.AndroidJUnit4
import bean.ProjectFilter
import com.zxy.vtodo.db.Project
import com.zxy.vtodo.repository.ProjectRepository
import com.zxy.vtodo.stubs.AppLauncher
import event.ProjectRefreshEvent
import event.TaskFilterEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class CreateTaskTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun createdTasksAreListedUnderTodayAndTheirProject() {
        startApp().use { app ->
            val work = runBlocking { ProjectRepository().insertProject(Project(name = "Work", color = 0xFFE13E3A.toInt())) }
            EventBus.getDefault().post(ProjectRefreshEvent())
            // The task given no days must appear on the start list. The one due in three days in
            // Work must not.
            compose.createTask("Buy milk")
            compose.createTask("Write report", days = 3, project = "Work")
            compose.waitForText("Buy milk")
            // After the activity is recreated, the start list still shows "Buy milk" and still
            // leaves out the task due in three days.
            app.recreate()
            compose.waitForText("Buy milk")
            compose.onNodeWithText("Write report").assertDoesNotExist()

            // The event switches the list to Work without opening the drawer. The project's name
            // must then be the first screen entry.
            EventBus.getDefault().post(TaskFilterEvent(ProjectFilter(work)))
            compose.waitForText("Write report")
            compose.onNodeWithText("Buy milk").assertDoesNotExist()
            assertEquals("Work", AppLauncher.screen(compose).first())
        }
    }

    @Test
    fun datePickerRefusesPastDaysAndNoDeadlineClearsTheDate() {
        startApp().use {
            compose.onNodeWithContentDescription("add").performClick()
            // The date entry of the new-task sheet reads "今天" at first; clicking it opens the date
            // picker.
            compose.clickInSheet("今天")
            // the days of the shown month before today are disabled, today is not
            val format = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)
            val day = Calendar.getInstance()
            compose.inDialog(hasText(format.format(day.time), substring = true)).assertIsEnabled()
            // The loop walks back one day at a time and stops at the 1st. On the 1st of a month
            // only today itself is checked.
            while (day.get(Calendar.DAY_OF_MONTH) > 1) {
                day.add(Calendar.DAY_OF_MONTH, -1)
                compose.inDialog(hasText(format.format(day.time), substring = true)).assertIsNotEnabled()
            }
            compose.inDialog(hasText("无截止日期")).performClick()
            // Once no deadline is chosen, the dialog closes and the sheet's date entry shows that
            // text, so exactly one clickable node has it.
            compose.onAllNodes(hasText("无截止日期") and hasClickAction()).assertCountEquals(1)
        }
    }

    @Test
    fun emptyNameCannotBeCreated() {
        startApp().use {
            compose.onNodeWithContentDescription("add").performClick()
            // Right after the sheet opens the name is empty, so create must be disabled.
            compose.onNodeWithContentDescription("create").assertIsNotEnabled()
        }
    }
}
