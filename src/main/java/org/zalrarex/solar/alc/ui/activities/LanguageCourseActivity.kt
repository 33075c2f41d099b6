/*
 * Runs the signed-in learner's main screen: the profile stored in preferences is parsed with Gson,
 * shown in the navigation drawer, and used to call the center, while a list shows topics read from
 * the local database for the chosen language. Topic sync goes through Retrofit: fetchTOC loads the
 * topic table and, from its response, starts a profile sync that stores the expiry date and an
 * upload of learning logs. A shared progress dialog is shown after the topic request is queued and
 * hidden by the log upload path. At startup it checks for an app update, whose completion
 * broadcast opens an update prompt while the screen is resumed, and it warns or stops the learner
 * based on the stored expiry date. The search box looks up subtopics locally before opening the
 * search screen.
 */
package org.zalrarex.solar.alc.ui.activities

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.text.HtmlCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions

import dmax.dialog.SpotsDialog

import java.text.SimpleDateFormat
import java.util.Date

import org.zalrarex.solar.alc.R
import org.zalrarex.solar.alc.adapter.TopicListAdapter
import org.zalrarex.solar.alc.application.ProjectApplication
import org.zalrarex.solar.alc.config.ProjectURLConfig
import org.zalrarex.solar.alc.database.ProjectDatabaseHelper
import org.zalrarex.solar.alc.interfaces.IConfirmDialogListener
import org.zalrarex.solar.alc.interfaces.IDailgoueInterface
import org.zalrarex.solar.alc.interfaces.IDailgoueInterfaceExpiration
import org.zalrarex.solar.alc.interfaces.ILanguage
import org.zalrarex.solar.alc.rest.models.AtHomeLearner
import org.zalrarex.solar.alc.rest.models.AtHomeTopic
import org.zalrarex.solar.alc.services.CheckUpdateService
import org.zalrarex.solar.alc.ui.widgets.ProjectDialog
import org.zalrarex.solar.alc.ui.widgets.ViewDialog
import org.zalrarex.solar.alc.utils.ISnackBar
import org.zalrarex.solar.alc.utils.Logout
import org.zalrarex.solar.alc.utils.MobileInformation
import org.zalrarex.solar.alc.utils.Network
import org.zalrarex.solar.alc.utils.ProjectDateTimePicker
import org.zalrarex.solar.alc.utils.ProjectSharedPreference
import org.zalrarex.solar.alc.utils.SocialShare

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own listener for the language dialog, update prompt, expiration dialog, exit
 * confirmation and search box, so the overrides below are reached through the dialogs and views
 * this activity hands itself to.
 */
