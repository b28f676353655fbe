package com.zxy.vtodo

import android.app.Activity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.zxy.vtodo.db.AppDatabase
import com.zxy.vtodo.db.Task
import com.zxy.vtodo.repository.TaskRepository
import kotlinx.coroutines.runBlocking
import com.zxy.vtodo.stubs.AppLauncher
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Starts the app as the README does, on a new database (the database object is kept across tests) that [setup] fills. */
fun startApp(setup: suspend () -> Unit = {}): ActivityScenario<Activity> {
    // Clears the cached database instance so the next access opens a new one. It must run before
    // setup, so that setup's inserts go into that database.
    AppDatabase::class.java.getDeclaredField("sAppDatabase").apply { isAccessible = true }.set(null, null)
    // Setup runs before launch, so the first screen already shows its rows.
    runBlocking { setup() }
    return AppLauncher.launch()
}

/** A task due today in the default project, stored as the app stores it. */
suspend fun addTask(name: String, done: Int = 0, projectId: Int = 1) =
    TaskRepository().insertTask(Task(projectId = projectId, name = name, desc = "", deadline = System.currentTimeMillis(), done = done))

fun ComposeTestRule.waitForText(text: String, present: Boolean = true) = waitUntil(5_000) {
    // Matches substrings; with present = false it waits until the text is gone. waitUntil throws
    // after 5 s.
    onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() == present
}

fun ComposeTestRule.inDialog(matcher: SemanticsMatcher): SemanticsNodeInteraction =
    onNode(matcher and hasAnyAncestor(isDialog()))

/** A chip of the open sheet: the clickable nodes come list rows first, then the sheet, then the drawer. */
fun ComposeTestRule.clickInSheet(text: String) {
    val nodes = onAllNodes(hasText(text) and hasClickAction())
    // Takes the second-to-last match, the sheet's, given the order in the doc comment. With fewer
    // than two matches the index is negative and the call throws.
    nodes[nodes.fetchSemanticsNodes().size - 2].performClick()
}

/** Picks the day [days] from today in the open date picker and saves. */
fun ComposeTestRule.pickDay(days: Int) {
    val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
    // Formats the picker's day description in the US locale: full weekday, month name, day, year.
    val label = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(day.time)
    // If the day is not in the shown month, for example one day after the month's last day, it
    // pages forward once. So days must not reach past next month.
    if (onAllNodes(hasText(label, substring = true)).fetchSemanticsNodes().isEmpty()) {
        inDialog(hasContentDescription("Change to next month")).performClick()
    }
    inDialog(hasText(label, substring = true) and hasClickAction()).performClick()
    inDialog(hasText("保存")).performClick()
}

/** Sets hour and minute in the open remind time picker and saves. */
fun ComposeTestRule.pickTime(hour: Int, minute: Int) {
    inDialog(hasContentDescription("$hour hours")).performClick()
    inDialog(hasContentDescription("$minute minutes")).performClick()
    inDialog(hasText("保存")).performClick()
}

/** Fills the create sheet (opened with the add button) and presses create. */
fun ComposeTestRule.createTask(name: String, days: Int = 0, project: String? = null, remindAt: Pair<Int, Int>? = null) {
    onNodeWithContentDescription("add").performClick()
    // useUnmergedTree because the placeholder text is a descendant of the text field, not merged
    // into it.
    onNode(hasSetTextAction() and hasAnyDescendant(hasText("准备做什么？")), useUnmergedTree = true).performTextInput(name)
    // Days = 0 keeps the sheet's default date, today.
    if (days != 0) {
        clickInSheet("今天")
        pickDay(days)
    }
    if (remindAt != null) {
        onNode(hasText("提醒") and hasClickAction()).performClick()
        pickTime(remindAt.first, remindAt.second)
    }
    if (project != null) {
        // The project chip shows the default project's label until it is changed.
        clickInSheet("收集箱")
        inDialog(hasText(project)).performClick()
    }
    onNodeWithContentDescription("create").performClick()
    waitForIdle()
}
