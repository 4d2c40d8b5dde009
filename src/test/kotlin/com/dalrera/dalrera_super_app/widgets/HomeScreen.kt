/*
 * Lets tests write widget data, place and resize widgets, and read or click the views that
 * Robolectric's AppWidgetManager shadow holds for them. Data goes into WidgetDataHelper's
 * preferences. place creates a widget in its initial layout and then resizes it, and view, layout,
 * text and click all read the view that the widget has at that moment. The tests re-render a
 * widget with new data by calling store and then resize.
 */
package com.dalrera.dalrera_super_app.widgets

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dalrera.dalrera_super_app.R
import org.robolectric.Shadows.shadowOf

/**
 * The home screen's part, as the tests and the start drive the widgets: Robolectric's
 * AppWidgetManager places them, resizes them and shows their views.
 */
class HomeScreen(private val app: Application) {
    val manager: AppWidgetManager = AppWidgetManager.getInstance(app)
    /**
     * The shadow creates the widgets and keeps each one's current view.
     */
    private val widgets = shadowOf(manager)

    /** Stores each JSON string under its key, as the Flutter side does. */
    fun store(data: Map<String, String>) {
        // Writes through WidgetDataHelper's own preferences, so the helper reads back exactly
        // these keys.
        val editor = WidgetDataHelper.getSharedPreferences(app).edit()
        // Keys not in the map keep their earlier values; nothing is removed.
        data.forEach { (key, json) -> editor.putString(key, json) }
        // commit writes synchronously, so the data is in place before the next place or resize.
        editor.commit()
    }

    /** Each widget's initial layout, as its appwidget-provider info gives it. */
    private val initialLayouts = mapOf<Class<out AppWidgetProvider>, Int>(
        StreakWidgetProvider::class.java to R.layout.streak_widget_small,
        WaterWidgetProvider::class.java to R.layout.water_widget_small,
    )

    /** Places a widget in its initial layout, then gives it its size in dp. */
    fun place(provider: Class<out AppWidgetProvider>, width: Int, height: Int): Int {
        // getValue throws for a provider that has no entry in initialLayouts.
        val widgetId = widgets.createWidget(provider, initialLayouts.getValue(provider))
        // createWidget alone shows only the initial layout; the resize gives the widget its size,
        // and the size tests show that this picks the layout.
        resize(widgetId, width, height)
        return widgetId
    }

    fun resize(widgetId: Int, width: Int, height: Int) {
        val options = Bundle()
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width)
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height)
        manager.updateAppWidgetOptions(widgetId, options)
    }

    fun view(widgetId: Int): View = widgets.getViewFor(widgetId)

    /** The name of the layout that the widget shows now. */
    fun layout(widgetId: Int): String {
        // The view's tag under this key holds the id of the layout it was inflated from; the cast
        // throws if no such tag is set.
        val frame = Resources.getSystem().getIdentifier("widget_frame", "id", "android")
        return app.resources.getResourceEntryName(view(widgetId).getTag(frame) as Int)
    }

    /** The text of a view, or null where the layout has no such view. */
    fun text(widgetId: Int, viewId: Int): String? =
        view(widgetId).findViewById<TextView>(viewId)?.text?.toString()

    /** Clicks a view and returns the intent that its click sent, to an activity or as a broadcast. */
    fun click(view: View): Intent? {
        val shadowApp = shadowOf(app)
        // Cleared first so that a broadcast from an earlier click is not taken for this one.
        shadowApp.clearBroadcastIntents()
        view.performClick()
        // A started activity wins over a broadcast. nextStartedActivity also takes the intent off
        // the queue, so a later click doesn't see it again.
        return shadowApp.nextStartedActivity ?: shadowApp.broadcastIntents.lastOrNull()
    }

    /**
     * !! throws when the widget's current layout lacks that view, such as a large-only button on a
     * smaller widget.
     */
    fun click(widgetId: Int, viewId: Int): Intent? = click(view(widgetId).findViewById(viewId)!!)
}
