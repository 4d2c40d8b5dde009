/*
 * Checks what the streak widget shows for each sign-in state and streak state and at each size,
 * reading the views through HomeScreen. Every test stores its JSON before placing, because a
 * widget shows the data that is stored when it is placed. Each test starts with empty preferences,
 * so a key that isn't stored is absent.
 */
package com.dalrera.dalrera_super_app.widgets

import android.content.Intent
import com.dalrera.dalrera_super_app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StreakWidgetProviderTest {
    private val home = HomeScreen(RuntimeEnvironment.getApplication())

    private fun place(width: Int, height: Int) = home.place(StreakWidgetProvider::class.java, width, height)

    @Test
    fun signedOutAsksToLogIn() {
        // Being signed out wins even over an active streak: the count shows a question mark, not a
        // number.
        home.store(mapOf("auth_state" to """{"isAuthenticated":false}""", "streak_data" to """{"isActive":true}"""))
        val widgetId = place(150, 100)
        assertEquals("?", home.text(widgetId, R.id.streak_count))
        assertEquals("Log in to see your progress", home.text(widgetId, R.id.streak_label))
    }

    @Test
    fun noActiveStreakShowsZero() {
        home.store(mapOf("auth_state" to """{"isAuthenticated":true}"""))
        // No streak_data is stored yet, and this widget must show the same as an inactive streak.
        val withoutData = place(250, 250)
        // store keeps auth_state, so only streak_data is added before the second widget is placed.
        home.store(mapOf("streak_data" to """{"currentCount":5,"isActive":false}"""))
        val inactive = place(250, 250)
        // A currentCount of 5 is ignored once isActive is false, so both widgets show zero.
        for (widgetId in intArrayOf(withoutData, inactive)) {
            assertEquals("0", home.text(widgetId, R.id.streak_count))
            assertEquals("Start your streak today", home.text(widgetId, R.id.streak_label))
        }
    }

    @Test
    fun activeStreakAtEachSize() {
        home.store(mapOf(
            "auth_state" to """{"isAuthenticated":true}""",
            "streak_data" to """{"currentCount":1500,"longestStreak":1600,"isActive":true,
                "daysToNextMilestone":null,"activityDays":["Mo","Di"],"locale":"de"}"""
        ))
        val small = place(150, 100)
        val medium = place(250, 100)
        val large = place(250, 250)
        assertEquals("streak_widget_small", home.layout(small))
        // Locale de groups thousands with a dot, so 1500 becomes 1.500.
        assertEquals("1.500", home.text(small, R.id.streak_count))
        assertEquals("days in a row", home.text(small, R.id.streak_label))
        // This is null because the small layout has no milestone view at all.
        assertNull(home.text(small, R.id.milestone_text))

        assertEquals("streak_widget_medium", home.layout(medium))
        // daysToNextMilestone is null here, yet the text shows 0.
        assertEquals("0 days to the next reward", home.text(medium, R.id.milestone_text))
        // Unlike the count, the longest streak isn't grouped: 1600, not 1.600.
        assertEquals("Longest streak: 1600 days", home.text(medium, R.id.longest_streak_text))
        assertNull(home.text(medium, R.id.activity_days))

        assertEquals("streak_widget_large", home.layout(large))
        // activityDays are joined with " • " in their stored order.
        assertEquals("Mo • Di", home.text(large, R.id.activity_days))
        assertEquals("Recent activity", home.text(large, R.id.activity_text))
    }

    @Test
    fun tapOpensStreak() {
        // Nothing is stored at all here, yet the root still carries the tap.
        val tap = home.click(place(150, 100), R.id.widget_root)!!
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals("homewidget://streak", tap.dataString)
    }
}
