/*
 * Drives the demo-learner path through its screens. It covers the registration form with its
 * chained state, district and tahsil pickers, the server call that saves the demo learner and
 * returns topics, and the demo topic list with its language choice and menu. Registration stores
 * the learner profile and the demo flag in preferences and the returned topics in the database.
 * The topic screen reads both back.
 */
package org.zalrarex.solar.alc

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.zalrarex.solar.alc.Host.lastToast
import org.zalrarex.solar.alc.Host.waitFor
import org.zalrarex.solar.alc.rest.models.DemoLearner
import org.zalrarex.solar.alc.rest.models.District
import org.zalrarex.solar.alc.rest.models.State
import org.zalrarex.solar.alc.rest.models.Taluka
import org.zalrarex.solar.alc.ui.activities.DemoRegistrationActivity
import org.zalrarex.solar.alc.ui.activities.DemoTopicActivity
import org.zalrarex.solar.alc.ui.activities.TOCActivity

class DemoTest : AppTest() {

    /**
     * Two states in country 97, one district in each, and one taluka under Pune. Every picker has
     * something to offer, and the district list can show filtering by state.
     */
    private fun storeMasters() {
        db.saveState(arrayListOf(State(stateId = 27, stateName = "Maharashtra", countryId = 97),
            State(stateId = 29, stateName = "Karnataka", countryId = 97)))
        db.saveDistrict(arrayListOf(District(districtId = 2701, districtName = "Pune", stateId = 27),
            District(districtId = 2901, districtName = "Belagavi", stateId = 29)))
        db.saveTaluka(arrayListOf(Taluka(talukaId = 270101, districtId = 2701, talukaName = "Haveli")))
    }

    private fun DemoRegistrationActivity.text(id: Int) = findViewById<EditText>(id)

    /**
     * Clears earlier toasts first, so the text returned belongs to this click, or is null when the
     * click raised none.
     */
    private fun DemoRegistrationActivity.next(): String? {
        ShadowToast.reset()
        findViewById<View>(R.id.btnNext).performClick()
        return lastToast()
    }

    @Test
    fun registeringADemoLearnerStoresItsTopicsAndOpensTheDemoTopics() {
        storeMasters()
        answer("/app_v1/common/saveSelfStudyDemoLearnerCommon", topics)
        val screen = launch(DemoRegistrationActivity::class.java)
        screen.text(R.id.edtFName).setText("Meera Joshi")
        type(screen, screen.text(R.id.edtMobile), "9123456789")
        screen.text(R.id.edtState).performClick()
        // Index 0 in each picker chooses Maharashtra (27), then Pune (2701), then Haveli (270101):
        // the ids the posted learner must carry.
        pickInDialog(0)
        screen.text(R.id.edtDistrict).performClick()
        pickInDialog(0)
        screen.text(R.id.edtTahsil).performClick()
        pickInDialog(0)
        screen.findViewById<RadioButton>(R.id.radioFeMale).isChecked = true
        screen.next()

        waitFor { screen.isFinishing }
        assertEquals(DemoTopicActivity::class.java.name, started(screen)!!.component!!.className)
        val sent = Gson().fromJson(request("/app_v1/common/saveSelfStudyDemoLearnerCommon").body.readUtf8(),
            DemoLearner::class.java)
        // The posted body, the profile saved in preferences and the ids picked above must all
        // agree.
        assertEquals(DemoLearner(2701, "Female", 27, 14, "Meera Joshi", "9123456789", 270101), sent)
        assertEquals(sent, Gson().fromJson(prefs.fetchStringPreference("DEMO_LEARNER_PROFILE", ""), DemoLearner::class.java))
        assertTrue(prefs.fetchBooleanPreference("IS_DEMO_USER", false))
        // The topics from the save reply are stored: a search with no text over English finds
        // three subtopics.
        assertEquals(3, db.fetchSubTopicSearch("", "English").size)
    }

