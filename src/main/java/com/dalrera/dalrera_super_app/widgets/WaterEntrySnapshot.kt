/*
 * Holds one logged water amount together with its timestamp string.
 */
package com.dalrera.dalrera_super_app.widgets

data class WaterEntrySnapshot(
    val amount: Int,
    val timestamp: String,
)
