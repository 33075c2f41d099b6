/*
 * Collects a demo learner's name, mobile number, gender and a state, district and tahsil choice,
 * then posts them to the server. If the server returns a non-empty topic list, the profile and
 * topics are stored locally and the demo topic screen opens. States load from the local database
 * when the screen is created. Picking a state loads its districts, and picking a district loads
 * its talukas; each pick clears the text of the levels below it. The chosen ids sit in nullable
 * fields that saveDemoLearnerToServer reads with !!, after validate has checked the matching text
 * fields.
 */
package org.zalrarex.solar.alc.ui.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ListView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import dmax.dialog.SpotsDialog

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_demo_registration.*

import org.zalrarex.solar.alc.R
import org.zalrarex.solar.alc.application.ProjectApplication
import org.zalrarex.solar.alc.config.ProjectURLConfig
import org.zalrarex.solar.alc.database.ProjectDatabaseHelper
import org.zalrarex.solar.alc.rest.IProjectRetrofitAPI
import org.zalrarex.solar.alc.rest.models.AtHomeTopic
import org.zalrarex.solar.alc.rest.models.DemoLearner
import org.zalrarex.solar.alc.rest.models.District
import org.zalrarex.solar.alc.rest.models.State
import org.zalrarex.solar.alc.rest.models.Taluka
import org.zalrarex.solar.alc.utils.ISnackBar
import org.zalrarex.solar.alc.utils.Network
import org.zalrarex.solar.alc.utils.ProjectSharedPreference

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DemoRegistrationActivity : AppCompatActivity(), View.OnClickListener {

    private val TAG: String = DemoRegistrationActivity::class.java.name

    /**
     * Id of the chosen state, set in the state dialog together with the edtState text; null until
     * the first pick.
     */
    private var state: Int? = null
    /**
     * Districts of the chosen state, loaded from the database when a state is picked; while null,
     * tapping edtDistrict only shows a snackbar.
     */
    private var districts: ArrayList<District>? = null
    private var district: Int? = null
    private var talukas: ArrayList<Taluka>? = null
    /**
     * Chosen taluka id, sent to the server as cityId.
     */
    private var taluka: Int? = null
    /**
     * Loaded once in initData for ProjectURLConfig.COUNTRY_ID; the state dialog reads it with !!,
     * so it must be filled before edtState is tapped.
     */
    private var states: ArrayList<State>? = null
    /**
     * Progress dialog created in initData; saveDemoLearnerToServer and its callbacks dereference
     * it with !!, so it must exist before Next is pressed.
     */
    var alertDialog: SpotsDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_demo_registration)
        // Both calls come after setContentView because the synthetic view references resolve
        // against the inflated layout.
        initListener()
        initData()
    }

    private fun initListener() {
        edtState.setOnClickListener(this)
        edtDistrict.setOnClickListener(this)
        edtTahsil.setOnClickListener(this)
        btnNext.setOnClickListener(this)

        // The !! throws if the theme provides no action bar; the up arrow is handled in
        // onOptionsItemSelected.
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        edtMobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // a full 10-digit number moves the user on to the state picker
                if (s.toString().length == 10) {
                    // Fires each time the text length becomes exactly 10, for example on the tenth
                    // typed digit or on a 10-character paste; currentFocus is then the field being
                    // typed into, and its window token is used to close the keyboard.
                    hideSoftKeyboard(this@DemoRegistrationActivity.currentFocus!!)
                    edtState.requestFocus()
                }
            }

        })

    }

    private fun initData() {
        val db = ProjectDatabaseHelper.getInstance(this)
        states = db.getAllStates(ProjectURLConfig.COUNTRY_ID)
        title = "Welcome, Demo User"

        // A single-space message is passed as the dialog text.
        alertDialog = SpotsDialog(this, " ")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The activity finishes, but the event is still passed to super and super's result is
        // returned.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        // Clicks arrive only from the four views registered in initListener, each of which has an
        // id.
        when (v!!.id) {
            R.id.edtState -> {
                var builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setTitle("Select State")

                var arr: java.util.ArrayList<String> = java.util.ArrayList()
                // Dialog rows keep the order of states, so the tapped index i maps straight back
                // to states[i].
                for (s in states!!) {
                    arr.add(s.stateName)
                }

                builder.setItems(
                    arr.toTypedArray(),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            // For example, tapping the third row (i = 2) stores states[2].stateId
                            // and shows that state's name.
                            state = states!![i].stateId
                            edtState.setText(arr[i])
                            districts =
                                ProjectDatabaseHelper.getInstance(this@DemoRegistrationActivity)
                                    .getDistricts(
                                        states!![i].stateId
                                    )

                            tilDistrict.requestFocus()
                            // Clearing the lower texts makes validate reject Next until a district
                            // and tahsil are picked again for the new state.
                            edtDistrict.setText("")
                            edtTahsil.setText("")
                        }

                    })
                var dialog: AlertDialog = builder.create()
                // The list view exists once create() has run, so the divider is styled before
                // show().
                val lv: ListView = dialog.getListView()
                lv.setDivider(ColorDrawable(Color.BLUE))
                lv.setDividerHeight(1)


                dialog.show()

            }

            R.id.edtDistrict -> {
                // Districts exist only after a state has been picked, so this guard enforces the
                // state-first order.
                if (districts != null) {
                    var builder: AlertDialog.Builder = AlertDialog.Builder(this)
                    builder.setTitle("Select District")

                    var arr: java.util.ArrayList<String> = java.util.ArrayList()
                    for (d in districts!!) {
                        arr.add(d.districtName)
                    }

                    builder.setItems(
                        arr.toTypedArray(),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                district = districts!![i].districtId
                                edtDistrict.setText(arr[i])
                                talukas =
                                    ProjectDatabaseHelper.getInstance(this@DemoRegistrationActivity)
                                        .getTalukas(
                                            districts!![i].districtId
                                        )

                                // A new district makes the old tahsil text meaningless, so it is
                                // cleared and focus moves on to the tahsil field.
                                edtTahsil.setText("")
                                edtTahsil.requestFocus()
                            }

                        })
                    var dialog: AlertDialog = builder.create()
                    val lv: ListView = dialog.getListView()
                    lv.setDivider(ColorDrawable(Color.BLUE))
                    lv.setDividerHeight(1)


                    dialog.show()
                } else {
                    ISnackBar.make(
                        this,
                        ISnackBar.MODE_DANGER,
                        "Please select State first!!",
                        ISnackBar.LENGTH_SHORT
                    ).show()
                }
            }

            R.id.edtTahsil -> {
                if (talukas != null) {
                    var builder: AlertDialog.Builder = AlertDialog.Builder(this)
                    builder.setTitle("Select Tahsil")

                    var arr: java.util.ArrayList<String> = java.util.ArrayList()
                    for (t in talukas!!) {
                        arr.add(t.talukaName)
                    }

                    builder.setItems(
                        arr.toTypedArray(),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                // Same index mapping as the other dialogs: row i stands for
                                // talukas[i].
                                taluka = talukas!![i].talukaId
                                edtTahsil.setText(arr[i])
                            }

                        })
                    var dialog: AlertDialog = builder.create()

                    val lv: ListView = dialog.getListView()
                    lv.setDivider(ColorDrawable(Color.BLUE))
                    lv.setDividerHeight(1)

                    dialog.show()
                } else {
                    ISnackBar.make(
                        this,
                        ISnackBar.MODE_DANGER,
                        "Please select District first!!",
                        ISnackBar.LENGTH_SHORT
                    ).show()
                }
            }

            R.id.btnNext -> {
                // Nothing is sent unless every required field passes; validate shows its own
                // message on failure.
                if (validate()) {
                    saveDemoLearnerToServer()
                }
            }
        }


    }

    private fun saveDemoLearnerToServer() {
        // When checkNetworkConnection returns false, the method returns without any message.
        if (Network.checkNetworkConnection(this)) {
            try {
                val demoLearner = DemoLearner()

                demoLearner.appId = ProjectURLConfig.APP_ID
                demoLearner.name = edtFName.text.toString()
                demoLearner.mobileNo = edtMobile.text.toString()
                // validate has checked the texts, and each text is set only together with its id
                // in the dialog callbacks, so these ids are non-null here.
                demoLearner.stateId = state!!
                demoLearner.districtId = district!!
                demoLearner.cityId = taluka!!
                // Gender is not validated, so an empty string is sent when no radio button is
                // checked.
                demoLearner.gender = getGender()


                // A missing client or interface throws here, and the catch block below handles it.
                var retrofitObject: IProjectRetrofitAPI =
                    ProjectApplication.retrofitClient!!.interfaceObj!!
                var demoLearnerCall: Call<ArrayList<AtHomeTopic>> =
                    retrofitObject.saveSelfStudyDemoLearnerCommon(demoLearner)
                // enqueue returns at once; on Android, Retrofit delivers the callbacks later on
                // the main thread.
                demoLearnerCall.enqueue(object : Callback<ArrayList<AtHomeTopic>> {
                    override fun onResponse(
                        call: Call<ArrayList<AtHomeTopic>>,
                        response: Response<ArrayList<AtHomeTopic>>
                    ) {
                        // Dismissing first means every response branch ends with the progress
                        // dialog gone.
                        alertDialog!!.dismiss()
                        // A body is handled only for HTTP 200; any other status shows the server
                        // error message.
                        if (response.isSuccessful) {
                            // isSuccessful accepts any 2xx code, so a 201, for example, reaches
                            // the server_error branch below.
                            if (response.code() == 200) {
                                val demoTopics: ArrayList<AtHomeTopic>? = response.body()
                                // An empty list leaves the user on this screen with an error, and
                                // nothing is stored.
                                if (demoTopics!!.size > 0) {
                                    //save to preference
                                    ProjectSharedPreference.getInstance(this@DemoRegistrationActivity)!!
                                        .saveStringPreference(
                                            "DEMO_LEARNER_PROFILE",
                                            Gson().toJson(demoLearner)
                                        )
                                    // This flag and the JSON profile saved above are written
                                    // before the topics and before navigation.
                                    ProjectSharedPreference.getInstance(this@DemoRegistrationActivity)!!
                                        .saveBooleanPreference("IS_DEMO_USER", true)

                                    //save topics to local db
                                    ProjectDatabaseHelper.getInstance(this@DemoRegistrationActivity)
                                        .truncateTOCTable()
                                    // Truncating first makes the stored topics exactly this
                                    // response's list instead of adding to earlier ones.
                                    ProjectDatabaseHelper.getInstance(this@DemoRegistrationActivity)
                                        .addTopics(response.body())

                                    gotoNextActivity()
                                } else {
                                    ISnackBar.make(
                                        this@DemoRegistrationActivity,
                                        ISnackBar.MODE_DANGER,
                                        "Error in fetching demo videos.",
                                        ISnackBar.LENGTH_SHORT
                                    ).show()
                                }

                            } else {
                                ISnackBar.make(
                                    this@DemoRegistrationActivity,
                                    ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error),
                                    ISnackBar.LENGTH_SHORT
                                ).show()
                            }
                        } else
                            ISnackBar.make(this@DemoRegistrationActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()

                    }

                    override fun onFailure(call: Call<ArrayList<AtHomeTopic>>, t: Throwable) {
                        // A network or conversion failure hides the progress dialog, logs the
                        // throwable and shows the generic server error.
                        alertDialog!!.hide()
                        Log.d(TAG, "OnFailure: $t")
                        ISnackBar.make(
                            this@DemoRegistrationActivity,
                            ISnackBar.MODE_DANGER,
                            getString(R.string.server_error),
                            ISnackBar.LENGTH_SHORT
                        ).show()
                    }

                })

            } catch (e: Exception) {
                // Only exceptions thrown while building or enqueuing the request land here;
                // returning keeps the progress dialog from being shown below.
                alertDialog!!.dismiss()
                ISnackBar.make(
                    this,
                    ISnackBar.MODE_DANGER,
                    getString(R.string.server_error),
                    ISnackBar.LENGTH_SHORT
                ).show()
                Log.d(TAG, "sendToServer: $e")
                return
            }

            // This runs on the main thread before any callback can, so the dialog is showing by
            // the time onResponse or onFailure closes it.
            alertDialog!!.show()
        }
    }

    private fun gotoNextActivity() {
        //start demo topic activity
        val intent = Intent(this, DemoTopicActivity::class.java)
        startActivity(intent)
        // Finishing removes registration from the back stack, so Back from the topic screen does
        // not return here.
        finish()
    }

    private fun getGender(): String {
        // checkedRadioButtonId is -1 when nothing is checked, which falls to the else branch.
        val selectedId = radioGroupGender.checkedRadioButtonId
        return when (selectedId) {
            R.id.radioFeMale -> "Female"
            R.id.radioTransgender -> "Transgender"
            R.id.radioMale -> "Male"
            else -> "";
        }
    }

    private fun validate(): Boolean {
        // Trimming makes a name of only spaces count as empty.
        if (edtFName.text.toString().trim() == "") {
            ISnackBar.make(
                this,
                ISnackBar.MODE_DANGER,
                "Please enter Full Name!",
                ISnackBar.LENGTH_SHORT
            ).show()
            return false
        } else if (edtMobile.text.toString().length != 10) {
            ISnackBar.make(
                this,
                ISnackBar.MODE_DANGER,
                "Please enter 10 digit Mobile Number!",
                ISnackBar.LENGTH_SHORT
            ).show()
            return false
        } else if (edtState.text.toString().trim() == "") {
            ISnackBar.make(
                this,
                ISnackBar.MODE_DANGER,
                "Please select State!!",
                ISnackBar.LENGTH_SHORT
            ).show()
            return false
        } else if (edtDistrict.text.toString().trim() == "") {
            ISnackBar.make(
                this,
                ISnackBar.MODE_DANGER,
                "Please select District!!",
                ISnackBar.LENGTH_SHORT
            ).show()
            return false
        } else if (edtTahsil.text.toString().trim() == "") {
            ISnackBar.make(
                this,
                ISnackBar.MODE_DANGER,
                "Please select Tahsil!!",
                ISnackBar.LENGTH_SHORT
            ).show()
            return false
        }


        // Reached only when every check above has passed.
        return true
    }

    private fun hideSoftKeyboard(view: View) {
        val inputMethodManager: InputMethodManager =
            this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // The token comes from the passed view, so that view must be attached to this window;
        // flags 0 means no special hide behaviour.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

}
