/*
 * Places each widget at sizes on both sides of the layout limits and checks the layout chosen,
 * then checks that resizing one widget changes only that widget's layout. Every placement gets a
 * fresh id from the same HomeScreen, so earlier widgets don't affect later checks.
 */
package com.dalrera.dalrera_super_app.widgets

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The size rule and the resize, the same for both widgets. */
@RunWith(RobolectricTestRunner::class)
class WidgetSizeTest {
    private val home = HomeScreen(RuntimeEnvironment.getApplication())
    private val widgets = mapOf(
        "streak" to StreakWidgetProvider::class.java,
        "water" to WaterWidgetProvider::class.java,
    )

    @Test
    fun layoutFollowsSizeAtItsEdges() {
        // These sizes are consistent with this rule: large needs width and height of at least 200,
        // medium needs width of at least 200 or height of at least 110, and anything else is
        // small. So 199x109 is small, while 199x110 and 200x199 are medium.
        val sizes = mapOf(
            intArrayOf(199, 109) to "small",
            intArrayOf(250, 100) to "medium",
            intArrayOf(150, 250) to "medium",
            intArrayOf(199, 110) to "medium",
            intArrayOf(200, 199) to "medium",
            intArrayOf(200, 200) to "large",
            intArrayOf(250, 250) to "large",
        )
        for ((name, widget) in widgets) {
            for ((size, expected) in sizes) {
                val widgetId = home.place(widget, size[0], size[1])
                assertEquals("${name}_widget_$expected", home.layout(widgetId))
            }
        }
    }

    @Test
    fun resizeRendersThatWidgetAlone() {
        for ((name, widget) in widgets) {
            val resized = home.place(widget, 150, 100)
            val other = home.place(widget, 150, 100)
            // Only the resized widget changes; the other one, placed at the same size, stays
            // small.
            home.resize(resized, 250, 250)
            assertEquals("${name}_widget_large", home.layout(resized))
            assertEquals("${name}_widget_small", home.layout(other))
            home.resize(resized, 250, 100)
            assertEquals("${name}_widget_medium", home.layout(resized))
        }
    }
}
