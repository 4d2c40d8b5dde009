/*
 * Checks the water widget's text, progress bar and buttons through HomeScreen across sign-in
 * states, data and sizes. Data is stored before each place; to show new data on a widget that is
 * already placed, a test stores it and then resizes the widget. The buttons send package-scoped
 * broadcasts, while the root sends a VIEW intent.
 */
package com.dalrera.dalrera_super_app.widgets

import android.content.Intent
import android.widget.ProgressBar
import com.dalrera.dalrera_super_app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WaterWidgetProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val home = HomeScreen(app)

    private fun place(width: Int, height: Int) = home.place(WaterWidgetProvider::class.java, width, height)

    /**
     * Reads the bar from the view directly, since HomeScreen.text covers only TextViews.
     */
    private fun progress(widgetId: Int) = home.view(widgetId).findViewById<ProgressBar>(R.id.water_progress)!!.progress

    /**
     * Builds a JSON array of count entries, entry i having amount i and timestamp "ti". For
     * example, entries(2) gives [{"amount":1,"timestamp":"t1"},{"amount":2,"timestamp":"t2"}].
     */
    private fun entries(count: Int) =
        (1..count).joinToString(",", "[", "]") { """{"amount":$it,"timestamp":"t$it"}""" }

    @Test
    fun signedOutAsksToLogInEvenWithData() {
        // With no auth_state stored, the user counts as signed out, so the stored intake and
        // percentage are not shown.
        home.store(mapOf("water_data" to """{"currentIntake":1500,"percentage":60}"""))
        val widgetId = place(250, 250)
        assertEquals("Log in to see your progress", home.text(widgetId, R.id.water_text))
        // A percentage of 60 is ignored while signed out.
        assertEquals(0, progress(widgetId))
    }

    @Test
    fun signedInWithoutData() {
        home.store(mapOf("auth_state" to """{"isAuthenticated":true}"""))
        val widgetId = place(150, 100)
        // With no water_data, the widget shows 0 against the 2000 ml default goal, grouped with a
        // comma in the default locale.
        assertEquals("0 / 2,000 ml", home.text(widgetId, R.id.water_text))
        assertEquals(0, progress(widgetId))
    }

    @Test
    fun dataAtEachSize() {
        home.store(mapOf(
            "auth_state" to """{"isAuthenticated":true}""",
            "water_data" to """{"currentIntake":1500,"dailyGoal":2500,"percentage":45,"locale":"de",
                "recentEntries":${entries(7)}}"""
        ))
        val small = place(150, 100)
        val medium = place(250, 100)
        val large = place(250, 250)
        assertEquals("water_widget_small", home.layout(small))
        // With locale de, both numbers group with a dot.
        assertEquals("1.500 / 2.500 ml", home.text(small, R.id.water_text))
        // The bar takes the stored percentage of 45 as given, not 1500 / 2500 = 60.
        assertEquals(45, progress(small))
        // The small layout has no entries list.
        assertNull(home.text(small, R.id.recent_entries_text))

        assertEquals("water_widget_medium", home.layout(medium))
        assertEquals("water_widget_large", home.layout(large))
        // Seven entries are stored but only the first five are listed, one per line as "+amount ml
        // - timestamp".
        val firstFive = "+1 ml - t1\n+2 ml - t2\n+3 ml - t3\n+4 ml - t4\n+5 ml - t5"
        assertEquals(firstFive, home.text(medium, R.id.recent_entries_text))
        assertEquals(firstFive, home.text(large, R.id.recent_entries_text))

        // Replaces water_data with an empty entry list; auth_state stays from the first store.
        home.store(mapOf("water_data" to """{"recentEntries":[]}"""))
        // Resizing to the same size re-renders the medium widget with the new data.
        home.resize(medium, 250, 100)
        assertEquals("No entries yet today", home.text(medium, R.id.recent_entries_text))
    }

    @Test
    fun buttonsSendTheirUris() {
        // Nothing is stored here, so the buttons are checked without any data.
        val small = place(150, 100)
        val medium = place(250, 100)
        val large = place(250, 250)
        // The small and medium layouts have a single btn_quick_add for 250 ml; only the large one
        // has the 150, 250 and 500 buttons.
        val sent = listOf(
            home.click(small, R.id.btn_quick_add) to "homewidget://water_quick_add_250",
            home.click(medium, R.id.btn_quick_add) to "homewidget://water_quick_add_250",
            home.click(large, R.id.btn_quick_add_150) to "homewidget://water_quick_add_150",
            home.click(large, R.id.btn_quick_add_250) to "homewidget://water_quick_add_250",
            home.click(large, R.id.btn_quick_add_500) to "homewidget://water_quick_add_500",
        )
        for ((broadcast, uri) in sent) {
            assertEquals(uri, broadcast!!.dataString)
            // Each button's intent is limited to the app's own package, the form that
            // HomeWidgetBackgroundIntent builds.
            assertEquals(app.packageName, broadcast.`package`)
        }
        // Unlike the buttons, the root carries ACTION_VIEW with the plain water uri, which
        // MainActivityTest resolves to MainActivity.
        val tap = home.click(large, R.id.widget_root)!!
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals("homewidget://water", tap.dataString)
    }
}
