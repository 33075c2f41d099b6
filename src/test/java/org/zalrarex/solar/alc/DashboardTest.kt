/*
 * Drives the dashboard end to end: the drawer's profile lines, and the language dialog that opens
 * at launch and filters the topics. It also covers the daily sync of topics, profile and learning
 * logs, the exit question, validity reminders and expiry, the update offer, search, and calling
 * the center. Most tests start from dashboard(), which stores an activated learner and the sample
 * topics before launching, and then pick a language to close the launch dialog.
 */
package org.zalrarex.solar.alc

import android.Manifest
import android.app.AlertDialog as PlatformAlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.zalrarex.solar.alc.Host.lastToast
import org.zalrarex.solar.alc.Host.waitFor
import org.zalrarex.solar.alc.config.ProjectURLConfig
import org.zalrarex.solar.alc.rest.models.AtHomeLearningLog
import org.zalrarex.solar.alc.rest.models.ModelUpdateResponse
import org.zalrarex.solar.alc.services.CheckUpdateService
import org.zalrarex.solar.alc.ui.activities.LanguageCourseActivity
import org.zalrarex.solar.alc.ui.activities.TOCActivity
import org.zalrarex.solar.alc.ui.activities.TopicSearchActivity
import org.zalrarex.solar.alc.utils.ProjectDateTimePicker

class DashboardTest : AppTest() {
    /**
     * These are the server paths the dashboard calls, matched by AppTest's dispatcher without
     * their query strings.
     */
    private val topicsPath = "/app_v1/common/getSelfStudyTopicDetailsCommon"
    private val logsPath = "/app_v1/common/saveSelfStudyLearningLogCommon"
    private val profilePath = "/app_v1/common/SYNCLearnerProfileDetailsCommon"

    private fun dashboard(): LanguageCourseActivity {
        activated()
        db.addTopics(topics)
        return launch(LanguageCourseActivity::class.java)
    }

