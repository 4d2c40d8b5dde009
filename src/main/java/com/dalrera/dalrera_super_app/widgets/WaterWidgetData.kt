package com.dalrera.dalrera_super_app.widgets

/**
 * Kotlin data class for type-safe access to water widget data.
 */
data class WaterWidgetData(
    val currentIntake: Int,
    val dailyGoal: Int,
    val goalMet: Boolean,
    val percentage: Int,
    val recentEntries: List<WaterEntrySnapshot>,
    val lastRefresh: String,
    val locale: String,
)
