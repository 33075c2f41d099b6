package org.zalrarex.solar.alc.ui.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessaging
import org.zalrarex.solar.alc.R
import org.zalrarex.solar.alc.fcm.config.Config
import org.zalrarex.solar.alc.fcm.utils.NotificationUtils
import org.zalrarex.solar.alc.interfaces.ILocationReceivedListener
import org.zalrarex.solar.alc.interfaces.OnPermissionGrantedListener
import org.zalrarex.solar.alc.rest.models.AtHomeLearner
import org.zalrarex.solar.alc.services.LocationService
import org.zalrarex.solar.alc.utils.Logging
import org.zalrarex.solar.alc.utils.Permissions
import org.zalrarex.solar.alc.utils.ProjectSharedPreference
import java.util.Calendar
import java.util.GregorianCalendar

class SplashScreenActivity : AppCompatActivity() {
    /**
     * Built in setupFCM during onCreate, which always runs before onResume registers it, so the
     * lateinit is set by then.
     */
    private lateinit var mRegistrationBroadcastReceiver: BroadcastReceiver
    private val SPLASH_SCREEN_TIMEOUT: Long = 3000
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * main thread.
     */
    private val handler = Handler()
    private val TAG = SplashScreenActivity::class.java.simpleName
    private var learner: AtHomeLearner? = null
    private var thisActivity: SplashScreenActivity? = null
    /**
     * Kept as one field so onDestroy can remove exactly this callback, stopping navigation if the
     * screen closes before the delay ends.
     */
    private val splashRunnable = Runnable {
        goToNext()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        // Must come before onResume, which registers the receiver this call creates.
        setupFCM()
        initData()
        // With the 3000 ms timeout, goToNext runs about three seconds after creation unless
        // onDestroy removes it first.
        handler.postDelayed(splashRunnable, SPLASH_SCREEN_TIMEOUT)
    }

    private fun initData() {
        thisActivity = this
        val txtVersion: TextView = findViewById(R.id.txtVersion)
        txtVersion.text = "V1.5"
        val txtCopyright: TextView = findViewById(R.id.txtCopyright)
        // The year is read from the device clock each time the screen is built.
        txtCopyright.text =
            "Copyright @ MKCL ${GregorianCalendar.getInstance().get(Calendar.YEAR)}"
    }

    private fun setupFCM() {
        val pref: ProjectSharedPreference = ProjectSharedPreference.getInstance(this)!!
        // When no id has been saved the fallback text is logged instead; this value is not stored
        // anywhere.
        val regId: String = pref.fetchStringPreference("fcm_id", "No key generated")
        Log.d(TAG, "initData: FCM Key: $regId")
        mRegistrationBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // One receiver serves both filters and tells them apart by action; a push without
                // a "message" extra shows the word null in the toast.
                if (intent.action == Config.REGISTRATION_COMPLETE) {
                    FirebaseMessaging.getInstance().subscribeToTopic(Config.TOPIC_GLOBAL)
                    displayFireBaseRegId()
                } else if (intent.action == Config.PUSH_NOTIFICATION) {
                    val message = intent.getStringExtra("message")
                    Toast.makeText(applicationContext, "Push notification: $message", Toast.LENGTH_LONG)
                            .show()
                }
            }
        }
    }

    private fun displayFireBaseRegId() {
        val pref: ProjectSharedPreference = ProjectSharedPreference.getInstance(this)!!
        // Unlike setupFCM, a missing id logs an empty string here.
        val regId: String = pref.fetchStringPreference("fcm_id", "")
        Log.d(TAG, "FireBase reg id: $regId")
    }

    override fun onDestroy() {
        // Removing the callback first keeps goToNext from starting another screen after this one
        // is destroyed.
        handler.removeCallbacks(splashRunnable)
        super.onDestroy()
    }

    /**
     * Static fields on LocationService are set before the service starts, so its first location
     * reaches this listener; the service is stopped after one location, and any exception is
     * printed and swallowed, leaving the splash without this route forward.
     */
    private fun startAccessingLocation() {
        try {
            LocationService.CurrentActivity = this
            LocationService.locationReceivedListener = object : ILocationReceivedListener {
                override fun onLocationReceived(location: Location) {
                    Logging.log("${location.latitude},${location.longitude}")
                    stopService(Intent(this@SplashScreenActivity, LocationService::class.java))
                    if (LocationService.IsGPSEnabled) {
                        handler.postDelayed(splashRunnable, SPLASH_SCREEN_TIMEOUT)
                    }
                }
            }
            startService(Intent(this, LocationService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getPermissions() {
        Permissions.getInstance(this)
            .requestAllPermissions(object : OnPermissionGrantedListener {
                // Grant reruns initData and posts the same delayed runnable that onCreate posts.
                override fun onPermissionGranted() {
                    initData()
                    handler.postDelayed(splashRunnable, SPLASH_SCREEN_TIMEOUT)
                }
            })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The Permissions helper's static listener receives every result, not only those for its
        // own request code.
        Permissions.onRequestPermissionsResultListener
            .onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for the permission request are forwarded only when they carry data.
        if (requestCode == Permissions.REQUEST_CODE) {
            if (data != null) {
                Permissions.onActivityResultListener
                    .onActivityResult(requestCode, resultCode, data)
            }
        }
        // If the user turns GPS on, the service is stopped and started again so it restarts with
        // the flag set; if not, finishAffinity closes this task's activities and the app exits.
        if (requestCode == LocationService.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                LocationService.IsGPSEnabled = true
                stopService(Intent(this, LocationService::class.java))

                startService(Intent(this, LocationService::class.java))
            } else {
                stopService(Intent(this, LocationService::class.java))
                finishAffinity()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val lbm: LocalBroadcastManager = LocalBroadcastManager.getInstance(this)

        // register to notification
        lbm.registerReceiver(
            mRegistrationBroadcastReceiver,
            IntentFilter(Config.REGISTRATION_COMPLETE)
        )
        // The same receiver gets a second filter; LocalBroadcastManager keeps both for that
        // receiver.
        lbm.registerReceiver(
            mRegistrationBroadcastReceiver,
            IntentFilter(Config.PUSH_NOTIFICATION)
        )

        // clear notifications
        NotificationUtils.clearNotifications(applicationContext)
    }

    override fun onPause() {
        val lbm: LocalBroadcastManager = LocalBroadcastManager.getInstance(this)
        // One unregister call drops every filter registered for this receiver, both actions
        // included.
        lbm.unregisterReceiver(
            mRegistrationBroadcastReceiver
        )
        super.onPause()
    }

    /**
     * finish is called on both paths so Back does not return to the splash.
     */
    private fun goToNext() {
        val preference: ProjectSharedPreference = ProjectSharedPreference.getInstance(this)!!
        if (preference.fetchBooleanPreference("IS_LOGIN_NEW", false)) {
            startActivityUsingRole()
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    /**
     * Always opens the language course screen, whatever the user's role, then closes the splash.
     */
    private fun startActivityUsingRole() {
        startActivity(Intent(this, LanguageCourseActivity::class.java))
        finish()
    }
}
