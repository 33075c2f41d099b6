/*
 * Drives LoginActivity end to end against the test server. It covers downloading location masters
 * when none are stored, activating a learner from a centre code and a learner code, and the
 * refusals and errors along the way. register() fills the form and presses the register control.
 * The tests then run the main looper until the reply lands, and check the request body, stored
 * preferences and database rows, the toast shown and the next activity started.
 */
package org.zalrarex.solar.alc

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText

import com.google.gson.Gson

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import org.zalrarex.solar.alc.Host.lastToast
import org.zalrarex.solar.alc.Host.waitFor
import org.zalrarex.solar.alc.rest.models.AtHomeLearner
import org.zalrarex.solar.alc.rest.models.District
import org.zalrarex.solar.alc.rest.models.State
import org.zalrarex.solar.alc.rest.models.Taluka
import org.zalrarex.solar.alc.ui.activities.DemoRegistrationActivity
import org.zalrarex.solar.alc.ui.activities.DemoTopicActivity
import org.zalrarex.solar.alc.ui.activities.LanguageCourseActivity
import org.zalrarex.solar.alc.ui.activities.LoginActivity

class LoginTest : AppTest() {
    private val activate = "/app_v1/common/saveSelfStudyLearnerCommon"

    /**
     * Resets toasts first, so a check right after sees only the toast this attempt raised.
     */
    private fun register(login: LoginActivity, center: String, code: String, tick: Boolean = true) {
        ShadowToast.reset()
        login.findViewById<EditText>(R.id.etCenterCode).setText(center)
        login.findViewById<EditText>(R.id.etLearnerCode).setText(code)
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = tick
        login.findViewById<View>(R.id.linRegister).performClick()
    }

    @Test
    fun locationMastersAreFetchedAndStoredWhenNoStatesAreStored() {
        // The masters are fetched because the database starts with no states; each path answers
        // with a one-item list.
        answer("/SolarAlc_v1/common/stateMaster", listOf(State(stateId = 27, stateName = "Maharashtra", countryId = 97)))
        answer("/SolarAlc_v1/common/districtMaster", listOf(District(districtId = 2701, districtName = "Pune", stateId = 27)))
        answer("/SolarAlc_v1/common/talukaMaster", listOf(Taluka(talukaId = 9, districtId = 2701, talukaName = "Haveli")))
        launch(LoginActivity::class.java)
        waitFor { db.getTalukas(2701).isNotEmpty() }
        assertEquals("Maharashtra", db.getAllStates(97).single().stateName)
        assertEquals("Pune", db.getDistricts(27).single().districtName)
        assertEquals("Haveli", db.getTalukas(2701).single().talukaName)
    }

    @Test
    fun aMasterListWithAnEmptyFieldIsLeftOutAndTheDatabaseStaysUsable() {
        // Each list carries a null field. None of them may be stored, yet the database must keep
        // accepting writes afterwards.
        answer("/SolarAlc_v1/common/stateMaster", "[{\"stateId\":27,\"stateName\":\"Maharashtra\",\"countryId\":97,\"vsStateCode\":null}]")
        answer("/SolarAlc_v1/common/districtMaster", "[{\"districtId\":2701,\"districtName\":null,\"stateId\":27}]")
        answer("/SolarAlc_v1/common/talukaMaster", "[{\"talukaId\":9,\"districtId\":2701,\"talukaName\":\"Haveli\",\"Enabled\":null}]")
        launch(LoginActivity::class.java)
        // Waits until no dialog is showing, taken as the end of the download.
        waitFor { dialog() == null }
        assertTrue(db.getAllStates(97).isEmpty() && db.getDistricts(27).isEmpty() && db.getTalukas(2701).isEmpty())
        db.saveState(arrayListOf(State(stateId = 27, stateName = "Maharashtra", countryId = 97)))
        assertEquals("Maharashtra", db.getAllStates(97).single().stateName)
    }

