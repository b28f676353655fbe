/*
 * Checks the main screen right after start, and the format of the today label from DateLabels.
 */
package com.zxy.vtodo

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zxy.vtodo.stubs.AppLauncher
import datetime.DateLabels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class MainScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startShowsTodayTitleDateLabelAndEmptyImage() {
        startApp().use {
            val screen = AppLauncher.screen(compose)
            assertEquals("今天", screen.first())
            compose.onNodeWithText(DateLabels.getTodayLabel()).assertIsDisplayed()
            compose.onNodeWithContentDescription("no tasks").assertIsDisplayed()
            // screen() reports images as "[image: description]" entries, so each icon is checked
            // together with its text label.
            assertTrue(screen.containsAll(listOf("[image: drawer]", "菜单", "[image: add]", "添加", "[image: white board]", "白板")))
        }
    }

    @Test
    fun todayLabelIsMonthDayAndWeekday() {
        val weekday = listOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        val now = Date()
        // Pattern "u" gives 1 for Monday through 7 for Sunday. % 7 turns Sunday into 0, the index
        // of "周日". A Wednesday gives 3, which is "周三".
        val expected = SimpleDateFormat("M月d日", Locale.CHINA).format(now) + "·" +
            weekday[SimpleDateFormat("u", Locale.US).format(now).toInt() % 7]
        startApp().use { assertEquals(expected, DateLabels.getTodayLabel()) }
    }
}
