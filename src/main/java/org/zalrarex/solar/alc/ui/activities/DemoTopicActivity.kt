/*
 * Shows a demo learner's topic list in a RecyclerView, filled from the local database for the
 * chosen language. onCreate reads the stored learner profile, sets the title, opens the language
 * dialog and binds the adapter to one shared list. afterLanguageSelect refills that list from the
 * database and saves the choice. The sync menu item calls fetchTOC, which downloads topics with
 * Retrofit, replaces the stored topic table and reloads the list for the saved language.
 */
package org.zalrarex.solar.alc.ui.activities

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import dmax.dialog.SpotsDialog
import org.zalrarex.solar.alc.R
import org.zalrarex.solar.alc.adapter.TopicListAdapter
import org.zalrarex.solar.alc.application.ProjectApplication
import org.zalrarex.solar.alc.config.ProjectURLConfig
import org.zalrarex.solar.alc.database.ProjectDatabaseHelper
import org.zalrarex.solar.alc.interfaces.ILanguage
import org.zalrarex.solar.alc.rest.models.AtHomeTopic
import org.zalrarex.solar.alc.rest.models.DemoLearner
import org.zalrarex.solar.alc.ui.widgets.ProjectDialog
import org.zalrarex.solar.alc.ui.widgets.ViewDialog
import org.zalrarex.solar.alc.utils.ISnackBar
import org.zalrarex.solar.alc.utils.Network
import org.zalrarex.solar.alc.utils.ProjectSharedPreference
import org.zalrarex.solar.alc.utils.SocialShare
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DemoTopicActivity : AppCompatActivity(), ILanguage {

    private val TAG: String = DemoTopicActivity::class.java.name
    /**
     * The adapter holds this same instance, so it is cleared and refilled in place rather than
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private var topicList: ArrayList<AtHomeTopic>? = null
    private lateinit var topicListAdapter: TopicListAdapter
    private lateinit var demoLearner: DemoLearner
    /**
     * Progress dialog shown while a sync request is in flight and hidden by either callback or by
     * the catch block.
     */
    var alertDialog: SpotsDialog? = null
    var viewDialog: ViewDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_topic)
        initListener()
        initData()
    }


    private fun initListener() {
        // Throws if the activity's theme provides no action bar.
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun initData() {
        // Expects a DemoLearner profile already saved as JSON under this key; the name from it
        // becomes the title.
        val profileJson = ProjectSharedPreference.getInstance(this)!!
            .fetchStringPreference("DEMO_LEARNER_PROFILE", "")
        val gson = Gson()
        demoLearner = gson.fromJson(profileJson, DemoLearner::class.java)
        title = "Welcome, " + demoLearner.name

        // Created here but only shown by fetchTOC.
        alertDialog = SpotsDialog(this, " ")
        // The dialog reports back through afterLanguageSelect, which fills the list, so topics
        // appear only once a language is picked.
        ProjectDialog.showLanguageDialog(this, this)

        // The list must exist before the adapter is built from it below.
        topicList = ArrayList()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewTOC)
        recyclerView.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewTOC).itemAnimator = DefaultItemAnimator()
        topicListAdapter = TopicListAdapter(topicList!!, this)
        findViewById<RecyclerView>(R.id.recyclerViewTOC).adapter = topicListAdapter

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // This menu supplies the language, sync and share items handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.payment_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_language -> {
                ProjectDialog.showLanguageDialog(this, this)
            }
            R.id.action_sync -> {
                fetchTOC()
            }
            R.id.action_share -> {


                SocialShare.shareTextOnWhatsapp(
                        this@DemoTopicActivity,
                        getString(R.string.share_message)
                )
            }
        }
        // Every branch falls through to here, so handled items still return the base class result.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads topics for the chosen language from the local database only, with no network call.
     */
    override fun afterLanguageSelect(language: String) {
        topicList!!.clear()
        topicList!!.addAll(
            ProjectDatabaseHelper.getInstance(this).fetchTopic(language)
        )
        topicListAdapter.notifyDataSetChanged()

        // The saved "language" is what fetchTOC reads when it reloads the list after a sync.
        ProjectSharedPreference.getInstance(this)!!.saveStringPreference(
            "language",
            language
        )
        ProjectSharedPreference.getInstance(this)!!.saveBooleanPreference(
            "language_selection",
            true
        )
    }

    private fun fetchTOC() {
        // Without connectivity nothing happens: no dialog and no message.
        if (Network.checkNetworkConnection(this)) {


            try {
                // A null client or interface throws here, and the catch below hides the dialog and
                // shows the server error.
                val retrofitClient = ProjectApplication.retrofitClient!!
                val apiInterface = retrofitClient.interfaceObj!!
                val topicsCall: Call<ArrayList<AtHomeTopic>> =
                    apiInterface.getSelfStudyTopicDetails(ProjectURLConfig.APP_ID.toString())

                // The request runs asynchronously, so this method returns before either callback
                // runs.
                topicsCall.enqueue(object : Callback<ArrayList<AtHomeTopic>> {

                    override fun onResponse(
                        call: Call<ArrayList<AtHomeTopic>>,
                        response: Response<ArrayList<AtHomeTopic>>
                    ) {
                        alertDialog!!.hide()
                        // Only a successful 200 response with a non-empty body changes stored
                        // data; any other response leaves the list unchanged and shows nothing.
                        if (response.isSuccessful) {
                            if (response.code() == 200) {
                                if (response.body()!!.size > 0) {
                                    // The table is emptied before the new topics are written, and
                                    // an empty response goes to the else branch instead, so it
                                    // never wipes the stored topics.
                                    ProjectDatabaseHelper
                                        .getInstance(this@DemoTopicActivity)
                                        .truncateTOCTable()

                                    ProjectDatabaseHelper.getInstance(this@DemoTopicActivity)
                                        .addTopics(response.body())

                                    // Reloads with the saved language, falling back to "Marathi"
                                    // when no language was stored.
                                    topicList!!.clear()
                                    topicList!!.addAll(
                                        ProjectDatabaseHelper.getInstance(this@DemoTopicActivity)
                                            .fetchTopic(
                                                ProjectSharedPreference
                                                    .getInstance(this@DemoTopicActivity)!!
                                                    .fetchStringPreference(
                                                        "language",
                                                        "Marathi"
                                                    )
                                            )
                                    )
                                    topicListAdapter.notifyDataSetChanged()

                                } else {
                                        ISnackBar
                                                .make(
                                                        this@DemoTopicActivity,
                                                        ISnackBar.MODE_DANGER, "No topics available.",
                                                        ISnackBar.LENGTH_SHORT
                                                )
                                                .show()
                                }
                            }
                        }
                    }

                    override fun onFailure(
                            call: Call<ArrayList<AtHomeTopic>>,
                            t: Throwable
                    ) {
                        // Covers transport or conversion failures; the list and database stay as
                        // they were.
                        alertDialog!!.hide()
                            Log.d(TAG, "OnFailure: $t")
                        ISnackBar
                                .make(
                                        this@DemoTopicActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.server_error),
                                        ISnackBar.LENGTH_SHORT
                                )
                                .show()
                    }

                })

            } catch (exception: Exception) {
                alertDialog!!.hide()
                ISnackBar
                        .make(
                                this,
                                ISnackBar.MODE_DANGER, getString(R.string.server_error),
                                ISnackBar.LENGTH_SHORT
                        )
                        .show()

                Log.d(TAG, "sendToServer: $exception")
                // The early return keeps the progress dialog from being shown after a setup error.
                return
            }

            // Shown only after enqueue returns; the callbacks arrive later and hide it then.
            alertDialog!!.show()

        }
    }

}