    @Test
    fun validCodesStoreTheLearnerAndTopicsAndOpenTheDashboard() {
        // The device token saved here must come back as the fcmKey sent with the activation.
        prefs.saveStringPreference("fcm_id", "device-token")
        answer(activate, learner)
        answer("/app_v1/common/getSelfStudyTopicDetailsCommon", topics)
        val login = launch(LoginActivity::class.java)
        register(login, "29210073", "294252462001151")

        waitFor { login.isFinishing }
        assertEquals(LanguageCourseActivity::class.java.name, started(login)!!.component!!.className)
        val sent = Gson().fromJson(request(activate).body.readUtf8(), AtHomeLearner::class.java)
        // The body carries the centre code as partnerCode, the learner code, the stored device
        // token and an appId of 14.
        assertEquals(listOf("29210073", "294252462001151", "device-token", 14),
            listOf(sent.partnerCode, sent.learnerCode, sent.fcmKey, sent.appId))
        assertEquals("Asha Patil", Gson().fromJson(prefs.fetchStringPreference("profile", ""), AtHomeLearner::class.java).name)
        // The learner's end date is kept as the expiry date. USER_UNIQUE_ID holds 501, the row id
        // checked in the registration table below.
        assertEquals(learner.learningEndDate, prefs.fetchStringPreference("AUTO_EXPIRE_DATE", ""))
        assertEquals(501, prefs.fetchIntegerPrefernce("USER_UNIQUE_ID", 0))
        assertTrue(prefs.fetchBooleanPreference("IS_LOGIN_NEW", false))
        assertEquals(listOf("Computer Basics", "Internet"), db.fetchTopic("English").map { it.vsTopic })
        // The registration row keyed by that id stores the learner code.
        db.readableDatabase.rawQuery("SELECT selfStudyLearnerCode FROM eflearnerselfstudyappregiatration " +
                "WHERE pklLearnerSelfStudyAppRegId = 501", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("294252462001151", it.getString(0))
        }
    }

    @Test
    fun emptyFieldsAndUntickedTermsAreRefusedBeforeAnyRequest() {
        val login = launch(LoginActivity::class.java)
        // The terms tick is checked before the codes, so valid codes still get this message.
        register(login, "29210073", "294252462001151", tick = false)
        assertEquals("Please check terms and conditions.", lastToast())
        // A centre code of a single space counts as empty.
        register(login, " ", "294252462001151")
        assertEquals(login.getString(R.string.txt_enter_valid_username), lastToast())
        register(login, "29210073", "")
        assertEquals(login.getString(R.string.txt_enter_valid_password), lastToast())
        idle(500)
        // Gives any request half a second to show up; activation must never have been called.
        assertTrue(activate !in paths())
    }

    @Test
    fun eachRefusalOfTheServerGivesItsMessage() {
        val login = launch(LoginActivity::class.java)
        // An id of -1 or -2 marks the server's two refusals, and an end date already past means
        // the validity has expired.
        val cases = listOf(
            AtHomeLearner(atHomeLearnerId = -1) to "Either center code or learner code is invalid.",
            AtHomeLearner(atHomeLearnerId = -2) to
                "You have already activated this app once, for reactivation please contact your ALC.",
            learner.copy(learningEndDate = "2020-01-31 12:00:00") to
                "Sorry!, your validity has been expired. Please contact your center."
        )
        // Each case registers a new answer for the path and tries again on the same screen.
        for ((answer, message) in cases) {
            answer(activate, answer)
            register(login, "29210073", "294252462001151")
            waitFor { lastToast() != null }
            assertEquals(message, lastToast())
        }
        // A dropped connection gives the generic server error, no profile is stored, and the
        // screen stays open.
        answer(activate) { MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) }
        register(login, "29210073", "294252462001151")
        waitFor { lastToast() != null }
        assertEquals(login.getString(R.string.server_error), lastToast())
        assertEquals("", prefs.fetchStringPreference("profile", ""))
        assertTrue(!login.isFinishing)
    }

    @Test
    fun termsLinkOpensTheTermsPage() {
        val login = launch(LoginActivity::class.java)
        login.findViewById<View>(R.id.txtTermsAndConditions).performClick()
        val intent = started(login)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://terms.example/terms-conditions"), intent.data)
    }

    @Test
    fun viewDemoRegistersFirstThenGoesStraightToTheDemoTopics() {
        val login = launch(LoginActivity::class.java)
        login.findViewById<View>(R.id.btnViewDemo).performClick()
        // Without the demo flag, View Demo asks for registration first. Once IS_DEMO_USER is set,
        // it opens the demo topics directly.
        assertEquals(DemoRegistrationActivity::class.java.name, started(login)!!.component!!.className)
        prefs.saveBooleanPreference("IS_DEMO_USER", true)
        login.findViewById<View>(R.id.btnViewDemo).performClick()
        assertEquals(DemoTopicActivity::class.java.name, started(login)!!.component!!.className)
    }
}
