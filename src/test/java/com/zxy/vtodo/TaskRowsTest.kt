/*
 * Tests of the task rows: completing, editing, swiping to delete, date labels and reordering by
 * drag. Each test checks both the screen and the tasks stored in project 1.
 */
package com.zxy.vtodo

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.ext.junit.runners.AndroidJUnit4
import bean.ProjectFilter
import com.zxy.vtodo.common.Clock
import com.zxy.vtodo.db.Task
import com.zxy.vtodo.repository.TaskRepository
import com.zxy.vtodo.repository.TaskContactRepository
import event.TaskFilterEvent
import org.greenrobot.eventbus.EventBus
import com.zxy.vtodo.stubs.AppLauncher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class TaskRowsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * These are the stored tasks of project 1, read synchronously.
     */
    private fun stored() = runBlocking { TaskContactRepository().queryAllTaskContactByProjectId(1) }.map { it.task }

    /**
     * Only entries that start with "Task " count as listed rows.
     */
    private fun listed() = AppLauncher.screen(compose).filter { it.startsWith("Task ") }

    @Test
    fun completeHidesTheRowUnlessDoneTasksAreShown() {
        startApp { addTask("Task A") }.use {
            compose.waitForText("Task A")
            // The clickable node inside the row holding the text is the row's completion control.
            compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Task A"))).performClick()
            compose.waitForText("Task A", present = false)
            // The task is still stored, now with done = 1.
            assertEquals(1, stored().single().done)
            compose.onNodeWithContentDescription("more").performClick()
            compose.onNodeWithText("显示已完成").performClick()
            compose.waitForText("Task A")
        }
    }

    @Test
    fun editChangesNameAndDateOfTheSameTask() {
        startApp { addTask("Task A") }.use {
            // The id is kept to show that editing changes this same task rather than adding a new
            // one.
            val id = stored().single().id
            EventBus.getDefault().post(TaskFilterEvent(ProjectFilter(projectId = 1)))
            compose.waitForText("Task A")
            compose.onNodeWithText("Task A").performClick()
            compose.onNode(hasSetTextAction() and hasText("Task A")).performTextReplacement("Task B")
            compose.clickInSheet("今天")
            // The test expects the day picked here to be stored as tomorrow's deadline.
            compose.pickDay(1)
            compose.onNodeWithText("保存").performClick()
            compose.waitUntil(5_000) { listed() == listOf("Task B") }
            val task = stored().single()
            assertEquals(id to "Task B", task.id to task.name)
            assertTrue(Clock.isTomorrow(task.deadline))
        }
    }

    @Test
    fun swipeLeftAsksBeforeDeleting() {
        startApp { addTask("Task A"); addTask("Task B") }.use {
            compose.waitForText("Task A")
            compose.onNodeWithText("Task A").performTouchInput { swipeLeft() }
            // Cancelling keeps Task A; only the confirmed swipe on Task B deletes it.
            compose.onNodeWithText("取消").performClick()
            compose.onNodeWithText("Task B").performTouchInput { swipeLeft() }
            compose.onNodeWithText("删除").performClick()
            compose.waitForText("Task B", present = false)
            assertEquals(listOf("Task A"), stored().map { it.name })
        }
    }

    @Test
    fun rowDatesSayTodayTomorrowOrTheDay() {
        val now = Calendar.getInstance()
        val tomorrow = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        // another day of this year that is neither today nor tomorrow
        val thisYear = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_YEAR, if (get(Calendar.DAY_OF_YEAR) > 1) 1 else 200) }
        // Calendar.MONTH counts from 0, so 2 is March. The expected label then includes the year.
        val nextYear = (now.clone() as Calendar).apply { add(Calendar.YEAR, 1); set(Calendar.MONTH, 2); set(Calendar.DAY_OF_MONTH, 5) }
        startApp {
            for ((i, day) in listOf(now, tomorrow, thisYear, nextYear).withIndex()) {
                TaskRepository().insertTask(Task(projectId = 1, name = "Task $i", desc = "", deadline = day.timeInMillis))
            }
            // Deadline 0 is expected to show as "无截止日期".
            TaskRepository().insertTask(Task(projectId = 1, name = "Task 4", desc = "", deadline = 0))
        }.use {
            EventBus.getDefault().post(TaskFilterEvent(ProjectFilter(projectId = 1)))
            compose.waitForText("Task 4")
            val screen = AppLauncher.screen(compose)
            // Each date label is the screen entry right after its task's name.
            val dates = (0..4).map { screen[screen.indexOf("Task $it") + 1] }
            val thisYearLabel = SimpleDateFormat("M月d日", Locale.CHINA).format(thisYear.time)
            assertEquals(listOf("今天", "明天", thisYearLabel, "${nextYear.get(Calendar.YEAR)}年3月5日", "无截止日期"), dates)
        }
    }

    @Test
    fun dragMovesTheFirstBelowTheThirdAndTheOrderIsKept() {
        startApp { addTask("Task A"); addTask("Task B"); addTask("Task C") }.use { app ->
            compose.waitForText("Task C")
            compose.onNodeWithText("Task A").performTouchInput {
                // Holding for 1000 ms before moving starts the drag. Forty moves of 10 px carry
                // Task A 400 px down, past the third row.
                down(center)
                advanceEventTime(1_000)
                repeat(40) { moveBy(Offset(0f, 10f)) }
                up()
            }
            compose.waitUntil(5_000) { stored().map { it.name } == listOf("Task B", "Task C", "Task A") }
            // Recreating reads the order back from storage, so the list must keep B, C, A.
            app.recreate()
            compose.waitForText("Task C")
            assertEquals(listOf("Task B", "Task C", "Task A"), listed())
            compose.onNodeWithText("Task A").performTouchInput {
                down(center)
                advanceEventTime(1_000)
                // The same drag upward brings Task A back to the top.
                repeat(40) { moveBy(Offset(0f, -10f)) }
                up()
            }
            compose.waitUntil(5_000) { stored().map { it.name } == listOf("Task A", "Task B", "Task C") }
        }
    }
}
