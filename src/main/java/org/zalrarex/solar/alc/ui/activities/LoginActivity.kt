/*
 * Implements the login screen, which registers a learner with the server using a center code and a
 * learner code. A successful, unexpired registration saves the profile and learner, downloads the
 * topic list into the local database and opens the language course screen. On first launch, while
 * no states are stored, it downloads location masters in a fixed chain: states, then districts,
 * then talukas. One shared progress dialog covers each network step: it is shown after a request
 * is enqueued and hidden in that request's callbacks. Login flags, credentials and the profile
 * JSON go to shared preferences that later screens read.
 */
package org.zalrarex.solar.alc.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import com.google.gson.Gson

import dmax.dialog.SpotsDialog

import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_login.*

import org.zalrarex.solar.alc.R
import org.zalrarex.solar.alc.application.ProjectApplication
import org.zalrarex.solar.alc.config.ProjectURLConfig
import org.zalrarex.solar.alc.database.ProjectDatabaseHelper
import org.zalrarex.solar.alc.rest.models.AtHomeLearner
import org.zalrarex.solar.alc.rest.models.AtHomeTopic
import org.zalrarex.solar.alc.rest.models.District
import org.zalrarex.solar.alc.rest.models.State
import org.zalrarex.solar.alc.rest.models.Taluka
import org.zalrarex.solar.alc.rest.models.response.ALC
import org.zalrarex.solar.alc.ui.widgets.ViewDialog
import org.zalrarex.solar.alc.utils.ISnackBar
import org.zalrarex.solar.alc.utils.Network
import org.zalrarex.solar.alc.utils.ProjectSharedPreference

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles all three clickable views through the single onClick, compared by view identity, so a
 * new clickable view must be added both to initListener and to onClick.
 */
class LoginActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Shared progress dialog for every request. Callbacks hide it. Districts and talukas do not
     * show it again, so they rely on the dialog that getStates opened.
     */
    var alertDialog: SpotsDialog? = null
    private val TAG = LoginActivity::class.java.name
    private var alcProfile: ALC? = null
    private var SPLASH_SCREEN_TIMEOUT: Long = 0
    var viewDialog: ViewDialog? = null
    private val handler = Handler()

    /**
     * initListener runs before initData. initData may start the state download, so the views are
     * wired by the time any network callback runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initListener()
        initData()
    }

    private fun initListener() {
        linRegister.setOnClickListener(this)
        txtTermsAndConditions.setOnClickListener(this)
        btnViewDemo.setOnClickListener(this)
    }

    /**
     * The progress dialog must exist before getStates runs, because getStates force-unwraps it
     * after enqueueing. That is why the dialog is built above the state check.
     */
    private fun initData() {
        txtTermsAndConditions.setText(HtmlCompat.fromHtml("<u>Terms and Conditions</u>", HtmlCompat.FROM_HTML_MODE_LEGACY))
        alertDialog = SpotsDialog(this, " ")
        viewDialog = ViewDialog(this@LoginActivity)

        // Load the location masters once if no states are stored yet
        if (ProjectDatabaseHelper.getInstance(this).getAllStates(ProjectURLConfig.COUNTRY_ID).size == 0) {
            // Districts and talukas are fetched only through the chain that starts here, so a
            // stored state list also skips reloading the other two tables.
            getStates()
        }
    }

    /**
     * Register needs the terms checkbox, then non-empty fields, before any network call. The demo
     * button reads IS_DEMO_USER, which defaults to false, so a device that has never saved it goes
     * to demo registration.
     */
    override fun onClick(v: View?) {
        if (v == linRegister) {
            if (checkbox.isChecked) {
                if (validateCredentials()) {
                    sendDeviceConfigToServer()
                }
            } else {
                ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, "Please check terms and conditions.", ISnackBar.LENGTH_SHORT).show()
            }
        } else if (v == txtTermsAndConditions) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.example/terms-conditions")))
        } else if (v == btnViewDemo) {
            if (!ProjectSharedPreference.getInstance(this@LoginActivity)!!.fetchBooleanPreference("IS_DEMO_USER", false)) {
                startActivity(Intent(this@LoginActivity, DemoRegistrationActivity::class.java))
            } else {
                startActivity(Intent(this@LoginActivity, DemoTopicActivity::class.java))
            }
        }
    }

    /**
     * Checks the center code first and the learner code second, so only the first empty field's
     * message is shown. Text made only of spaces counts as empty because it is trimmed before the
     * check.
     */
    private fun validateCredentials(): Boolean {
        var flag = false
        if (etCenterCode.text.toString().trim().isEmpty()) {
            ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.txt_enter_valid_username), ISnackBar.LENGTH_SHORT).show()
        } else if (etLearnerCode.text.toString().trim().isEmpty()) {
            ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.txt_enter_valid_password), ISnackBar.LENGTH_SHORT).show()
        } else {
            flag = true
        }
        return flag
    }

    /**
     * Saving IS_DEMO_USER as false here means the demo button later opens demo registration again,
     * even after a demo session. LAST_LOGIN_DATE_TIME is stored as epoch milliseconds from the
     * device clock.
     */
    private fun saveUserDataToSharedPreference() {
        ProjectSharedPreference.getInstance(this@LoginActivity)!!.saveBooleanPreference("IS_DEMO_USER", false)
        ProjectSharedPreference.getInstance(this@LoginActivity)!!.saveBooleanPreference("IS_LOGIN_NEW", true)
        ProjectSharedPreference.getInstance(this@LoginActivity)!!.saveLongPrefernce("LAST_LOGIN_DATE_TIME", Calendar.getInstance().timeInMillis)


        // save username and password
        ProjectSharedPreference.getInstance(this@LoginActivity)!!.saveStringPreference("username", etCenterCode.text.toString())
        ProjectSharedPreference.getInstance(this@LoginActivity)!!.saveStringPreference("password", etLearnerCode.text.toString())

    }


    /**
     * Runs only from the topic callbacks, after registration has been accepted. Calling finish
     * removes the login screen from the back stack, so Back from the course screen does not return
     * here.
     */
    private fun goToNextActivity() {
        saveUserDataToSharedPreference()
        val intent = Intent(this, LanguageCourseActivity::class.java)
        startActivity(intent)

        finish()
    }

    /**
     * When there is no network, nothing happens and no message is shown. The dialog is shown after
     * enqueue because enqueue returns at once and the callback runs later on the main thread. If
     * building the request throws, the return skips the show.
     */
    private fun sendDeviceConfigToServer() {

        if (Network.checkNetworkConnection(this@LoginActivity)) {
            try {
                var atHomeLearner = AtHomeLearner()
                // The partner code is sent untrimmed, while the learner code is trimmed.
                atHomeLearner.partnerCode = etCenterCode.text.toString()
                atHomeLearner.learnerCode = etLearnerCode.text.toString().trim()
                // Uses whatever token has been saved under fcm_id, falling back to the given
                // default when none has been saved yet.
                atHomeLearner.fcmKey = ProjectSharedPreference.getInstance(this@LoginActivity)!!.fetchStringPreference("fcm_id", "")
                atHomeLearner.appId = 14

                val retrofitClient = ProjectApplication.retrofitClient
                // The response body is force-unwrapped in every branch below, so a successful
                // response with no body throws inside this callback.
                retrofitClient!!.interfaceObj!!.saveSelfStudyLearner(atHomeLearner).enqueue(object : Callback<AtHomeLearner?> {
                    override fun onResponse(call: Call<AtHomeLearner?>, response: Response<AtHomeLearner?>) {
                        // Hiding the dialog first means every branch below leaves the screen
                        // without a spinner. fetchTOC shows it again when login continues.
                        alertDialog!!.hide()
                        if (response.isSuccessful) {
                            if (response.code() == 200) {
                                // The server signals acceptance with a positive id. Zero or a
                                // negative id leads to the error messages below: -2 has its own
                                // message, and -1 and any other value share the invalid-code
                                // message.
                                if (response.body()!!.atHomeLearnerId > 0) {

                                    // The end date must match this pattern to parse. It is
                                    // compared with the current device time, so a device clock set
                                    // later than the end date is treated as expired, and in that
                                    // case nothing is saved.
                                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    val strDate = sdf.parse(response.body()!!.learningEndDate)
                                    if (Date().after(strDate)) {
                                        ISnackBar.make(this@LoginActivity,
                                                ISnackBar.MODE_SUCCESS,
                                                "Sorry!, your validity has been expired. Please contact your center.",
                                                ISnackBar.LENGTH_SHORT).show()


                                    } else {

                                        // The whole response body is kept as JSON under profile,
                                        // and its end date is also kept alone under
                                        // AUTO_EXPIRE_DATE for later expiry checks.
                                        ProjectSharedPreference.getInstance(this@LoginActivity)!!.saveStringPreference("profile", Gson().toJson(response.body()))
                                        ProjectSharedPreference.getInstance(this@LoginActivity)!!.saveStringPreference("AUTO_EXPIRE_DATE", response.body()!!.learningEndDate)

                                        // Copies the server id into the locally built request
                                        // object so that the row saved by addLearner carries the
                                        // server id along with the codes that were sent.
                                        atHomeLearner.atHomeLearnerId = response.body()!!.atHomeLearnerId
                                        ProjectSharedPreference.getInstance(this@LoginActivity)!!.saveIntegerPrefernce("USER_UNIQUE_ID", response.body()!!.atHomeLearnerId)
                                        ProjectSharedPreference.getInstance(this@LoginActivity)!!.saveStringPreference("LEARNER_CODE", atHomeLearner.learnerCode)
                                        ProjectSharedPreference.getInstance(this@LoginActivity)!!.saveStringPreference("userFullName", response.body()!!.name)

                                        ProjectDatabaseHelper.getInstance(this@LoginActivity).addLearner(atHomeLearner)
                                        ProjectSharedPreference.getInstance(this@LoginActivity)!!.saveBooleanPreference("is_fcm_send", true)

                                        // Topics are fetched only after the learner and
                                        // preferences are saved. The move to the next screen
                                        // happens inside fetchTOC's callback, not here.
                                        fetchTOC();
                                    }
                                } else {
                                    if (response.body()!!.atHomeLearnerId == -1) {
                                        ISnackBar.make(this@LoginActivity,
                                                ISnackBar.MODE_DANGER,
                                                "Either center code or learner code is invalid.",
                                                ISnackBar.LENGTH_SHORT).show()
                                    } else if (response.body()!!.atHomeLearnerId == -2) {
                                        ISnackBar.make(this@LoginActivity,
                                                ISnackBar.MODE_DANGER,
                                                "You have already activated this app once, for reactivation please contact your ALC.",
                                                ISnackBar.LENGTH_LONG).show()
                                    } else {
                                        ISnackBar.make(this@LoginActivity,
                                                ISnackBar.MODE_DANGER, "Either center code or learner code is invalid.",
                                                ISnackBar.LENGTH_SHORT).show()
                                    }
                                }

                            } else {
                                // A successful response with a code other than 200, such as 201,
                                // ends here with a server error and no login.
                                ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                            }
                        }
                    }

                    override fun onFailure(call: Call<AtHomeLearner?>, t: Throwable) {
                        alertDialog!!.hide()
                        Log.d(TAG, "OnFailure: $t")
                        ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                    }
                })
            } catch (e: Exception) {
                alertDialog!!.hide()
                ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                Log.d(TAG, "sendToServer: $e")
                return
            }
            alertDialog!!.show()
        }

    }

    /**
     * Requests the topics for ProjectURLConfig.APP_ID. A 200 response, an empty list or an
     * unsuccessful response all lead to goToNextActivity. A transport failure does not, so the
     * user stays on this screen even though the learner row and preferences are already saved.
     */
    private fun fetchTOC() {

        if (Network.checkNetworkConnection(this@LoginActivity)) {
            try {
                val retrofitClient = ProjectApplication.retrofitClient
                retrofitClient!!.interfaceObj!!.getSelfStudyTopicDetails(ProjectURLConfig.APP_ID.toString()).enqueue(object : Callback<ArrayList<AtHomeTopic>> {
                    override fun onResponse(call: Call<ArrayList<AtHomeTopic>>, response: Response<ArrayList<AtHomeTopic>>) {
                        alertDialog!!.dismiss()

                        if (response.isSuccessful) {
                            if (response.code() == 200) {
                                // Topics are stored only when the list is non-empty. An empty list
                                // still lets the learner continue, after a warning.
                                if (response.body()!!.size > 0) {
                                    ProjectDatabaseHelper.getInstance(this@LoginActivity).addTopics(response.body()!!)

                                    goToNextActivity()

                                } else {
                                    ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, "No topics available.", ISnackBar.LENGTH_SHORT).show()
                                    goToNextActivity()

                                }
                            }
                        } else {
                            ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                            goToNextActivity()
                        }
                    }

                    override fun onFailure(call: Call<ArrayList<AtHomeTopic>>, t: Throwable) {
                        alertDialog!!.hide()
                        Log.d(TAG, "OnFailure: $t")
                        ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                    }
                })
            } catch (e: Exception) {
                alertDialog!!.hide()
                ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                Log.d(TAG, "sendToServer: $e")
                return
            }
            // Shown after enqueue, as in the other requests. The callback's dismiss or hide closes
            // it.
            alertDialog!!.show()
        }
    }

    /**
     * First step of the location chain. getDistrict is called after any response, successful or
     * not, but a transport failure stops the chain there with an error message.
     */
    private fun getStates() {
        if (Network.checkNetworkConnection(this@LoginActivity)) {
            try {
                val retrofitClient = ProjectApplication.retrofitClient
                retrofitClient!!.interfaceObj!!.getStates("https://api.example/SolarAlc_v1/common/stateMaster").enqueue(object : Callback<ArrayList<State>> {
                    override fun onResponse(call: Call<ArrayList<State>>, response: Response<ArrayList<State>>) {


                        if (response.isSuccessful) {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                // Clearing the table before saving keeps repeated downloads from
                                // duplicating rows. A non-200 response leaves the existing table
                                // untouched.
                                ProjectDatabaseHelper.getInstance(this@LoginActivity).truncateStateTable()
                                ProjectDatabaseHelper.getInstance(this@LoginActivity).saveState(response.body()!!)
                            }
                        }

                        // Districts are requested only after states are handled, so the three
                        // downloads run one after another, never at the same time.
                        getDistrict()
                    }

                    override fun onFailure(call: Call<ArrayList<State>>, t: Throwable) {
                        alertDialog!!.hide()
                        Log.d(TAG, "OnFailure: $t")
                        ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                    }
                })
            } catch (e: Exception) {
                alertDialog!!.hide()
                ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                Log.d(TAG, "sendToServer: $e")
                return
            }
            alertDialog!!.show()
        }
    }

    /**
     * Second step. It does not show the dialog itself: the dialog opened by getStates stays
     * visible until the taluka response or a failure hides it.
     */
    private fun getDistrict() {
        if (Network.checkNetworkConnection(this@LoginActivity)) {
            try {
                val retrofitClient = ProjectApplication.retrofitClient
                retrofitClient!!.interfaceObj!!.getDistricts("https://api.example/SolarAlc_v1/common/districtMaster").enqueue(object : Callback<ArrayList<District>> {
                    override fun onResponse(call: Call<ArrayList<District>>, response: Response<ArrayList<District>>) {
                        if (response.isSuccessful) {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                ProjectDatabaseHelper.getInstance(this@LoginActivity).truncateDistrictTable()
                                ProjectDatabaseHelper.getInstance(this@LoginActivity).saveDistrict(response.body()!!)

                            }
                        }

                        // Talukas follow after any district response, in the same way states lead
                        // to districts.
                        getTalukas();
                    }

                    override fun onFailure(call: Call<ArrayList<District>>, t: Throwable) {
                        alertDialog!!.hide()
                        Log.d(TAG, "OnFailure: $t")
                        ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                    }
                })
            } catch (e: Exception) {
                alertDialog!!.hide()
                ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                Log.d(TAG, "sendToServer: $e")
            }
        }
    }


    /**
     * Last step of the chain. Its response hides the dialog that getStates opened, whatever the
     * outcome, and it starts no further request.
     */
    private fun getTalukas() {

        if (Network.checkNetworkConnection(this@LoginActivity)) {
            try {
                val retrofitClient = ProjectApplication.retrofitClient
                retrofitClient!!.interfaceObj!!.getTalukas("https://api.example/SolarAlc_v1/common/talukaMaster").enqueue(object : Callback<ArrayList<Taluka>> {
                    override fun onResponse(call: Call<ArrayList<Taluka>>, response: Response<ArrayList<Taluka>>) {
                        alertDialog!!.hide()
                        if (response.isSuccessful) {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                // Same replace-all order as for states and districts: the table is
                                // emptied, then filled from the response body.
                                ProjectDatabaseHelper.getInstance(this@LoginActivity).truncateTalukaTable()
                                ProjectDatabaseHelper.getInstance(this@LoginActivity).saveTaluka(response.body()!!)
                            }
                        }
                    }

                    override fun onFailure(call: Call<ArrayList<Taluka>>, t: Throwable) {
                        alertDialog!!.hide()
                        Log.d(TAG, "OnFailure: $t")
                        ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                    }
                })
            } catch (e: Exception) {
                alertDialog!!.hide()
                ISnackBar.make(this@LoginActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                Log.d(TAG, "sendToServer: $e")
            }
        }
    }

}
