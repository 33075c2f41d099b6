/*
 * The launch helper builds an activity from an intent, runs the services that activity started,
 * prints the screen and returns it. fromSplash chains the splash screen to whatever it opens next.
 * A run goes through the splash, the login screen's stored location lists, an optional activation,
 * and the dashboard's language choice. It ends with a second pass through the splash.
 */
package org.zalrarex.solar.alc

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.zalrarex.solar.alc.database.ProjectDatabaseHelper
import org.zalrarex.solar.alc.ui.activities.LoginActivity
import org.zalrarex.solar.alc.ui.activities.SplashScreenActivity

import java.time.Duration

/**
 * The start command's runner (start.sh), not a test: runs the app from its launcher activity
 * against the server named by -Dalc.server and prints each screen it reaches. With
 * -Dalc.centerCode and -Dalc.learnerCode it also activates that learner on the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    private fun launch(intent: Intent): Activity {
        // Forgets earlier dialogs, so the dialog search after activation sees only those of the
        // newest screen.
        ShadowDialog.reset()
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        // the host runs the services the screen starts (the update check)
        generateSequence { shadowOf(activity).nextStartedService }.forEach {
            // Each started intent is taken once, and the sequence ends at the first null. Each
            // service gets a single start command with startId 1.
            Robolectric.buildService(Class.forName(it.component!!.className) as Class<Service>, it).create().startCommand(0, 1)
        }
        Host.run(50)
        println(Host.screen(activity))
        return activity
    }

    private fun fromSplash(): Activity {
        val splash = launch(Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java))
        // Advances the main looper by three simulated seconds, so the splash's pending work can
        // start the screen read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return launch(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun start() {
        Host.actAsAndroid()
        Host.startFirebase()
        println("server: " + System.getProperty("alc.server"))
        val screen = fromSplash()
        // A splash that leads anywhere but the login screen ends the run after that screen is
        // printed.
        if (screen !is LoginActivity) return
        Host.waitFor { ProjectDatabaseHelper.getInstance(screen).getAllStates(97).isNotEmpty() }
        val db = ProjectDatabaseHelper.getInstance(screen)
        println("location masters stored: " + db.getAllStates(97).joinToString { it.stateName })
        val centerCode = System.getProperty("alc.centerCode") ?: return
        screen.findViewById<EditText>(R.id.etCenterCode).setText(centerCode)
        screen.findViewById<EditText>(R.id.etLearnerCode).setText(System.getProperty("alc.learnerCode"))
        screen.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        screen.findViewById<android.view.View>(R.id.linRegister).performClick()
        // Activation either starts a next screen or leaves a toast. The toast text is printed
        // either way, and no new screen ends the run.
        Host.waitFor { shadowOf(screen).peekNextStartedActivity() != null || Host.lastToast() != null }
        Host.lastToast()?.let { println("message: $it") }
        val dashboard = launch(shadowOf(screen).nextStartedActivity ?: return)
        // The language choice is the last showing AlertDialog that has a list; if there is none,
        // the run ends.
        val languages = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .lastOrNull { it.isShowing && it.listView != null }?.listView ?: return
        println("-- English chosen --")
        languages.performItemClick(languages.adapter.getView(0, null, languages), 0, 0)
        Host.run(100)
        println(Host.screen(dashboard))
        println("-- the app opened again --")
        fromSplash()
    }
}
