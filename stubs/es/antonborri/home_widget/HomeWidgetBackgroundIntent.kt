// Stand-in for the home_widget plugin's HomeWidgetBackgroundIntent, which no registry here serves.
// It makes the broadcast that carries a widget's uri back to the app in the background.
package es.antonborri.home_widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

object HomeWidgetBackgroundIntent {

    fun getBroadcast(context: Context, uri: Uri?): PendingIntent {
        val intent = Intent().setPackage(context.packageName).setData(uri)
        // Unlike the plugin's, this intent names no receiver class or action.
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
