/*
 * The token path saves the token before it broadcasts, so a receiver woken by the broadcast finds
 * the new token already stored. The message path turns each incoming message into one local
 * broadcast carrying its text.
 */
package org.zalrarex.solar.alc.fcm.service

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.zalrarex.solar.alc.config.ProjectConstants
import org.zalrarex.solar.alc.fcm.config.Config
import org.zalrarex.solar.alc.utils.ProjectSharedPreference

/**
 * Stores the device's FCM token and announces tokens and messages inside the app through local
 * broadcasts, which SplashScreenActivity listens for.
 */
class ProjectFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        ProjectSharedPreference.getInstance(this)!!.saveStringPreference(ProjectConstants.FCM_ID, token)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Config.REGISTRATION_COMPLETE))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // The notification body wins over the data entry. With neither present, the broadcast
        // still goes out with a null "message" extra.
        val message = remoteMessage.notification?.body ?: remoteMessage.data["message"]
        val pushNotification = Intent(Config.PUSH_NOTIFICATION)
        pushNotification.putExtra("message", message)
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)
    }
}