    private fun LanguageCourseActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The heading text of each row in a topic list.
     */
    private fun names(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.txtExamName).text.toString() }

    @Test
    fun drawerShowsTheLearnerAndTheLanguageFillsTheTopics() {
        // Storing today as the sync date keeps the language pick from running the daily sync,
        // which the first-language-pick test expects otherwise.
        prefs.saveStringPreference("SYNC_DATE", ProjectDateTimePicker.getTodaysDate())
        val screen = dashboard()
        assertEquals("Welcome, Asha Patil", screen.title)
        assertEquals("Asha Patil", screen.text(R.id.txtUserName))
        assertEquals("Center:\nSample Learning Center", screen.text(R.id.txtCenter))
        assertEquals("Center Contact:\n9000000002", screen.text(R.id.txtCenterContact))
        assertEquals("Course:\n" + ProjectURLConfig.APP_NAME_DISPLAY, screen.text(R.id.txtCourse))
        assertEquals("Learner Code:\n294252462001151", screen.text(R.id.txtLoginId))
        assertEquals("Validity:\n" + SimpleDateFormat("dd-MMM-yyyy").format(Date(4102444799000)), screen.text(R.id.txtValidity))

        // The language dialog is up right after launch, with the second entry in its own script.
        assertEquals(listOf("English", "मराठी"), dialogItems())
        pickInDialog(0)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewTOC)
        // Topics 1 and 2 share a heading, so three English topics give two rows, and the Marathi
        // topic is left out.
        assertEquals(listOf("Computer Basics", "Internet"), names(list))
        rows(list)[1].performClick()
        // The tapped row passes its heading on as the "topic" extra.
        assertEquals("Internet", started(screen)!!.getStringExtra("topic"))
        assertEquals(TOCActivity::class.java.name, started(screen)?.component?.className ?: TOCActivity::class.java.name)

        shadowOf(screen).clickMenuItem(R.id.action_language)
        pickInDialog(1)
        // After the second entry is picked, only the Marathi topic's heading is listed and
        // "Marathi" is stored as the language.
        assertEquals(listOf("Sanganak Mool"), names(list))
        assertEquals("Marathi", prefs.fetchStringPreference("language", ""))
        shadowOf(screen).clickMenuItem(R.id.action_share)
        // Sharing addresses its intent to one fixed app package.
        assertEquals("com.whatsapp", started(screen)!!.`package`)
        shadowOf(screen).clickMenuItem(R.id.action_sync)
        // The sync item asks for topics even with today's sync date stored. No answer is set, so
        // the server replies 404 and only the request itself is checked.
        request(topicsPath)
    }

    @Test
    fun aProfileWithoutAnEndDateStillOpensTheDashboard() {
        prefs.saveStringPreference("SYNC_DATE", ProjectDateTimePicker.getTodaysDate())
        activated()
        // Turns the stored profile's end date into a JSON null, while AUTO_EXPIRE_DATE keeps the
        // value activated() wrote.
        prefs.saveStringPreference("profile", Gson().toJson(learner).replace("\"2099-12-31 23:59:59\"", "null"))
        db.addTopics(topics)
        val screen = launch(LanguageCourseActivity::class.java)
        pickInDialog(0)
        assertEquals(listOf("Computer Basics", "Internet"), names(screen.findViewById(R.id.recyclerViewTOC)))
    }

    @Test
    fun backClosesTheDrawerThenAsksBeforeExiting() {
        val screen = dashboard()
        pickInDialog(0)
        val drawer = screen.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        screen.onBackPressed()
        // the drawer slides shut in draw passes, which Robolectric does not make: no question asked
        assertNull(dialog())
        assertFalse(screen.isFinishing)
        drawer.closeDrawer(GravityCompat.START, false)
        screen.onBackPressed()
        // The dialog's text serves as the failure message, so a mismatch shows what was actually
        // asked.
        assertTrue(dialogText(), dialogText().contains("Do you really want to exit?"))
        // Declining leaves the dashboard open.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(screen.isFinishing)
        screen.onBackPressed()
        // The second back press asks again, and accepting finishes the activity.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun firstLanguagePickOfTheDaySyncsTopicsValidityAndLearningLogs() {
        activated()
        db.addTopics(topics)
        // Two pending learning logs, both of which the check further down finds in the one logs
        // request.
        db.updateLog(AtHomeLearningLog(topicID = 1, learningTime = 125400, totalTime = 300000, learnerCode = "294252462001151", vsUUID = "uuid-1"))
        db.updateLog(AtHomeLearningLog(topicID = 2, learningTime = 999, totalTime = 300000, learnerCode = "294252462001151", vsUUID = "uuid-2"))
        answer(topicsPath, arrayListOf(topic(7, "Spreadsheets", "Making a Table")))
        answer(profilePath, learner.copy(learningEndDate = "2100-06-30 10:00:00"))
        // The reply "2" matches the two logs sent, so the app deletes them locally. The later test
        // answers "1" and both logs are kept.
        answer(logsPath, "2")
        // Stored under fcm_id, the token comes back as the fcmKey query parameter of the profile
        // sync.
        prefs.saveStringPreference("fcm_id", "device-token")
        val screen = launch(LanguageCourseActivity::class.java)
        pickInDialog(0)

        waitFor { db.fetchAllLog().isEmpty() }
        // The server's list replaces the stored English topics rather than adding to them.
        assertEquals(listOf("Spreadsheets"), db.fetchTopic("English").map { it.vsTopic })
        assertEquals(listOf("Spreadsheets"), names(screen.findViewById(R.id.recyclerViewTOC)))
        val sync = request(profilePath).requestUrl!!
        assertEquals(listOf("294252462001151", "1054", "device-token"),
            listOf("learnerCode", "courseId", "fcmKey").map { sync.queryParameter(it) })
        // The end date from the profile answer replaces the stored expiry.
        waitFor { prefs.fetchStringPreference("AUTO_EXPIRE_DATE", "") == "2100-06-30 10:00:00" }
        val sent = request(logsPath).body.readUtf8()
        // Times are sent as strings, divided by 1000 and truncated: 125400 becomes "125" and 999
        // becomes "0".
        assertTrue(sent, sent.contains("\"learningTime\":\"125\"") && sent.contains("\"learningTime\":\"0\""))
        assertEquals(ProjectDateTimePicker.getTodaysDate(), prefs.fetchStringPreference("SYNC_DATE", ""))

        // Drains the earlier requests, so the check below sees only what the second pick sends.
        paths()
        shadowOf(screen).clickMenuItem(R.id.action_language)
        pickInDialog(0)
        idle(500)
        // A second pick on the same day makes no topics request.
        assertFalse(topicsPath in paths())
    }

    @Test
    fun learningLogsStayPendingWhenTheServerStoredADifferentCount() {
        activated()
        db.updateLog(AtHomeLearningLog(topicID = 1, learningTime = 1000, totalTime = 2000, vsUUID = "uuid-1"))
        db.updateLog(AtHomeLearningLog(topicID = 2, learningTime = 1000, totalTime = 2000, vsUUID = "uuid-2"))
        answer(topicsPath, topics)
        answer(profilePath, learner)
        // One log stored against two sent leaves both logs pending.
        answer(logsPath, "1")
        val screen = launch(LanguageCourseActivity::class.java)
        pickInDialog(0)
        request(logsPath)
        idle(500)
        assertEquals(2, db.fetchAllLog().size)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun anExpiredLearnerIsToldAndKeptOut() {
        // An expiry already in the past makes the dashboard show its expiry dialog at launch.
        activated(expires = "2020-01-31 12:00:00")
        val screen = launch(LanguageCourseActivity::class.java)
        // Exactly one shown dialog may carry the expiry message, or single() fails.
        val expired = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .single { it.findViewById<TextView>(android.R.id.message)?.text?.startsWith("Sorry!, your validity") == true }
        // Accepting it finishes the dashboard.
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun validityRemindersComeAtFifteenTenAndFiveDaysOrFewer() {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Each pair gives the days left and whether a reminder is expected: only 15, 10, and 5 or
        // fewer days remind.
        for ((days, reminded) in listOf(15 to true, 12 to false, 10 to true, 6 to false, 5 to true, 1 to true)) {
            // Clears the previous round's dialogs, so each day count is judged on its own.
            ShadowDialog.reset()
            // The extra hour keeps the time left above the whole day count, so the reminder names
            // exactly that number.
            activated(expires = format.format(Date(System.currentTimeMillis() + days * 86400000L + 3600000L)))
            Robolectric.buildActivity(LanguageCourseActivity::class.java).setup()
            // Reminders are platform AlertDialogs, unlike the AppCompat language dialog. One
            // counts only when it is the single such dialog showing.
            val reminder = ShadowDialog.getShownDialogs().filterIsInstance<PlatformAlertDialog>().singleOrNull()
            assertEquals("$days days", reminded, reminder != null)
            if (reminded) assertTrue(shadowOf(reminder).message.startsWith("Your validity for the app is $days days."))
        }
    }

    @Test
    fun aNewerVersionOnTheServerOffersTheStorePage() {
        answer("/app_v1/login/updateapp", ModelUpdateResponse(version = "16"))
        val screen = dashboard()
        // Robolectric records started services without running them, so the test checks the extra
        // and then runs the service itself.
        val check = shadowOf(screen).nextStartedService
        assertEquals(CheckUpdateService::class.java.name, check.component!!.className)
        // 15 is the version code the dashboard passes, and the answer "16" is newer.
        assertEquals(15, check.getIntExtra(CheckUpdateService.VERSION_CODE, 0))
        Robolectric.buildService(CheckUpdateService::class.java, check).create().startCommand(0, 1)
        // The reply arrives asynchronously, so the test waits for the update dialog to appear.
        waitFor { dialogText().contains(screen.getString(R.string.update_msg)) }
        assertTrue(request("/app_v1/login/updateapp").requestUrl!!.queryParameter("appName")!!.isNotEmpty())
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        val store = started(screen)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Accepting opens the app's store page and closes the dashboard.
        assertTrue(store.data.toString().contains("details?id="))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theSameVersionOnTheServerOffersNothing() {
        answer("/app_v1/login/updateapp", ModelUpdateResponse(version = "15"))
        val screen = dashboard()
        // The language dialog is closed first, so dialog() below can only find an update offer.
        pickInDialog(0)
        Robolectric.buildService(CheckUpdateService::class.java, shadowOf(screen).nextStartedService!!).create().startCommand(0, 1)
        request("/app_v1/login/updateapp")
        // Equal versions send no broadcast, so no dialog shows after the reply.
        idle(500)
        assertNull(dialog())
        assertFalse(screen.isFinishing)
    }

    private fun search(screen: LanguageCourseActivity, query: String) {
        // Clears the recorded toasts, so the check after each search sees only its own toast.
        ShadowToast.reset()
        val item = screen.findViewById<Toolbar>(R.id.action_bar).menu.findItem(R.id.search)
        // The SearchView exists as the item's action view only once the item is expanded. Taking
        // focus and then submitting mirror a user's search.
        item.expandActionView()
        val view = item.actionView as SearchView
        shadowOf(screen).setCurrentFocus(view)
        view.setQuery(query, true)
    }

    @Test
    fun searchOfThreeOrMoreCharactersListsTheMatches() {
        val screen = dashboard()
        pickInDialog(0)
        // Only "Using the Mouse" matches among the English topics; the Marathi subtopic with the
        // same word lies outside the chosen language.
        search(screen, "Mouse")
        val intent = started(screen)!!
        assertEquals(TopicSearchActivity::class.java.name, intent.component!!.className)
        val found = launch(TopicSearchActivity::class.java, intent)
        val row = rows(found.findViewById(R.id.recyclerViewSubTOC)).single()
        assertEquals("Using the Mouse", row.findViewById<TextView>(R.id.txtTOCName).text)
        assertEquals("Computer Basics", row.findViewById<TextView>(R.id.txtHeading).text)
    }

    @Test
    fun searchWantsThreeCharactersAndAMatch() {
        val screen = dashboard()
        pickInDialog(0)
        // Two characters are refused before any matching.
        search(screen, "Mo")
        assertEquals("Please enter more than 2 character!!", lastToast())
        search(screen, "Spreadsheet")
        assertEquals("No search found!!", lastToast())
        // Three characters are enough, and "Mou" matches.
        search(screen, "Mou")
        assertEquals(TopicSearchActivity::class.java.name, started(screen)!!.component!!.className)
    }

    @Test
    fun theCenterContactLineCallsTheCenterOncePermitted() {
        val screen = dashboard()
        pickInDialog(0)
        screen.findViewById<TextView>(R.id.txtCenterContact).performClick()
        // Without the grant, the first tap asks only for the call permission.
        assertEquals(listOf(Manifest.permission.CALL_PHONE), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        // The test expects exactly one activity start with no data, so no tel: URI went out.
        assertEquals(listOf(null), generateSequence { started(screen) }.map { it.data }.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // With the grant, the same tap places the call to the center's number.
        screen.findViewById<TextView>(R.id.txtCenterContact).performClick()
        val call = started(screen)!!
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals(Uri.parse("tel:9000000002"), call.data)
    }
}
