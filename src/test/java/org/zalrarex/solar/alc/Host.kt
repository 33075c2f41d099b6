package org.zalrarex.solar.alc

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.robolectric.RuntimeEnvironment

import com.google.firebase.FirebaseApp

import java.time.Duration

import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * What the Android device does for the app and Robolectric does not: it looks like Android to
 * Retrofit and OkHttp (so callbacks arrive on the main thread), starts Firebase as its init
 * provider would, and lets the main looper run while network answers arrive.
 */
object Host {

    fun actAsAndroid() {
        System.setProperty("java.vm.name", "Dalvik")
        // frames come with the clock, as on a device: the progress dialogs spin forever, and
        // frames that moved the clock on by themselves would never let the looper go idle
        ShadowChoreographer.setPaused(true)
    }

    fun startFirebase() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        }
    }

    /** Runs the main looper, network answers arriving meanwhile, for [steps] turns of about 30 ms. */
    fun run(steps: Int) = repeat(steps) { turn() }

    private fun turn() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }

    /** Runs the main looper until [condition] holds, for at most [seconds]. */
    fun waitFor(seconds: Long = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            turn()
            if (condition()) return
        }
        fail("timed out waiting")
    }

    /** The text of the latest ISnackBar toast. */
    fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvToasterText)?.text?.toString()

    /** Every visible text on the activity's screen, one per line. */
    fun screen(activity: Activity): String {
        val lines = mutableListOf("[${activity.javaClass.simpleName}] ${activity.title}")
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) lines.add("  ${view.text}")
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.window!!.decorView.isShown }?.let {
            lines.add("  -- dialog --")
            walk(it.window!!.decorView)
        }
        return lines.joinToString("\n")
    }
}
