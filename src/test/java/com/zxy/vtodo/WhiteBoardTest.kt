/*
 * Drives the white board end to end: a typed note must be counted, written to clip.txt in the
 * app's files directory, shown on the main screen of a second launch and posted as one
 * notification by the share button. The first launch goes through startApp, which resets the
 * database object. The second uses AppLauncher.launch directly, so nothing is reset between the
 * two runs.
 */
package com.zxy.vtodo

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zxy.vtodo.stubs.AppLauncher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AndroidJUnit4::class)
class WhiteBoardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun noteIsCountedKeptAcrossStartsAndSharedAsNotification() {
        // The note is 14 characters long counting its spaces, which is the count asserted below.
        val note = "call Anna at 5"
        startApp().use {
            compose.onNodeWithContentDescription("white board").performClick()
            compose.onNodeWithContentDescription("share").assertDoesNotExist()
            compose.onNode(hasSetTextAction() and hasText("白板")).performTextInput(note)
            compose.onNodeWithText("14 字").assertExists()
            // The file is written asynchronously, so the test polls for up to 5 seconds until it
            // exists and holds exactly the note.
            compose.waitUntil(5_000) { File(app.filesDir, "clip.txt").let { it.exists() && it.readText() == note } }
        }
        AppLauncher.launch().use {
            compose.waitForText(note)
            compose.onNodeWithContentDescription("white board").performClick()
            compose.onNodeWithContentDescription("share").performClick()
            // Robolectric's shadow returns every notification posted so far, so the list must hold
            // exactly one title and text pair.
            val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            assertEquals(listOf("VTodo" to note), posted.map {
                it.extras.getString(NotificationCompat.EXTRA_TITLE) to it.extras.getString(NotificationCompat.EXTRA_TEXT)
            })
            // Emptying the note removes the share button again.
            compose.onNode(hasSetTextAction() and hasText(note)).performTextReplacement("")
            compose.onNodeWithContentDescription("share").assertDoesNotExist()
        }
    }
}