class LanguageCourseActivity : AppCompatActivity(), ILanguage, IDailgoueInterface,
    IDailgoueInterfaceExpiration, IConfirmDialogListener,
    SearchView.OnQueryTextListener {
    private val TAG: String = LanguageCourseActivity::class.java.name
    /**
     * Assigned in initData and registered or unregistered in onResume and onPause, which
     * dereference it with !!, so it must be set before the first onResume.
     */
    private var mRegistrationBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Progress dialog shared by fetchTOC and saveLearningLogToServer; it is created in initData,
     * and every show or hide uses !!, so those calls assume initData got that far.
     */
    var alertDialog: SpotsDialog? = null
    var viewDialog: ViewDialog? = null
    /**
     * Created empty in initData and handed to the adapter; fetchTOC and afterLanguageSelect refill
     * this same list object and then notify the adapter, rather than replacing it.
     */
    private var topicList: ArrayList<AtHomeTopic>? = null
    /**
     * Built over topicList in initData; later refreshes only call notifyDataSetChanged on it.
     */
    private lateinit var topicListAdapter: TopicListAdapter
    /**
     * Set from the stored profile in initListener; initData, displayExpirationDialog, the call
     * button and syncProfile all read it, so it must be assigned before any of them runs.
     */
    private lateinit var learner: AtHomeLearner


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The order matters: initListener sets learner and, through initData, builds the dialog,
        // list and receiver that later steps and onResume depend on, and displayExpirationDialog
        // reads learner.learningEndDate, so it must come after initListener.
        checkUpdateAPP()
        setupDrawer()
        initListener()
        checkExpirationLogic()
        displayExpirationDialog()
    }


    /**
     * Links the action bar's home button to the drawer; syncState makes the toggle match whether
     * the drawer is open or closed.
     */
    private fun setupDrawer() {
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val toggle = ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(R.id.drawer_layout),
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        toggle.syncState()
    }


    private fun initListener() {
        val preference = ProjectSharedPreference.getInstance(this)
        // Falls back to a built-in JSON profile when no "profile" preference is stored, so parsing
        // below always has text to work on.
        val strProfile = preference!!.fetchStringPreference(
            "profile",
            "{\n                \"name\": \"Test User\",\n                \"mobileNo\": \"9423XXXXXX\",\n                \"fcmKey\": \"FCM_KEY_PLACEHOLDER\",\n                \"atHomeLearnerId\": 1,\n                \"appId\": 14,\n                \"learnerCode\": \"2942XXXXXXXXX\",\n                \"partnerCode\": \"29210073\",\n                \"solarLearnerId\": 0,\n                \"reactivationStatus\": 0,\n                \"photoUrl\": \"\",\n                \"centerCode\": \"1234XXXXXX\",\n                \"centerName\": \"TEST CENTER\",\n                \"centerMobile\": \"9988XXXXXX\",\n                \"learningEndDate\": \"2020-09-27 12:12:12\"\n            }".trimMargin()
        )
        // The keys of the stored JSON must match AtHomeLearner's fields for Gson to fill them;
        // keys that do not match are left at the field defaults.
        learner = Gson().fromJson(strProfile, AtHomeLearner::class.java)
        Log.d(TAG, "name: ==${learner.name}")

        // The activity title greets the learner by name and repeats on every launch because it is
        // set in onCreate's path.
        title = "Welcome, ${learner.name}"

        findViewById<TextView>(R.id.txtCenterContact).setOnClickListener {

            // Asks for CALL_PHONE at tap time; only onGranted is overridden, so a denial does
            // nothing beyond what the permissions library does by default.
            Permissions.check(
                this/*context*/,
                Manifest.permission.CALL_PHONE,/*permission*/
                null,
                object : PermissionHandler() {
                    override fun onGranted() {
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which is why the permission check above is needed.
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = Uri.parse("tel:${learner.centerMobile}")
                        startActivity(intent)
                    }
                })
        }
        initData()
    }

    /**
     * Fills the drawer header from learner, then sets up the progress dialog, the language prompt,
     * the topic list and the update receiver; any exception in that sequence stops the remaining
     * steps and shows its message in an error popup.
     */
    private fun initData() {
        try {
            findViewById<TextView>(R.id.txtUserName).text = learner.name

            findViewById<TextView>(R.id.txtCenter).text = HtmlCompat.fromHtml(
                "Center:<br><b>${learner.centerName}</b>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            findViewById<TextView>(R.id.txtCenterContact).text =
                HtmlCompat.fromHtml(
                    "Center Contact:<br><b><u>${learner.centerMobile}</b></u>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            findViewById<TextView>(R.id.txtCourse).text =
                HtmlCompat.fromHtml("Course:<br><b>MS-CIT Refresh</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            findViewById<TextView>(R.id.txtLoginId).text = HtmlCompat.fromHtml(
                "Learner Code:<br><b>${learner.learnerCode}</b>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // learningEndDate must be shaped year-month-day hour:minute:second. It is shown as
            // day, abbreviated month in the default locale, then year. A parse failure or a missing
            // date only leaves the validity text as it is.
            try {
                val formatter = SimpleDateFormat("dd-MMM-yyyy")
                val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                findViewById<TextView>(R.id.txtValidity).text =
                    HtmlCompat.fromHtml(
                        "Validity:<br><b>${formatter.format(simpleDate.parse(learner.learningEndDate))}</b>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The title is a single space, so the dialog shows only its animation.
            alertDialog = SpotsDialog(this, " ")
            // The activity is passed as the ILanguage listener, so choosing a language comes back
            // through afterLanguageSelect, which loads the list and may start the daily sync.
            ProjectDialog.showLanguageDialog(this, this)
            topicList = ArrayList()
            findViewById<RecyclerView>(R.id.recyclerViewTOC).setLayoutManager(LinearLayoutManager(this))
            findViewById<RecyclerView>(R.id.recyclerViewTOC).setItemAnimator(DefaultItemAnimator())
            topicListAdapter = TopicListAdapter(
                topicList!!,
                this
            )
            findViewById<RecyclerView>(R.id.recyclerViewTOC).setAdapter(topicListAdapter)
            // Prompts for an update once the update check reports back
            mRegistrationBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    openCustomDialgoue()
                }
            }
        } catch (e: Exception) {
            // A failure here can leave topicList, the adapter or the receiver unset, and later
            // calls that use !! on them depend on this block having completed.
            ProjectDialog.popUpDialog(this, "Error", e.message.toString())
        }
    }

    /**
     * Warns about upcoming expiry: the day count comes from AUTO_EXPIRE_DATE, while the date shown
     * in the message comes from learner.learningEndDate, so the two may differ until the stored
     * profile is refreshed.
     */
    private fun displayExpirationDialog() {
        try {
            val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val preference = ProjectSharedPreference.getInstance(this)

            val ciDate = simpleDate.parse(
                preference!!.fetchStringPreference(
                    "AUTO_EXPIRE_DATE",
                    "2024-07-31 12:00:00"
                )
            )
            // Whole days are found by integer division, which truncates toward zero: 15 days and
            // 20 hours ahead gives 15, and 1.5 days past gives -1.
            val dayDiff = (ciDate.time - Date().time) / (1000 * 60 * 60 * 24)
            val days = dayDiff.toInt()
            // Only exactly 15 or 10 days, or anything at or below 5, opens the popup. For example,
            // 12 or 11 days shows nothing, while 3 days shows it. A date already passed gives zero
            // or a negative count, which also falls in the last branch, so an expired learner sees
            // this popup as well as the one from checkExpirationLogic.
            if (days == 15) {
                val formatter = SimpleDateFormat("dd-MMM-yyyy")
                val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                ProjectDialog.popUpDialog(
                    this,
                    "Validity",
                    "Your validity for the app is $days days. Last date of learning is ${
                        formatter.format(
                            simpleDate.parse(learner.learningEndDate)
                        )
                    }"
                )
            } else if (days == 10) {
                val formatter = SimpleDateFormat("dd-MMM-yyyy")
                val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                ProjectDialog.popUpDialog(
                    this,
                    "Validity",
                    "Your validity for the app is $days days. Last date of learning is ${
                        formatter.format(
                            simpleDate.parse(learner.learningEndDate)
                        )
                    }"
                )
            } else if (days <= 5) {
                val formatter = SimpleDateFormat("dd-MMM-yyyy")
                val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                ProjectDialog.popUpDialog(
                    this,
                    "Validity",
                    "Your validity for the app is $days days. Last date of learning is ${
                        formatter.format(
                            simpleDate.parse(learner.learningEndDate)
                        )
                    }"
                )
            }
        } catch (e: Exception) {
            // Any parse failure lands here, including a learningEndDate in the wrong shape, and
            // this expiration dialog's button reaches customDailgoueExpiration, which closes the
            // activity.
            ProjectDialog.showCustomDialogExpiration(
                this, null,
                "Incomplete profile information received. Please contact your ALC.", "Ok", "",
                this
            )
        }

    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app with the
     * action "checkUpdateComplete" reach the receiver.
     */
    private fun registerReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mRegistrationBroadcastReceiver!!,
            IntentFilter("checkUpdateComplete")
        )
    }

    override fun onResume() {
        // Registering on every resume pairs with unregistering in onPause; an update result
        // broadcast while the screen is paused is not received.
        registerReceiver()

        super.onResume()

    }

    /**
     * Must stay paired with onResume, since the same receiver object is registered and
     * unregistered on each cycle.
     */
    override fun onPause() {
        // Unregister since the activity is not visible
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver!!)
        super.onPause()
    }

    /**
     * Starts the update check only when Network reports a connection; the current version is
     * passed so the service can compare, and the result comes back as the local broadcast handled
     * by mRegistrationBroadcastReceiver.
     */
    private fun checkUpdateAPP() {
        try {
            if (Network.checkNetworkConnection(this)) {
                Log.d(TAG, "checkUpdateAPP: Version==" + MobileInformation.getAppVersion(this))
                val intent = Intent(this, CheckUpdateService::class.java)
                intent.putExtra(CheckUpdateService.VERSION_CODE, MobileInformation.getAppVersion(this))
                startService(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the update prompt with this activity as listener, so the positive button reaches
     * customDailgoue.
     */
    private fun openCustomDialgoue() {
        Log.d(TAG, "openCustomDialgoue: ")
        ProjectDialog.showCustomDialog(
            this@LanguageCourseActivity, null,
            resources.getString(R.string.update_msg),
            resources.getString(R.string.update_btnName),
            resources.getString(R.string.later_btnName),
            this@LanguageCourseActivity
        )
    }

    /**
     * Opens the store listing for the app and finishes this screen; if no app can handle the
     * intent, startActivity throws, the exception is printed, and the screen stays open.
     */
    override fun customDailgoue() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=org.zalrarex.solar.mscitrefresh&hl")
            startActivity(intent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes the topic list, then saves the selected language and marks that a choice was made.
     * The list is filled using the language stored before this save, so the new choice is used by
     * the next read of "language".
     */
    override fun afterLanguageSelect(language: String) {
        topicList!!.clear()
        topicList!!.addAll(
            ProjectDatabaseHelper.getInstance(this).fetchTopic(
                ProjectSharedPreference.getInstance(
                    this
                )!!.fetchStringPreference("language", "English")
            )
        )
        topicListAdapter.notifyDataSetChanged()
        ProjectSharedPreference.getInstance(this)!!.saveStringPreference(
            "language",
            language
        )
        ProjectSharedPreference.getInstance(this)!!.saveBooleanPreference(
            "language_selection",
            true
        )
        // Runs after each language choice, including the one prompted at startup, so the daily
        // sync check happens on every launch once a language is picked.
        syncAutomaticallyOnceAppOpened()
    }

    /**
     * Returning true shows the menu; the search item's SearchView sends submits and text changes
     * to this activity.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.dashboard_menu, menu)
        val search = menu.findItem(R.id.search)
        val searchView = search.actionView as SearchView
        searchView.setOnQueryTextListener(this)

        return true

    }


    /**
     * The home button opens the drawer, and the other items open the language dialog, share text,
     * or start a full topic sync.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(
                GravityCompat.START
            )
            R.id.action_language ->
                ProjectDialog.showLanguageDialog(this, this)
            R.id.action_share ->
                SocialShare.shareTextOnWhatsapp(this, getString(R.string.share_message))
            R.id.action_sync ->fetchTOC()
        }
        // When the drawer is open it is closed and the superclass result is returned; otherwise
        // true is returned, marking the item as handled.
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            return super.onOptionsItemSelected(item)
        } else {
            return true
        }

    }

    /**
     * Asks for confirmation, then clears the session through Logout and opens the login screen.
     */
    private fun logout() {
        ProjectDialog.showConfirmDialog(this,
            "Logout!",
            "Do you really want to logout?",
            "Logout",
            "Cancel",
            object : IConfirmDialogListener {
                override fun onClicked(isPositive: Boolean) {
                    if (isPositive) {
                        Logout.doLogout(this@LanguageCourseActivity)
                        val intent = Intent(this@LanguageCourseActivity, LoginActivity::class.java)
                        // CLEAR_TASK with NEW_TASK removes this activity and the rest of the task,
                        // so Back from the login screen cannot return here.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }
            })
    }

    /**
     * Back first closes an open drawer; only with the drawer closed does it ask whether to exit.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else {
            showConfirmDialog()
        }
    }

    /**
     * Uses the activity as the confirm listener, so the answer arrives in onClicked below.
     */
    private fun showConfirmDialog() {
        ProjectDialog.showConfirmDialog(
            this,
            "Exit!",
            "Do you really want to exit?",
            "Exit",
            "Cancel",
            this
        )
    }

    /**
     * Exit confirmation result: a positive answer finishes the activity; cancel leaves it open.
     */
    override fun onClicked(isPositive: Boolean) {
        if (isPositive) {
            finish()
        }
    }

    /**
     * Fetches all topics for this app's id and, on a usable reply, replaces the local topic table
     * and reloads the list. With no connection nothing happens and no dialog is shown. The
     * progress dialog is shown only after the request is queued and is hidden by
     * saveLearningLogToServer, which the response handler calls.
     */
    private fun fetchTOC() {
        if (Network.checkNetworkConnection(this)) {
            try {
                ProjectApplication.retrofitClient!!.interfaceObj!!.getSelfStudyTopicDetails(ProjectURLConfig.APP_ID.toString())
                    .enqueue(object : Callback<ArrayList<AtHomeTopic>> {
                        override fun onResponse(
                            call: Call<ArrayList<AtHomeTopic>>,
                            response: Response<ArrayList<AtHomeTopic>>
                        ) {
                            // Both follow-up syncs run on every response, whatever its status, so
                            // the profile and log uploads are tried even when the topic reply is
                            // an error.
                            syncProfile()
                            saveLearningLogToServer()
                            if (response.isSuccessful) {
                                if (response.code() == 200) {
                                    // An empty but successful reply leaves the existing table
                                    // untouched and only shows a snackbar, so a learner does not
                                    // lose cached topics when the server returns nothing.
                                    if (response.body()!!.size > 0) {
                                        // The table is truncated before the new topics are added,
                                        // so topics missing from the latest reply no longer
                                        // appear.
                                        ProjectDatabaseHelper.getInstance(this@LanguageCourseActivity)
                                            .truncateTOCTable()
                                        ProjectDatabaseHelper.getInstance(this@LanguageCourseActivity)
                                            .addTopics(response.body())
                                        // Reloads from the database rather than using the response
                                        // directly, so only topics for the stored language are
                                        // listed.
                                        topicList!!.clear()
                                        topicList!!.addAll(
                                            ProjectDatabaseHelper.getInstance(this@LanguageCourseActivity)
                                                .fetchTopic(
                                                    ProjectSharedPreference.getInstance(this@LanguageCourseActivity)!!
                                                        .fetchStringPreference(
                                                            "language",
                                                            "Marathi"
                                                        )
                                                )
                                        )
                                        topicListAdapter.notifyDataSetChanged()
                                    } else
                                        ISnackBar.make(
                                            this@LanguageCourseActivity,
                                            ISnackBar.MODE_DANGER,
                                            "No topics available.",
                                            ISnackBar.LENGTH_SHORT
                                        )
                                            .show()
                                }
                            }
                        }

                        // A network or conversion failure hides the dialog here, because
                        // saveLearningLogToServer is not called on this path.
                        override fun onFailure(call: Call<ArrayList<AtHomeTopic>>, t: Throwable) {
                            alertDialog!!.hide()
                            Log.d(TAG, "OnFailure: $t")
                            ISnackBar.make(
                                this@LanguageCourseActivity,
                                ISnackBar.MODE_DANGER,
                                getString(R.string.server_error),
                                ISnackBar.LENGTH_SHORT
                            ).show()

                        }
                    })

            } catch (ex: Exception) {
                // A failure to build or queue the request also hides the dialog and returns early,
                // so the show call below is skipped.
                alertDialog!!.hide()
                ISnackBar.make(this, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                Log.d(TAG, "sendToServer: $ex")
                return
            }
            // Runs after enqueue returns; the callbacks are posted later on the main thread, so
            // this show happens before any hide from those callbacks.
            alertDialog!!.show()
        }
    }

    /**
     * On the fetchTOC path, this method is where the progress dialog gets hidden: directly when
     * there is no log or no connection, or in the upload callback.
     */
    private fun saveLearningLogToServer() {
        // Uploads all locally stored learning-log rows in one request; when the list is empty, no
        // request is made.
        val learningLog = ProjectDatabaseHelper.getInstance(this).fetchAllLog()
        if (learningLog.size > 0) {
            if (Network.checkNetworkConnection(this)) {
                try {
                    ProjectApplication.retrofitClient!!.interfaceObj!!.saveSelfStudyLearningLogCommon(learningLog)
                        .enqueue(object : Callback<Int> {
                            override fun onResponse(call: Call<Int>, response: Response<Int>) {
                                alertDialog!!.hide()
                                if (response.isSuccessful) {
                                    if (response.code() == 200) {
                                        // Rows are marked as uploaded only when the server's count
                                        // matches the number sent. For example, 12 rows with a
                                        // reply of 12 calls updateLogUpload, while a reply of 10
                                        // only logs a message and leaves the rows unmarked.
                                        if (learningLog.size == response.body()) {
                                           if(ProjectDatabaseHelper.getInstance(this@LanguageCourseActivity).updateLogUpload(learningLog))
                                            Log.d(TAG, "Log updated")
                                           else
                                            Log.d(TAG, "Log not updated by local DB")

                                        } else
                                            Log.d(TAG, "Log not updated by server DB")
                                    }
                                }
                            }

                            override fun onFailure(call: Call<Int>, t: Throwable) {
                                alertDialog!!.hide()
                                Log.d(TAG, "OnFailure: $t")
                                ISnackBar.make(
                                    this@LanguageCourseActivity,
                                    ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error),
                                    ISnackBar.LENGTH_SHORT
                                ).show()

                            }
                        })

                } catch (ex: Exception) {
                    // Hides the dialog and returns before the show below, so a failed enqueue does
                    // not leave the dialog visible.
                    alertDialog!!.hide()
                    ISnackBar.make(
                        this,
                        ISnackBar.MODE_DANGER,
                        getString(R.string.server_error),
                        ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "sendToServer: $ex")
                    return
                }
                // Shown again while the upload is in flight; the upload's own callbacks hide it.
                alertDialog!!.show()
            } else
                alertDialog!!.hide()
        } else
            alertDialog!!.hide()

    }


    /**
     * Refreshes the learner's expiry date from the server and stores it as AUTO_EXPIRE_DATE, which
     * checkExpirationLogic and displayExpirationDialog read. The learner object and the stored
     * "profile" are not changed here.
     */
    private fun syncProfile() {
        if (Network.checkNetworkConnection(this)) {
            try {
                val token = ProjectSharedPreference.getInstance(this)!!
                    .fetchStringPreference("fcm_id", "")
                // The stored "fcm_id" token is sent with the learner code; with no stored token an
                // empty value is sent.
                ProjectApplication.retrofitClient!!.interfaceObj!!.SYNCLearnerProfileDetailsCommon(
                    learner.learnerCode,
                    1054,
                    token
                )
                    .enqueue(object : Callback<AtHomeLearner> {
                        override fun onResponse(
                            call: Call<AtHomeLearner>,
                            response: Response<AtHomeLearner>
                        ) {
                            if (response.isSuccessful) {
                                if (response.code() == 200) {
                                    // The server's learningEndDate is stored as it arrives; it
                                    // must follow the pattern the expiry checks parse, or their
                                    // parsing will fail on the next launch.
                                    ProjectSharedPreference.getInstance(this@LanguageCourseActivity)!!
                                        .saveStringPreference(
                                            "AUTO_EXPIRE_DATE",
                                            response.body()!!.learningEndDate
                                        )
                                }
                            }
                        }

                        override fun onFailure(call: Call<AtHomeLearner>, t: Throwable) {

                            Log.d(TAG, "OnFailure: $t")
                            ISnackBar.make(
                                this@LanguageCourseActivity,
                                ISnackBar.MODE_DANGER,
                                getString(R.string.server_error),
                                ISnackBar.LENGTH_SHORT
                            ).show()
                        }
                    })

            } catch (ex: Exception) {
                ISnackBar.make(
                    this,
                    ISnackBar.MODE_DANGER,
                    getString(R.string.server_error),
                    ISnackBar.LENGTH_SHORT
                ).show()
                Log.d(TAG, "sendToServer: $ex")
            }
        }
    }

    /**
     * Runs fetchTOC and syncProfile at most once per day, deciding by comparing today against
     * SYNC_DATE and then saving today as the new SYNC_DATE.
     */
    private fun syncAutomaticallyOnceAppOpened() {
        try {
            // Formatting and then parsing today keeps only the fields dateFormatter_show prints,
            // so the comparison below works at that resolution instead of the current time.
            val currentDate: String = ProjectDateTimePicker.dateFormatter_show.format(Date())

            val today: Date = ProjectDateTimePicker.dateFormatter_show.parse(currentDate)

            val serverDate: Date = ProjectDateTimePicker.dateFormatter_show.parse(
                ProjectSharedPreference.getInstance(this)!!
                    .fetchStringPreference(
                        "SYNC_DATE",
                        "2020-04-15"
                    )
            )
            Log.d(TAG, " system_date : $today")
            Log.d(TAG, "server_date : $serverDate")

            // after is strict, so a second launch on the same day, when today equals SYNC_DATE,
            // skips the sync.
            if (today.after(serverDate)) {
                fetchTOC()
                // fetchTOC's response also calls syncProfile, so a reply to that request leads to
                // a second profile sync.
                syncProfile()
                Log.d(TAG, "Date for auto sync system_date : $today")
                Log.d(TAG, "Date for auto sync server_date : $serverDate")

                // The date is saved as soon as the requests are queued, before any reply, so a
                // failed sync is not retried until the stored date is earlier than today again.
                ProjectSharedPreference.getInstance(baseContext)!!
                    .saveStringPreference(
                        "SYNC_DATE",
                        ProjectDateTimePicker.dateFormatter_show.format(Date())
                    )
            }
        } catch (e: Exception) {
            ProjectDialog.popUpDialog(this, "Error", e.message.toString())
        }
    }

    /**
     * Blocks use after expiry: once the current time is past AUTO_EXPIRE_DATE, the expiration
     * dialog opens and its button finishes the activity. A date that cannot be parsed is only
     * printed, and the screen stays usable.
     */
    private fun checkExpirationLogic() {
        try {
            val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val ciDate = simpleDate.parse(
                ProjectSharedPreference.getInstance(this)!!.fetchStringPreference(
                    "AUTO_EXPIRE_DATE", "2024-07-31 12:00:00"
                )
            )
            if (Date().after(ciDate)) {
                ProjectDialog.showCustomDialogExpiration(
                    this@LanguageCourseActivity, null,
                    "Sorry!, your validity has been expired. Please contact your center.", "Ok", "",
                    this@LanguageCourseActivity
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used by both expiration dialogs, the expired one and the incomplete-profile one, so either
     * button closes this activity.
     */
    override fun customDailgoueExpiration() {
        finish()
    }

    /**
     * Submitting at least three characters runs a subtopic search in the stored language just to
     * see if there are results; only the query text is passed on, and TopicSearchActivity gets it
     * as "searchString".
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        // For example, "ab" shows the hint and starts no search, while "abc" searches.
        if (query!!.length >= 3) {
            val searchedList =
                ProjectDatabaseHelper.getInstance(this).fetchSubTopicSearch(
                    query, ProjectSharedPreference.getInstance(this)!!.fetchStringPreference(
                        "language", "English"
                    )
                )

            // A search with no matches shows a snackbar and keeps the user on this screen.
            if (searchedList.size > 0) {
                val intent = Intent(this, TopicSearchActivity::class.java)
                intent.putExtra("searchString", query)
                startActivity(intent)
            } else
                ISnackBar.make(this, ISnackBar.MODE_SUCCESS, "No search found!!", ISnackBar.LENGTH_SHORT).show()

        } else {
            ISnackBar.make(this, ISnackBar.MODE_SUCCESS, "Please enter more than 2 character!!", ISnackBar.LENGTH_SHORT).show()
        }
        // Assumes some view holds focus, normally the search field, since currentFocus is
        // dereferenced with !!.
        hideSoftKeyboard(currentFocus!!)
        return true
    }

    /**
     * The view supplies the window token; hiding uses flags of 0, so no extra conditions limit it.
     */
    private fun hideSoftKeyboard(view: View) {
        val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Returning true without doing anything means typing does not filter the list; only a submit
     * searches.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        return true
    }
}
