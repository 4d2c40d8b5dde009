/*
 * Builds the streak home screen widget whenever it is updated or resized. For each widget id it
 * picks a layout from the reported minimum size and reads the sign-in state and streak snapshot
 * through WidgetDataHelper. It resolves text and numbers in the snapshot's locale, then fills the
 * views along one of three paths: signed out, no active streak or active streak. The same tap
 * intent is attached to every layout before the views are pushed.
 */
package com.dalrera.dalrera_super_app.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews
import com.dalrera.dalrera_super_app.R
import es.antonborri.home_widget.HomeWidgetProvider
import java.text.NumberFormat
import java.util.Locale

/**
 * AppWidgetProvider for the Streak Home Screen Widget.
 *
 * Responsible for:
 * - Reading data from WidgetDataHelper
 * - Selecting the appropriate layout variant based on widget size:
 *   - Large (width and height ≥ 200dp): streak_widget_large
 *   - Small (width < 200dp and height < 110dp): streak_widget_small
 *   - Medium (everything else): streak_widget_medium
 * - Formatting numbers and text based on the stored widget locale (default "en")
 * - Handling tap actions via PendingIntent (deep link to streak screen)
 */
class StreakWidgetProvider : HomeWidgetProvider() {

    /**
     * A resize changes the minimum width and height, so only this id is rebuilt through onUpdate
     * to pick the matching layout.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // Trigger a full update when the widget is resized
        val widgetData = WidgetDataHelper.getSharedPreferences(context)
        onUpdate(context, appWidgetManager, intArrayOf(appWidgetId), widgetData)
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {
        // Widgets can differ in size, so the layout and views are built separately for each id.
        for (widgetId in appWidgetIds) {
            val options = appWidgetManager.getAppWidgetOptions(widgetId)
            val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

            // Determine layout variant based on widget size
            val layoutId = when {
                // Example: a 250×150 dp widget fails the large test because its height is below
                // 200. It also fails the small test because its width is not below 200, so it
                // falls to medium. A 180×100 dp widget is small.
                minHeight >= 200 && minWidth >= 200 -> R.layout.streak_widget_large
                minWidth < 200 && minHeight < 110 -> R.layout.streak_widget_small
                else -> R.layout.streak_widget_medium
            }

            val views = RemoteViews(context.packageName, layoutId)

            // ---- Data ----

            val authState = WidgetDataHelper.getAuthState(context)
            val streakData = WidgetDataHelper.getStreakData(context)
            // A null snapshot both selects the no-streak path below and falls back to English
            // formatting.
            val locale = streakData?.locale ?: "en"

            // Set locale for formatting
            val loc = Locale.forLanguageTag(locale)
            // The configuration is copied so that setting the locale leaves the incoming context
            // unchanged; the derived context is used only for string lookups.
            val config = Configuration(context.resources.configuration)
            config.setLocale(loc)
            val localizedContext = context.createConfigurationContext(config)
            // Numbers follow the same locale, e.g. 1234 becomes "1,234" for en and "1.234" for de.
            val numberFormat = NumberFormat.getInstance(loc)

            // ---- Populate views ----

            if (authState != null && authState.isAuthenticated) {
                // A signed-in user with no snapshot gets the same zero state as one whose streak
                // is inactive.
                if (streakData != null && streakData.isActive) {
                    // Active streak
                    views.setTextViewText(
                        R.id.streak_count,
                        numberFormat.format(streakData.currentCount)
                    )
                    views.setTextViewText(
                        R.id.streak_label,
                        localizedContext.getString(R.string.widget_days_in_a_row)
                    )

                    // Milestone and longest-streak text is set only on medium and large layouts;
                    // small ones show just the count and label.
                    if (layoutId == R.layout.streak_widget_medium ||
                        layoutId == R.layout.streak_widget_large) {
                        // A null milestone distance is shown as 0 days.
                        val days = streakData.daysToNextMilestone ?: 0
                        views.setTextViewText(
                            R.id.milestone_text,
                            localizedContext.getString(R.string.widget_days_to_reward, days)
                        )
                        views.setTextViewText(
                            R.id.longest_streak_text,
                            localizedContext.getString(
                                R.string.widget_longest_streak,
                                streakData.longestStreak
                            )
                        )
                    }

                    if (layoutId == R.layout.streak_widget_large) {
                        // Days are joined with " • ", e.g. [Mon, Tue] gives "Mon • Tue"; an empty
                        // list sets empty text.
                        views.setTextViewText(
                            R.id.activity_days,
                            streakData.activityDays.joinToString(" • ")
                        )
                        views.setTextViewText(
                            R.id.activity_text,
                            localizedContext.getString(R.string.widget_recent_activity)
                        )
                    }
                } else {
                    // No active streak
                    views.setTextViewText(R.id.streak_count, numberFormat.format(0L))
                    // Here the milestone, longest-streak and activity views keep their layout
                    // defaults, because each update starts from a fresh RemoteViews.
                    views.setTextViewText(
                        R.id.streak_label,
                        localizedContext.getString(R.string.widget_start_today)
                    )
                }
            } else {
                // Not signed in
                views.setTextViewText(R.id.streak_count, "?")
                // A null auth state counts as signed out, so the count shows "?".
                views.setTextViewText(
                    R.id.streak_label,
                    localizedContext.getString(R.string.widget_log_in)
                )
            }

            // ---- Tap action ----

            val launchIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("homewidget://streak")
            )
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Binding the tap to the root view makes the whole widget clickable in all three
            // layouts.
            views.setOnClickPendingIntent(R.id.widget_root, pendingIntent)

            // ---- Apply ----

            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }
}
