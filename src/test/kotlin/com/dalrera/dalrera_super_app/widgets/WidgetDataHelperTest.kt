/*
 * Checks that WidgetDataHelper turns the stored streak, water and auth JSON strings into their
 * data classes and fills defaults for missing fields. It also checks that the helper gives null
 * when a key is missing or its JSON can't be read. Each test starts with empty preferences, so the
 * first read in each one is null.
 */
package com.dalrera.dalrera_super_app.widgets

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetDataHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val home = HomeScreen(app)

    @Test
    fun readsStreakData() {
        assertNull(WidgetDataHelper.getStreakData(app))
        home.store(mapOf("streak_data" to """{"currentCount":12,"longestStreak":30,"isActive":true,
            "nextMilestone":14,"daysToNextMilestone":2,"milestonesAchieved":3,
            "activityDays":["Mon","Tue","Wed"],"lastRefresh":"2026-12-16T08:00:00Z","locale":"de"}"""))
        // All nine fields map in order, and lastRefresh stays a plain string.
        assertEquals(
            StreakWidgetData(12, 30, true, 14, 2, 3, listOf("Mon", "Tue", "Wed"), "2026-12-16T08:00:00Z", "de"),
            WidgetDataHelper.getStreakData(app)
        )
        // Cut-off JSON gives null, not partial data.
        home.store(mapOf("streak_data" to "{\"currentCount\":"))
        assertNull(WidgetDataHelper.getStreakData(app))
    }

    @Test
    fun streakDefaultsAndNullMilestone() {
        // Every missing field takes its default: counts 0, isActive false, no milestone, no days,
        // an empty lastRefresh and locale en. The explicit null nextMilestone stays null.
        home.store(mapOf("streak_data" to """{"nextMilestone":null}"""))
        assertEquals(
            StreakWidgetData(0, 0, false, null, null, 0, emptyList(), "", "en"),
            WidgetDataHelper.getStreakData(app)
        )
    }

    @Test
    fun readsWaterData() {
        assertNull(WidgetDataHelper.getWaterData(app))
        home.store(mapOf("water_data" to """{"currentIntake":1500,"dailyGoal":2500,"goalMet":false,
            "percentage":60,"recentEntries":[{"amount":250,"timestamp":"08:00"},{"amount":500,"timestamp":"09:30"}],
            "lastRefresh":"2026-12-16T09:30:00Z","locale":"en"}"""))
        assertEquals(
            WaterWidgetData(
                1500, 2500, false, 60,
                listOf(WaterEntrySnapshot(250, "08:00"), WaterEntrySnapshot(500, "09:30")),
                "2026-12-16T09:30:00Z", "en"
            ),
            WidgetDataHelper.getWaterData(app)
        )
        // Text that isn't JSON gives null.
        home.store(mapOf("water_data" to "not json"))
        assertNull(WidgetDataHelper.getWaterData(app))
    }

    @Test
    fun waterDefaultsAndNonObjectEntry() {
        home.store(mapOf("water_data" to "{}"))
        // dailyGoal defaults to 2000, not to 0 like the other numbers.
        assertEquals(WaterWidgetData(0, 2000, false, 0, emptyList(), "", "en"), WidgetDataHelper.getWaterData(app))
        // One element that isn't an object, the bare 250, makes the whole read null instead of
        // being skipped.
        home.store(mapOf("water_data" to """{"currentIntake":250,"recentEntries":[{"amount":250},250]}"""))
        assertNull(WidgetDataHelper.getWaterData(app))
    }

    @Test
    fun readsAuthState() {
        assertNull(WidgetDataHelper.getAuthState(app))
        home.store(mapOf("auth_state" to """{"isAuthenticated":true,"userId":"u1"}"""))
        assertEquals(WidgetAuthState(true, "u1"), WidgetDataHelper.getAuthState(app))
        home.store(mapOf("auth_state" to """{"isAuthenticated":true,"userId":null}"""))
        // An explicit null userId stays null, not the string "null".
        assertEquals(WidgetAuthState(true, null), WidgetDataHelper.getAuthState(app))
        home.store(mapOf("auth_state" to "{"))
        // A lone brace gives null.
        assertNull(WidgetDataHelper.getAuthState(app))
    }
}
