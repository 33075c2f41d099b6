/*
 * Each test gets a fresh server and a map of canned answers, and the dispatcher picks the answer
 * by request path. The helpers drive screens by idling Robolectric's main looper for set spans.
 * Reading requests back consumes them in arrival order: request skips and discards other paths on
 * the way, and paths drains the rest. The dialog helpers act only on the latest dialog, and only
 * while it is showing.
 */
package org.zalrarex.solar.alc

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.zalrarex.solar.alc.database.ProjectDatabaseHelper
import org.zalrarex.solar.alc.rest.models.AtHomeLearner
import org.zalrarex.solar.alc.rest.models.AtHomeTopic
import org.zalrarex.solar.alc.utils.ProjectSharedPreference

/**
 * Runs the app under Robolectric against a test HTTP server on 127.0.0.1, reached through the
 * alc.server setting. Each test sets the answers it needs with [answer].
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = MockWebServer()
    /**
     * This map is concurrent because the server dispatches on its own threads while the test
     * thread adds answers.
     */
    private val answers = ConcurrentHashMap<String, () -> MockResponse>()

    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * These are getters, so each use looks the instance up again for the current application.
     */
    val prefs get() = ProjectSharedPreference.getInstance(app)!!
    val db get() = ProjectDatabaseHelper.getInstance(app)

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            // Matching uses the path alone, so query parameters are ignored, and a path with no
            // answer gets 404. The supplier runs once per request, so each reply is a new
            // response.
            override fun dispatch(request: RecordedRequest): MockResponse =
                answers[request.requestUrl!!.encodedPath]?.invoke() ?: MockResponse().setResponseCode(404)
        }
        server.start()
        System.setProperty("alc.server", server.url("/").toString())
    }

    @After
    fun stopServer() {
        // Cleared before shutdown, so nothing later reads the address of a stopped server.
        System.clearProperty("alc.server")
        server.shutdown()
    }

    fun answer(path: String, body: Any) = answer(path) {
        // A string goes out unchanged, as "2" does; anything else is written as JSON by Gson.
        MockResponse().setBody(if (body is String) body else Gson().toJson(body))
    }

    fun answer(path: String, response: () -> MockResponse) {
        answers[path] = response
    }

    /** The next request the server received for [path]. */
    fun request(path: String): RecordedRequest {
        while (true) {
            // Requests for other paths are consumed and lost. If none arrives within 10 seconds,
            // the test fails and names the path.
            val request = server.takeRequest(10, TimeUnit.SECONDS) ?: error("no request to $path")
            if (request.requestUrl!!.encodedPath == path) return request
        }
    }

    /** The paths of every request received so far and not yet read. */
    fun paths(): List<String> = generateSequence { server.takeRequest(200, TimeUnit.MILLISECONDS) }
        .map { it.requestUrl!!.encodedPath }.toList()

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)): T {
        // setup takes the activity from creation through resume. The idle then runs any posted
        // work that falls due within 100 ms.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        return activity
    }

    /** Types into [field] as a user does: the field takes the focus first. */
    fun type(activity: Activity, field: TextView, text: String) {
        field.requestFocus()
        shadowOf(activity).setCurrentFocus(field)
        field.text = text
    }

    /**
     * Advances the main looper clock by millis and runs every task that falls due in that span.
     */
    fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Consumes the intent; a second call returns the next one, or null.
     */
    fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Every text of the latest showing dialog, joined by new lines. */
    fun dialogText(): String {
        // Idles first, so a dialog posted a moment ago is already showing.
        idle()
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        dialog()?.window?.decorView?.let { walk(it) }
        return texts.joinToString("\n")
    }

    /**
     * Fails when nothing is showing or the latest dialog is not an AppCompat AlertDialog.
     */
    private fun dialogList(): ListView = (dialog() as androidx.appcompat.app.AlertDialog).listView

    fun clickDialogButton(which: Int) {
        (dialog() as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
        idle()
    }

    /** The entries of the latest dialog's list. */
    fun dialogItems(): List<String> = dialogList().adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }

    /** Taps entry [index] of the latest dialog's list. */
    fun pickInDialog(index: Int) {
        val list = dialogList()
        // The row view is built from the adapter, because performItemClick needs a view to pass to
        // the listener.
        list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
        idle()
    }

    fun rows(recycler: RecyclerView): List<View> {
        idle()
        // Only rows laid out after the idle have holders, so a row off screen fails the !!.
        return (0 until recycler.adapter!!.itemCount).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    fun topic(id: Int, name: String, sub: String, medium: String = "English", demo: Int = 0, cdn: String = "") =
        AtHomeTopic(topicId = id, vsTopic = name, vsSubTopic = sub, vsMedium = medium, vsUUID = "uuid-$id",
            useForDemo = demo, vsCDNUrlPath = cdn)

    /**
     * Three English topics under two headings plus one Marathi topic, so choosing English lists
     * Computer Basics and Internet.
     */
    val topics = arrayListOf(
        topic(1, "Computer Basics", "Using the Mouse", demo = 1),
        topic(2, "Computer Basics", "Using the Keyboard"),
        topic(3, "Internet", "Sending an Email"),
        topic(4, "Sanganak Mool", "Mouse Vaparne", medium = "Marathi")
    )

    val learner = AtHomeLearner(
        name = "Asha Patil", mobileNo = "9000000001", atHomeLearnerId = 501, appId = 14,
        learnerCode = "294252462001151", partnerCode = "29210073", centerName = "Sample Learning Center",
        centerMobile = "9000000002", learningEndDate = "2099-12-31 23:59:59"
    )

    /** What activation leaves stored. */
    fun activated(expires: String = learner.learningEndDate) {
        // The profile is the sample learner with its end date swapped, and the same end date is
        // stored as AUTO_EXPIRE_DATE.
        prefs.saveStringPreference("profile", Gson().toJson(learner.copy(learningEndDate = expires)))
        prefs.saveStringPreference("AUTO_EXPIRE_DATE", expires)
        prefs.saveStringPreference("LEARNER_CODE", learner.learnerCode)
        prefs.saveIntegerPrefernce("USER_UNIQUE_ID", learner.atHomeLearnerId)
        prefs.saveBooleanPreference("IS_LOGIN_NEW", true)
    }
}
