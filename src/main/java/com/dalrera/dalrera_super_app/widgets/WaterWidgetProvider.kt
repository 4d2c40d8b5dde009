/*
 * Renders each water home-screen widget from cached JSON. On every update it reads the auth state
 * and the water snapshot through WidgetDataHelper, picks one of three layouts from the widget's
 * current minimum size, and fills the text and progress bar in the snapshot's locale. Signed-out,
 * signed-in with data, and signed-in without data each get their own display. Quick-add buttons
 * send background broadcasts whose URI names the amount, and a tap on the root opens the app. A
 * resize goes back through the same update path for that one widget.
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
import es.antonborri.home_widget.HomeWidgetBackgroundIntent
import es.antonborri.home_widget.HomeWidgetProvider
import java.text.NumberFormat
import java.util.Locale

class WaterWidgetProvider : HomeWidgetProvider() {

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        val widgetData = WidgetDataHelper.getSharedPreferences(context)
        // Rebuilding here lets a resize switch between the small, medium and large layouts, and
        // only the resized widget is redrawn.
        onUpdate(context, appWidgetManager, intArrayOf(appWidgetId), widgetData)
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {
        for (appWidgetId in appWidgetIds) {
            val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
            val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

            // Sizes are in dp. For example, 250x250 gives large and 150x100 gives small, while
            // 250x100 or 150x150 fall through to medium because only one dimension crosses its
            // threshold.
            val layoutId = when {
                minWidth >= 200 && minHeight >= 200 -> R.layout.water_widget_large
                minWidth < 200 && minHeight < 110 -> R.layout.water_widget_small
                else -> R.layout.water_widget_medium
            }

            val views = RemoteViews(context.packageName, layoutId)

            val authState = WidgetDataHelper.getAuthState(context)
            val waterData = WidgetDataHelper.getWaterData(context)

            // With no water snapshot, which includes the signed-out case, text and numbers use
            // English; otherwise the snapshot's language tag overrides the device locale.
            val locale = Locale.forLanguageTag(waterData?.locale ?: "en")
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            // Strings resolved through this context follow the chosen locale, so the labels match
            // the digit grouping from numberFormat.
            val localizedContext = context.createConfigurationContext(config)
            val numberFormat = NumberFormat.getInstance(locale)

            // A null auth state, from a missing or unparseable entry, counts as signed out and is
            // checked before any water data.
            if (authState?.isAuthenticated != true) {
                views.setTextViewText(R.id.water_text, localizedContext.getString(R.string.widget_log_in))
                views.setProgressBar(R.id.water_progress, 100, 0, false)
            } else if (waterData != null) {
                val formattedIntake = numberFormat.format(waterData.currentIntake)
                val formattedGoal = numberFormat.format(waterData.dailyGoal)
                views.setTextViewText(
                    R.id.water_text,
                    localizedContext.getString(R.string.widget_water_format, formattedIntake, formattedGoal)
                )
                // The bar shows the stored percentage as it is, on a 0 to 100 scale; it is not
                // recomputed here from intake and goal.
                views.setProgressBar(R.id.water_progress, 100, waterData.percentage, false)

                if (layoutId == R.layout.water_widget_medium || layoutId == R.layout.water_widget_large) {
                    // Only the first five entries are listed, one per line. For example, an entry
                    // of 1000 in an en locale reads "+1,000 <ml label> - <timestamp>", with the
                    // timestamp shown exactly as stored.
                    val recentText = waterData.recentEntries
                        .take(5)
                        .joinToString("\n") { entry ->
                            val amt = numberFormat.format(entry.amount)
                            "+$amt ${localizedContext.getString(R.string.widget_ml)} - ${entry.timestamp}"
                        }
                    views.setTextViewText(
                        R.id.recent_entries_text,
                        recentText.ifEmpty { localizedContext.getString(R.string.widget_no_recent_entries) }
                    )
                }
            } else {
                // Auth exists but no cached water data
                val formattedZero = numberFormat.format(0)
                // 2000 matches the dailyGoal fallback in WidgetDataHelper.getWaterData, so this
                // placeholder agrees with a snapshot that lacks a goal.
                val formattedDefault = numberFormat.format(2000)
                views.setTextViewText(
                    R.id.water_text,
                    localizedContext.getString(R.string.widget_water_format, formattedZero, formattedDefault)
                )
                views.setProgressBar(R.id.water_progress, 100, 0, false)
            }

            // Quick-add buttons send background broadcasts handled by the app
            if (layoutId == R.layout.water_widget_small || layoutId == R.layout.water_widget_medium) {
                // Small and medium layouts expose one button, wired to the 250 amount; the large
                // layout wires three buttons, for 150, 250 and 500.
                val quickAddPending = HomeWidgetBackgroundIntent.getBroadcast(
                    context,
                    Uri.parse("homewidget://water_quick_add_250")
                )
                views.setOnClickPendingIntent(R.id.btn_quick_add, quickAddPending)
            } else if (layoutId == R.layout.water_widget_large) {
                val add150Pending = HomeWidgetBackgroundIntent.getBroadcast(
                    context,
                    Uri.parse("homewidget://water_quick_add_150")
                )
                views.setOnClickPendingIntent(R.id.btn_quick_add_150, add150Pending)

                val add250Pending = HomeWidgetBackgroundIntent.getBroadcast(
                    context,
                    Uri.parse("homewidget://water_quick_add_250")
                )
                views.setOnClickPendingIntent(R.id.btn_quick_add_250, add250Pending)

                val add500Pending = HomeWidgetBackgroundIntent.getBroadcast(
                    context,
                    Uri.parse("homewidget://water_quick_add_500")
                )
                views.setOnClickPendingIntent(R.id.btn_quick_add_500, add500Pending)
            }

            // Open-app intent
            val openIntent = PendingIntent.getActivity(
                context, 0,
                Intent(Intent.ACTION_VIEW, Uri.parse("homewidget://water")),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Request code 0 is shared by all widgets, so FLAG_UPDATE_CURRENT reuses one
            // PendingIntent; a mutability flag is required when targeting Android 12 or later.
            views.setOnClickPendingIntent(R.id.widget_root, openIntent)

            // The whole RemoteViews replaces the widget, so any view not set above shows the
            // layout's own default.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
