/*
 * Checks under Robolectric that the manifest's launcher entry and both widget uris resolve to
 * MainActivity, and that the activity survives setup.
 */
package com.dalrera.dalrera_super_app

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launcherStartsMainActivity() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // This holds only if nothing during create, start or resume called finish().
        assertFalse(activity.isFinishing)
    }

    @Test
    fun widgetTapsOpenMainActivity() {
        for (uri in listOf("homewidget://streak", "homewidget://water")) {
            val tap = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            // Resolution uses the manifest's intent filters alone; no activity is started.
            assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
        }
    }
}
