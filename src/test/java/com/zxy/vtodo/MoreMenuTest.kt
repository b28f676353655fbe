/*
 * Tests the overflow menu. The first test starts the app twice to check that "显示已完成" is kept
 * across launches. The second reads the intent of the about entry from Robolectric's shadow
 * application and launches it by hand.
 */
package com.zxy.vtodo

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zxy.vtodo.stubs.AppLauncher
import com.zxy.vtodo.ui.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MoreMenuTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Only entries that start with "Task " count, so titles and labels are ignored.
     */
    private fun listed() = AppLauncher.screen(compose).filter { it.startsWith("Task ") }

    @Test
    fun showDoneListsDoneTasksTooAndIsKeptAcrossStarts() {
        // Both tasks are stored before the app starts; done = 1 marks the second one as done.
        startApp { addTask("Task open"); addTask("Task done", done = 1) }.use {
            compose.waitForText("Task open")
            // By default only the open task is listed.
            assertEquals(listOf("Task open"), listed())
            compose.onNodeWithContentDescription("more").performClick()
            compose.onNodeWithText("显示已完成").performClick()
            compose.waitForText("Task done")
        }
        // The second launch stores nothing new. The done task is still listed after the open one,
        // so the choice was kept.
        AppLauncher.launch().use {
            compose.waitForText("Task done")
            assertEquals(listOf("Task open", "Task done"), listed())
        }
    }

    @Test
    fun aboutOpensAboutActivityWithTheAppName() {
        startApp().use {
            compose.onNodeWithContentDescription("more").performClick()
            compose.onNodeWithText("关于").performClick()
            // The menu has closed, so its entries are gone.
            compose.onNodeWithText("显示已完成").assertDoesNotExist()
            // Robolectric records the intent instead of starting the activity, so it is read back
            // here and launched to check the app name on the about screen.
            val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            assertEquals(AboutActivity::class.java.name, intent.component?.className)
            ActivityScenario.launch<AboutActivity>(intent).use { compose.onNodeWithText("VTodo").assertExists() }
        }
    }
}
