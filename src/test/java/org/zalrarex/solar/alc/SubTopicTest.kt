/*
 * Exercises TOCActivity's list of subtopics under one parent topic: row content, delete, menu
 * actions, demo-user gating, and downloading a missing video before opening PlayerActivity. Videos
 * sit in filesDir as "<uuid>.mp4", and downloads fetch the path of the cdn URL, which the tests
 * answer with the video bytes.
 */
package org.zalrarex.solar.alc

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import java.io.File

import okhttp3.mockwebserver.MockResponse
import okio.Buffer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.zalrarex.solar.alc.Host.lastToast
import org.zalrarex.solar.alc.Host.waitFor
import org.zalrarex.solar.alc.rest.models.AtHomeLearningLog
import org.zalrarex.solar.alc.rest.models.AtHomeTopic
import org.zalrarex.solar.alc.rest.models.DemoLearner
import org.zalrarex.solar.alc.ui.activities.PlayerActivity
import org.zalrarex.solar.alc.ui.activities.TOCActivity

class SubTopicTest : AppTest() {
    /**
     * The 150,000 bytes follow a repeating pattern, so the contentEquals check catches a truncated
     * or misordered download, and the throttled test needs many chunks to send them.
     */
    private val video = ByteArray(150_000) { (it % 251).toByte() }
    private val cdn = "https://cdn.example/files/lesson.mp4"

    /**
     * Rows are added first, then the screen opens with "Computer Basics" as its topic extra, the
     * same parent name the rows built with topic() are given.
     */
    private fun toc(vararg rows: AtHomeTopic): TOCActivity {
        db.addTopics(arrayListOf(*rows))
        return launch(TOCActivity::class.java, Intent(app, TOCActivity::class.java).putExtra("topic", "Computer Basics"))
    }

    private fun TOCActivity.list() = rows(findViewById<RecyclerView>(R.id.recyclerViewSubTOC))

    @Test
    fun subtopicRowsShowNameProgressAndDeleteForDownloadedVideos() {
        activated()
        File(app.filesDir, "uuid-1.mp4").writeBytes(video)
        // The first row's visible progress bar is expected to reflect this log of 30 out of 120
        // for uuid-1, while no uuid-2 file is written, so the second row shows no delete icon.
        db.updateLog(AtHomeLearningLog(topicID = 1, learningTime = 30, totalTime = 120, vsUUID = "uuid-1"))
        val screen = toc(*topics.toTypedArray())
        assertEquals("Welcome, Asha Patil", screen.title)
        assertEquals("Computer Basics", screen.findViewById<TextView>(R.id.txtTopicName).text)
        val rows = screen.list()
        assertEquals(listOf("Using the Mouse", "Using the Keyboard"), rows.map { it.findViewById<TextView>(R.id.txtTOCName).text })
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.progressBar).visibility)
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.imgDelete).visibility)

        // Deleting removes the file, shows a toast and hides the icon on the same row without
        // relaunching the screen.
        rows[0].findViewById<View>(R.id.imgDelete).performClick()
        assertFalse(File(app.filesDir, "uuid-1.mp4").exists())
        assertEquals("Video deleted successfully!!", lastToast())
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.imgDelete).visibility)

        // Sync must call the topic-details endpoint, and share must target the com.whatsapp
        // package.
        shadowOf(screen).clickMenuItem(R.id.action_sync)
        request("/app_v1/common/getSelfStudyTopicDetailsCommon")
        shadowOf(screen).clickMenuItem(R.id.action_share)
        assertEquals("com.whatsapp", started(screen)!!.`package`)
    }

    @Test
    fun demoUsersOpenOnlyDemoTopics() {
        prefs.saveBooleanPreference("IS_DEMO_USER", true)
        prefs.saveStringPreference("DEMO_LEARNER_PROFILE", Gson().toJson(DemoLearner(name = "Meera Joshi")))
        File(app.filesDir, "uuid-1.mp4").writeBytes(video)
        File(app.filesDir, "uuid-2.mp4").writeBytes(video)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = toc(topic(1, "Computer Basics", "Using the Mouse", demo = 1, cdn = cdn),
            topic(2, "Computer Basics", "Using the Keyboard", cdn = cdn))
        assertEquals("Welcome, Meera Joshi", screen.title)
        val rows = screen.list()
        // Both files exist and permission is granted, so demo = 1 is the only difference between
        // the rows: the non-demo row is dimmed to 0.5 and its tap starts nothing.
        assertEquals(0.5f, rows[1].alpha)
        rows[1].performClick()
        assertNull(started(screen))
        rows[0].performClick()
        assertEquals(PlayerActivity::class.java.name, started(screen)!!.component!!.className)
    }

    @Test
    fun tappingASubtopicWithoutItsFileDownloadsItThenPlaysIt() {
        activated()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        answer("/files/lesson.mp4") { MockResponse().setBody(Buffer().write(video)) }
        val screen = toc(topic(1, "Computer Basics", "Using the Mouse", cdn = cdn))
        screen.list()[0].performClick()
        // The dialog appears at once, and waitFor then blocks until the player is started, with
        // the topic's uuid in its intent, the full bytes on disk and the dialog dismissed.
        assertEquals("Download started.", dialog()!!.findViewById<TextView>(R.id.txtMessage).text)
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val player = started(screen)!!
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals("uuid-1", (player.getSerializableExtra("topic") as AtHomeTopic).vsUUID)
        assertTrue(video.contentEquals(File(app.filesDir, "uuid-1.mp4").readBytes()))
        assertNull(dialog())
    }

    @Test
    fun downloadNeedsAPathAndStoragePermissionAndCancelLeavesNoFile() {
        activated()
        val screen = toc(topic(1, "Computer Basics", "Using the Mouse", cdn = cdn), topic(2, "Computer Basics", "Using the Keyboard"))
        // Row two has no cdn URL, so a tap only shows a toast, while row one, lacking permission,
        // requests it and sends nothing to the server.
        screen.list()[1].performClick()
        assertEquals("Content not available.", lastToast())

        screen.list()[0].performClick()
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(0, server.requestCount)

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        answer("/files/lesson.mp4") {
            // Sending 4096 bytes every 200 ms stretches the 150,000 bytes over about 7 seconds, so
            // the cancel tap lands mid-download once some bytes are written.
            MockResponse().setBody(Buffer().write(video)).throttleBody(4096, 200, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        ShadowToast.reset()
        screen.list()[0].performClick()
        waitFor { File(app.filesDir, "uuid-1.mp4").length() > 0 }
        dialog()!!.findViewById<View>(R.id.btnCancel).performClick()
        idle(1000)
        // Cancelling must delete the partial file.
        assertFalse(File(app.filesDir, "uuid-1.mp4").exists())
        // Drains every started intent: exactly one is expected, and it carries no data URI.
        assertEquals(listOf(null), generateSequence { started(screen) }.map { it.data }.toList())
    }
}
