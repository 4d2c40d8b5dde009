/*
 * Launches the app through its launcher intent, loads widget JSON from a file into the widgets'
 * preferences, and then places the streak and water widgets at three sizes each, printing the
 * layout name and every named text, progress bar and click target. Last, it resolves a tap on a
 * streak widget to the activity it would open. One HomeScreen holds all widget state, and store
 * runs before any place so that the data is already written when each widget is first shown.
 */
package com.dalrera.dalrera_super_app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.dalrera.dalrera_super_app.widgets.HomeScreen
import com.dalrera.dalrera_super_app.widgets.StreakWidgetProvider
import com.dalrera.dalrera_super_app.widgets.WaterWidgetProvider
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start (see README), not a test: the normal test run leaves it out, and it asserts nothing.
 * Android is Robolectric here. It launches the app, places both widgets at each size on the
 * home screen with the data that -Dwidgets names, and prints what a user would see.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenStart {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One HomeScreen serves every placement, so a widget id taken in the loop is still valid for
     * the tap at the end.
     */
    private val home = HomeScreen(app)

    @Test
    fun start() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class comes from the launch intent, not from a fixed name, so whichever activity the
        // manifest makes the launcher is started.
        val activityClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        // setup() takes the activity through create, start and resume until it is visible; a crash
        // there stops the run before any widget is placed.
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        println("Launcher started ${activity.componentName.className}")

        // A relative path resolves against the working directory.
        val file = File(System.getProperty("widgets", "stubs/widget_data.json"))
        println("Widget data from $file")
        val data = JSONObject(file.readText())
        // Only the three known keys that the file has are stored, and a missing one is not
        // written. Each value is turned back into text with toString, so a nested object is stored
        // as JSON text.
        home.store(listOf("auth_state", "streak_data", "water_data")
            .filter { data.has(it) }.associateWith { data.get(it).toString() })

        // Ends as the id of the last streak widget placed, the 250x250 one, because the loop
        // overwrites it at each size.
        var streakWidget = 0
        for (provider in listOf(StreakWidgetProvider::class.java, WaterWidgetProvider::class.java)) {
            for ((width, height) in listOf(150 to 100, 250 to 100, 250 to 250)) {
                val widgetId = home.place(provider, width, height)
                if (provider == StreakWidgetProvider::class.java) streakWidget = widgetId
                println("\n${provider.simpleName} at ${width}x$height dp: layout ${home.layout(widgetId)}")
                show(home.view(widgetId))
            }
        }

        // !! stops the run if the click neither started an activity nor sent a broadcast.
        val tap = home.click(home.view(streakWidget))!!
        // Resolves the tap against the manifest's intent filters to name the activity that would
        // start; nothing is started.
        val opened = app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name
        println("\nTapping the streak widget sends ${tap.dataString}, which opens $opened")
    }

    private fun show(view: View) {
        // Views without an id have no resource name and are not printed, but their children are
        // still visited.
        if (view.id != View.NO_ID) {
            val name = app.resources.getResourceEntryName(view.id)
            when (view) {
                is TextView -> println("  $name: \"${view.text.toString().replace("\n", "\\n")}\"")
                is ProgressBar -> println("  $name: ${view.progress} of ${view.max}")
            }
            // click clears earlier broadcasts first, so the uri printed belongs to this view.
            if (view.hasOnClickListeners()) println("  $name click -> ${home.click(view)?.dataString}")
        }
        // Depth-first in child order, so the output follows the layout's order.
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
