/*
 * Checks that the messaging service stores a fresh token under the "fcm_id" preference and shows
 * an incoming data message as a toast while the splash screen is up.
 */
package org.zalrarex.solar.alc

import com.google.firebase.messaging.RemoteMessage

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import org.zalrarex.solar.alc.fcm.service.ProjectFirebaseMessagingService
import org.zalrarex.solar.alc.ui.activities.SplashScreenActivity

class PushTest : AppTest() {

    @Test
    fun aNewTokenIsStoredAndAMessageIsToastedOnTheSplashScreen() {
        Host.startFirebase()
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        val service = Robolectric.buildService(ProjectFirebaseMessagingService::class.java).create().get()

        service.onNewToken("token-1")
        idle()
        assertEquals("token-1", prefs.fetchStringPreference("fcm_id", ""))

        // The toast text is "Push notification: " followed by the data "message" value, and each
        // assertion comes only after idle() has run.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.example").addData("message", "Class at 5").build())
        idle()
        assertEquals("Push notification: Class at 5", ShadowToast.getTextOfLatestToast())
    }
}
