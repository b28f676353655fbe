/*
 * Tests creating, renaming and deleting projects and filtering by them from the drawer.
 * Robolectric only records AddProjectActivity's intent, so nextActivity launches it while the main
 * screen stays composed. inAddProject tells the two screens' nodes apart, and clickInAddProject
 * picks that screen's clickables by position. saveProject types a name, optionally picks a colour,
 * presses done and, for a non-empty name, waits until the name reaches the main screen.
 */
package com.zxy.vtodo

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zxy.vtodo.db.Project
import com.zxy.vtodo.repository.ProjectRepository
import com.zxy.vtodo.repository.TaskContactRepository
import com.zxy.vtodo.stubs.AppLauncher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class ProjectsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * These are the stored colours the add test expects for sheet colours 1 and 6.
     */
    private val red = 0xFFE13E3A.toInt()
    private val blue = 0xFF3876E5.toInt()

    /**
     * runBlocking makes the repository read synchronous so its result can be asserted directly.
     */
    private fun projects() = runBlocking { ProjectRepository().getAllProjectNoDefault() }

    /** The activity that the app asked to start last: AddProjectActivity here. */
    private fun nextActivity(): ActivityScenario<Activity> =
        ActivityScenario.launch(shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity)

    private fun openDrawerAndClick(text: String) {
        compose.onNodeWithContentDescription("drawer").performClick()
        // Only clickable nodes with the text count, and the last of them gets the click.
        compose.onAllNodes(hasText(text) and hasClickAction()).onLast().performClick()
    }

    /** A node of AddProjectActivity's screen (the main screen is still there). */
    private val inAddProject = hasAnyAncestor(hasAnyDescendant(hasText("颜色")))

    /** AddProjectActivity's clickables: close, done, name, colour row, [delete], then the 16 colours of the sheet. */
    private fun clickInAddProject(index: Int) {
        val all = compose.onAllNodes(hasClickAction() and inAddProject)
        // A negative index counts from the end. The 16 colours come last, so colour - 16 finds
        // them with or without the delete entry. With 21 clickables, colour 6 gives -10, which is
        // node 11, the seventh colour.
        all[if (index < 0) all.fetchSemanticsNodes().size + index else index].performClick()
    }

    private fun saveProject(name: String, colour: Int?) {
        compose.onNode(hasSetTextAction() and inAddProject).performTextReplacement(name)
        if (colour != null) {
            compose.onNodeWithText("颜色").performClick()
            // Colours count from 0, so colour 1 is the sheet's second colour.
            clickInAddProject(colour - 16)
        }
        // Index 1 is done in the order listed above.
        clickInAddProject(1)
        // the save runs in the closing activity's view model: wait until the main screen has been told
        if (name.isNotEmpty()) compose.waitUntil(5_000) {
            // !inAddProject keeps the text field, which still holds the name, from satisfying the
            // wait.
            compose.onAllNodes(hasText(name) and !inAddProject).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun drawerFilterShowsTheProjectsTasksUnderItsTitle() {
        startApp {
            // insertProject returns the new project's id, which the task then uses.
            val work = ProjectRepository().insertProject(Project(name = "Work", color = red))
            addTask("Task W", projectId = work)
            addTask("Task I")
        }.use {
            compose.waitForText("Task I")
            openDrawerAndClick("Work")
            // The wait ends once the inbox task has left the list; then the title and the
            // remaining task are checked.
            compose.waitForText("Task I", present = false)
            assertEquals("Work", AppLauncher.screen(compose).first())
            assertEquals(listOf("Task W"), AppLauncher.screen(compose).filter { it.startsWith("Task") })
            openDrawerAndClick("收集箱")
            compose.waitForText("Task W", present = false)
            assertEquals("收集箱", AppLauncher.screen(compose).first())
        }
    }

    @Test
    fun addedProjectsAreSavedWithTheirColourAndListedInTheDrawer() {
        startApp().use {
            openDrawerAndClick("添加项目")
            nextActivity().use { saveProject("Work", 1) }
            openDrawerAndClick("添加项目")
            nextActivity().use { saveProject("Home", 6) }
            // Projects come back in creation order with the colours picked on the sheet.
            assertEquals(listOf("Work" to red, "Home" to blue), projects().map { it.name to it.color })
            compose.onNodeWithText("Work").assertExists()
        }
    }

    @Test
    fun emptyProjectNameIsRefusedWithAToast() {
        startApp().use {
            openDrawerAndClick("添加项目")
            // Pressing done with an empty name must show the toast and store nothing.
            nextActivity().use { saveProject("", null) }
            assertEquals("项目名称不能为空", ShadowToast.getTextOfLatestToast())
            assertTrue(projects().isEmpty())
        }
    }

    @Test
    fun editRenamesAProjectAndDeleteRemovesItWithItsTasks() {
        startApp {
            val work = ProjectRepository().insertProject(Project(name = "Work", color = red))
            ProjectRepository().insertProject(Project(name = "Home", color = blue))
            addTask("Task W", projectId = work)
        }.use {
            openDrawerAndClick("编辑项目")
            // The edit dialog lists the projects. Picking Home opens AddProjectActivity with Home
            // already in the name field.
            compose.inDialog(hasText("Home")).performClick()
            nextActivity().use {
                compose.onNode(hasSetTextAction() and hasText("Home") and inAddProject).assertExists()
                saveProject("House", null)
            }
            openDrawerAndClick("编辑项目")
            compose.inDialog(hasText("Work")).performClick()
            nextActivity().use {
                // The delete is started only after the field shows Work.
                compose.waitUntil(5_000) {
                    compose.onAllNodes(hasSetTextAction() and hasText("Work") and inAddProject).fetchSemanticsNodes().isNotEmpty()
                }
                // Index 4 is delete, the optional entry that comes after the colour row.
                clickInAddProject(4)
                // This confirms the delete.
                compose.onNodeWithText("删除").performClick()
                compose.waitForText("Task W", present = false)
            }
            // After the rename and the delete, only House is left.
            compose.waitUntil(5_000) { projects().map { it.name } == listOf("House") }
            // The query for project id 1 must come back empty once Work is deleted.
            assertTrue(runBlocking { TaskContactRepository().queryAllTaskContactByProjectId(1) }.isEmpty())
            // With the shown project gone, the title is "今天" again.
            assertEquals("今天", AppLauncher.screen(compose).first())
        }
    }
}
