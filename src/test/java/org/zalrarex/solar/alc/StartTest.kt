package org.zalrarex.solar.alc

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.widget.TextView

import java.time.Duration
import java.util.Calendar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.zalrarex.solar.alc.ui.activities.LanguageCourseActivity
import org.zalrarex.solar.alc.ui.activities.LoginActivity
import org.zalrarex.solar.alc.ui.activities.SplashScreenActivity

class StartTest : AppTest() {

    @Test
    fun splashShowsVersionAndCopyrightThenLoginAfterThreeSeconds() {
        val splash = launch(SplashScreenActivity::class.java)
        assertEquals("V1.5", splash.findViewById<TextView>(R.id.txtVersion).text)
        val copyright = splash.findViewById<TextView>(R.id.txtCopyright).text.toString()
        // Only the prefix and the current year are fixed, and the text between them is not
        // checked.
        assertTrue(copyright, copyright.startsWith("Copyright @ ") &&
                copyright.endsWith(" ${Calendar.getInstance().get(Calendar.YEAR)}"))
        // After 2800 ms nothing has started, and 200 ms more, 3000 in all, must start
        // LoginActivity and finish the splash, so the delay falls between those two times.
        idle(2800)
        assertNull(started(splash))
        idle(200)
        assertEquals(LoginActivity::class.java.name, started(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashOpensDashboardOnceActivated() {
        // After activated(), the same 3000 ms wait leads to LanguageCourseActivity instead of
        // login.
        activated()
        val splash = launch(SplashScreenActivity::class.java)
        idle(3000)
        assertEquals(LanguageCourseActivity::class.java.name, started(splash)!!.component!!.className)
    }

    @Test
    fun splashClearsNotificationsWhenResumed() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // One notification is posted first, so the zero count after setup shows that the splash
        // removed it, not that none existed.
        manager.notify(7, Notification.Builder(app, "default").setSmallIcon(R.drawable.ic_launcher).build())
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }
}
