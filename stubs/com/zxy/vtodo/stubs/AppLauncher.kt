package com.zxy.vtodo.stubs

import android.app.Activity
import android.content.Context
import android.provider.CalendarContract
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The app's start under Robolectric, the stand-in for an Android device: Robolectric runs App.onCreate,
 * then this starts the launcher activity that the manifest names and prints what the main screen shows.
 * Run it as the README says (mvn ... -Dtest=AppLauncher); the tests start the app the same way.
 */
@RunWith(AndroidJUnit4::class)
class AppLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        launch().use {
            compose.waitForIdle()
            println(screen(compose).joinToString("\n", "== main screen ==\n"))
        }
    }

    companion object {
        /** Registers the stand-in calendar provider and starts the manifest's launcher activity. */
        fun launch(): ActivityScenario<Activity> {
            Robolectric.setupContentProvider(CalendarProviderStub::class.java, CalendarContract.AUTHORITY)
            val context = ApplicationProvider.getApplicationContext<Context>()
            return ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        }

        /** The texts and image descriptions on the screen, top to bottom. */
        fun screen(compose: ComposeTestRule): List<String> {
            val lines = ArrayList<String>()
            val root = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()
            fun walk(node: SemanticsNode) {
                // closed drawer and hidden sheets lie outside the window
                if (!node.boundsInRoot.overlaps(root.boundsInRoot)) return
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { lines.add(it.text) }
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.filter { it.isNotEmpty() }
                    ?.forEach { lines.add("[image: $it]") }
                node.children.forEach(::walk)
            }
            walk(root)
            return lines
        }
    }
}
