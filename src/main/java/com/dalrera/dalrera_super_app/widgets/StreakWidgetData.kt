package com.dalrera.dalrera_super_app.widgets

/**
 * Kotlin data class for type-safe access to streak widget data,
 * as returned by WidgetDataHelper.
 */
data class StreakWidgetData(
    val currentCount: Int,
    val longestStreak: Int,
    val isActive: Boolean,
    val nextMilestone: Int?,
    val daysToNextMilestone: Int?,
    val milestonesAchieved: Int,
    val activityDays: List<String>,
    val lastRefresh: String,
    val locale: String,
)
