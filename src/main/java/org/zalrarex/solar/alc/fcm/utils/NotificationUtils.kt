package org.zalrarex.solar.alc.fcm.utils

import android.app.NotificationManager
import android.content.Context

object NotificationUtils {

    /**
     * Removes every notification this app has put in the tray.
     */
    fun clearNotifications(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
    }
}