    @Test
    fun fieldsAreCheckedInScreenOrderAndPickersInPlaceOrder() {
        storeMasters()
        val screen = launch(DemoRegistrationActivity::class.java)
        assertEquals("Please enter Full Name!", screen.next())
        screen.text(R.id.edtFName).setText("Meera Joshi")
        assertEquals("Please enter 10 digit Mobile Number!", screen.next())
        type(screen, screen.text(R.id.edtMobile), "912345678")
        // Nine digits are refused with the same message as no number at all.
        assertEquals("Please enter 10 digit Mobile Number!", screen.next())
        type(screen, screen.text(R.id.edtMobile), "9123456789")
        assertEquals("Please select State!!", screen.next())
        // The district picker refuses to open before a state is chosen, and the tahsil picker does
        // the same for district below.
        screen.text(R.id.edtDistrict).performClick()
        assertEquals("Please select State first!!", lastToast())
        screen.text(R.id.edtState).performClick()
        // States are listed as stored, not sorted by name, so index 1 picks Karnataka.
        assertEquals(listOf("Maharashtra", "Karnataka"), dialogItems())
        pickInDialog(1)
        assertEquals("Please select District!!", screen.next())
        screen.text(R.id.edtTahsil).performClick()
        assertEquals("Please select District first!!", lastToast())
        screen.text(R.id.edtDistrict).performClick()
        // Only Karnataka's district is offered, since districts are filtered by the chosen state.
        assertEquals(listOf("Belagavi"), dialogItems())
        pickInDialog(0)
        assertEquals("Please select Tahsil!!", screen.next())
    }

    @Test
    fun demoTopicsFollowTheChosenLanguageAndMenu() {
        // The topic screen builds its welcome title from the stored demo profile; only the name is
        // set here.
        prefs.saveStringPreference("DEMO_LEARNER_PROFILE", Gson().toJson(DemoLearner(name = "Meera Joshi")))
        db.addTopics(topics)
        val screen = launch(DemoTopicActivity::class.java)
        assertEquals("Welcome, Meera Joshi", screen.title)
        // The screen opens with a language dialog. Index 1 chooses Marathi, leaving only the
        // Marathi topic in the list.
        pickInDialog(1)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewTOC)
        assertEquals(listOf("Sanganak Mool"), rows(list).map { it.findViewById<android.widget.TextView>(R.id.txtExamName).text })
        rows(list)[0].performClick()
        val toc = started(screen)!!
        assertEquals(TOCActivity::class.java.name, toc.component!!.className)
        assertEquals("Sanganak Mool", toc.getStringExtra("topic"))

        answer("/app_v1/common/getSelfStudyTopicDetailsCommon", arrayListOf(topic(9, "Pramukh Vishay", "Navin", "Marathi")))
        shadowOf(screen).clickMenuItem(R.id.action_sync)
        // Sync replaces the stored Marathi topics with the server's list and refreshes the rows.
        // Both must show before the check.
        waitFor { list.adapter!!.itemCount == 1 && db.fetchTopic("Marathi")[0].vsTopic == "Pramukh Vishay" }
        assertEquals(listOf("Pramukh Vishay"), rows(list).map { it.findViewById<android.widget.TextView>(R.id.txtExamName).text })

        shadowOf(screen).clickMenuItem(R.id.action_share)
        val share = started(screen)!!
        // Sharing targets the com.whatsapp package directly and carries the app's share message.
        assertEquals(listOf(Intent.ACTION_SEND, "com.whatsapp", screen.getString(R.string.share_message)),
            listOf(share.action, share.`package`, share.getStringExtra(Intent.EXTRA_TEXT)))
        shadowOf(screen).clickMenuItem(R.id.action_language)
        // The language menu offers the same two languages, with Marathi written in its own script.
        assertEquals(listOf("English", "मराठी"), dialogItems())
    }
}
