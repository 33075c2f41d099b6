/*
 * Shows the subtopics of one topic, named in the "topic" extra, from the local database in the
 * chosen language, and opens PlayerActivity for the one the user taps. If the tapped subtopic's
 * video is not yet in filesDir as <vsUUID>.mp4, it is first downloaded there with DownloadUtils
 * behind a dialog that has a progress bar and a Cancel button; a file already present is played at
 * once. The sync menu item fetches the whole topic table from the server, replaces the local copy,
 * and pushes the stored learning log, marking it uploaded only when the server's count matches.
 * topicList is the adapter's backing list, so both refresh paths clear and refill it in place and
 * then notify the adapter. The fields topic and timing carry the pending download from the tap to
 * the completion callback.
 */
package org.zalrarex.solar.alc.ui.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson

import dmax.dialog.SpotsDialog

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_t_o_c.*

import okhttp3.ResponseBody

import org.zalrarex.solar.alc.R
import org.zalrarex.solar.alc.adapter.SubTopicListAdapter
import org.zalrarex.solar.alc.application.ProjectApplication
import org.zalrarex.solar.alc.config.ProjectURLConfig
import org.zalrarex.solar.alc.database.ProjectDatabaseHelper
import org.zalrarex.solar.alc.interfaces.IConfirmDialogListener
import org.zalrarex.solar.alc.interfaces.ILanguage
import org.zalrarex.solar.alc.rest.models.AtHomeLearner
import org.zalrarex.solar.alc.rest.models.AtHomeTopic
import org.zalrarex.solar.alc.rest.models.DemoLearner
import org.zalrarex.solar.alc.ui.widgets.ProjectDialog
import org.zalrarex.solar.alc.ui.widgets.ViewDialog
import org.zalrarex.solar.alc.utils.DownloadUtils
import org.zalrarex.solar.alc.utils.ISnackBar
import org.zalrarex.solar.alc.utils.Logout
import org.zalrarex.solar.alc.utils.Network
import org.zalrarex.solar.alc.utils.ProjectSharedPreference
import org.zalrarex.solar.alc.utils.SocialShare

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * ILanguage lets the language dialog call back into afterLanguageSelect. The adapter listener
 * delivers the two kinds of subtopic tap, one for local play and one for download.
 */
class TOCActivity : AppCompatActivity(), ILanguage, SubTopicListAdapter.OnSubTopicClickListener {
    /**
     * The tag is built from LanguageCourseActivity's class name, so log lines from this screen
     * appear under that name.
     */
    private val TAG = LanguageCourseActivity::class.java.name

    /**
     * Non-null from initData onward. The adapter is given this very instance, so it must be
     * mutated in place and never replaced.
     */
    private var topicList: ArrayList<AtHomeTopic>? = null
    private lateinit var topicListAdapter: SubTopicListAdapter
    var topicName: String = ""
    var viewDialog: ViewDialog? = null
    var alertDialog: SpotsDialog? = null
    private lateinit var learner: AtHomeLearner
    private lateinit var demoLearner: DemoLearner
    /**
     * Assigned by writeResponseBodyToDisk to the target file before the copy starts, so that a
     * failed copy can delete it.
     */
    private lateinit var file: File
    /**
     * Assigned only in downloadVideo. The Cancel button built by showDownloadDialog cancels it, so
     * that dialog must be built after the assignment.
     */
    private lateinit var downloadVideoCall: Call<ResponseBody>
    /**
     * topic and timing hold the subtopic and start position of the download in progress. The
     * download callbacks and DownloadAsyncTask read these fields rather than parameters.
     */
    private lateinit var topic: AtHomeTopic
    private var timing: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData, because initData reaches txtTopicName and
        // recyclerViewSubTOC through the synthetic view properties.
        setContentView(R.layout.activity_t_o_c)
        initListener()
        initData()
    }

    /**
     * The isInitialized check is needed because dialog is lateinit and is only assigned once a
     * download dialog has been built. Reading it before then would throw.
     */
    override fun onDestroy() {
        // A download still running goes with the screen, as its Cancel button does it.
        if (this::dialog.isInitialized && dialog.isShowing)
            dialog.findViewById<AppCompatButton>(R.id.btnCancel)!!.performClick()
        super.onDestroy()
    }

    private fun initListener() {
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The demo flag decides which stored profile is parsed. Only one of demoLearner and
        // learner is assigned in a run, and either way the title shows that profile's name.
        if (ProjectSharedPreference.getInstance(this@TOCActivity)!!.fetchBooleanPreference("IS_DEMO_USER", false)) {
            val gson = Gson()
            val json = ProjectSharedPreference.getInstance(this@TOCActivity)!!.fetchStringPreference("DEMO_LEARNER_PROFILE", "")
            demoLearner = gson.fromJson(json, DemoLearner::class.java)
            title = "Welcome, ${demoLearner.name}"
        } else {
            val gson = Gson()
            // If no "profile" preference is stored, a built-in JSON profile is parsed instead, so
            // Gson always receives an object to read.
            val json = ProjectSharedPreference.getInstance(this@TOCActivity)!!.fetchStringPreference("profile", """{
                        "name": "Test User",
                        "mobileNo": "9000000001",
                        "fcmKey": "FCM_KEY_PLACEHOLDER",
                        "atHomeLearnerId": 1,
                        "appId": 14,
                        "learnerCode": "294252462001151",
                        "partnerCode": "29210073",
                        "solarLearnerId": 0,
                        "reactivationStatus": 0,
                        "photoUrl": "http://profiles.example/img/profilePics/user.png?d=1456385407918",
                        "centerCode": "123456789",
                        "centerName": "Sample Center",
                        "centerMobile": "9000000002",
                        "learningEndDate": "2020-09-26 12:12:12"
                    }""".trimMargin())
            learner = gson.fromJson(json, AtHomeLearner::class.java)
            title = "Welcome, ${learner.name}"
        }
    }

    private fun initData() {
        alertDialog = SpotsDialog(this@TOCActivity, " ")
        viewDialog = ViewDialog(this@TOCActivity)
        // Both !! operators make a missing extras bundle or a missing "topic" string throw here.
        // The caller must supply the topic name.
        topicName = intent.extras!!.getString("topic")!!
        txtTopicName.text = topicName
        topicList = ArrayList()
        recyclerViewSubTOC.layoutManager = LinearLayoutManager(this)
        recyclerViewSubTOC.itemAnimator = DefaultItemAnimator()
        // The adapter is built on the same list that fetchTOCFromDB fills, so it must exist before
        // the first fetch at the end of this method.
        topicListAdapter = SubTopicListAdapter(topicList!!, this@TOCActivity, this)
        recyclerViewSubTOC.adapter = topicListAdapter

        fetchTOCFromDB()
    }

    /**
     * Reloads the list each time the activity returns from the stopped state, for example after
     * PlayerActivity closes. Language or database changes made meanwhile then show up.
     */
    override fun onRestart() {
        super.onRestart()
        Log.d(TAG, "onRestart==: ")
        fetchTOCFromDB()
    }

    private fun fetchTOCFromDB() {
        // Cleared first so that the rows of a previous load or language are not appended to. The
        // language preference falls back to "English" when none is saved.
        topicList!!.clear()
        topicList!!.addAll(ProjectDatabaseHelper.getInstance(this).fetchSubTopic(topicName, ProjectSharedPreference.getInstance(this@TOCActivity)!!.fetchStringPreference("language", "English")))
        Log.d(TAG, "topicList==: " + topicList!!.size)
        topicListAdapter.notifyDataSetChanged()
    }

    override fun afterLanguageSelect(language: String) {
        // Saves the choice and marks that a language has been selected, then reloads so the
        // subtopics appear in the new language at once.
        ProjectSharedPreference.getInstance(this)!!.saveStringPreference("language", language)
        ProjectSharedPreference.getInstance(this)!!.saveBooleanPreference("language_selection", true)
        fetchTOCFromDB()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.payment_menu, menu)
        val menuItem = menu.findItem(R.id.action_language)
        // The language item is hidden, so the action_language branch in onOptionsItemSelected is
        // only reached while it is visible.
        menuItem.isVisible = false
        invalidateOptionsMenu()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_sync -> {
                fetchTOC()
            }
            R.id.action_language -> {
                ProjectDialog.showLanguageDialog(this, this)
            }

            R.id.action_share -> {
                SocialShare.shareTextOnWhatsapp(this, getString(R.string.share_message))
            }
            // The Up arrow enabled in initListener arrives as android.R.id.home and simply closes
            // this screen.
            android.R.id.home -> this.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun logout() {
        // On a positive answer the session is cleared and LoginActivity starts. CLEAR_TASK with
        // NEW_TASK empties the back stack, so Back cannot return to this screen.
        ProjectDialog.showConfirmDialog(this@TOCActivity, "Logout!",
                "Do you really want to logout?", "Logout",
                "Cancel", object : IConfirmDialogListener {
            override fun onClicked(isPositive: Boolean) {
                if (isPositive) {
                    Logout.doLogout(this@TOCActivity)
                    val intent = Intent(this@TOCActivity, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }
            }
        })
    }

    private fun fetchTOC() {

        // Without a connection nothing happens and no message is shown. The spinner is shown only
        // on the connected path.
        if (Network.checkNetworkConnection(this)) {
            try {
                ProjectApplication.retrofitClient!!.interfaceObj!!.getSelfStudyTopicDetails(ProjectURLConfig.APP_ID.toString()).enqueue(object : Callback<ArrayList<AtHomeTopic>> {
                    override fun onResponse(call: Call<ArrayList<AtHomeTopic>>, response: Response<ArrayList<AtHomeTopic>>) {
                        // The learning log upload runs on every response, successful or not. That
                        // upload also hides the spinner when the log is empty.
                        saveLearningLogToServer()
                        if (response.isSuccessful && response.code() == 200) {
                            // An empty list never truncates the table, so the local topics are
                            // kept and a message is shown instead.
                            if (response.body()!!.size > 0) {
                                // The whole table is truncated before all fetched topics are
                                // inserted. The list is then re-read for the current topicName and
                                // language, as fetchTOCFromDB does.
                                ProjectDatabaseHelper.getInstance(this@TOCActivity).truncateTOCTable()
                                ProjectDatabaseHelper.getInstance(this@TOCActivity).addTopics(response.body())
                                topicList!!.clear()
                                topicList!!.addAll(ProjectDatabaseHelper.getInstance(this@TOCActivity).fetchSubTopic(topicName, ProjectSharedPreference.getInstance(this@TOCActivity)!!.fetchStringPreference("language", "English")))
                                topicListAdapter.notifyDataSetChanged()
                            } else {
                                ISnackBar.make(this@TOCActivity, ISnackBar.MODE_DANGER, "No topics available.", ISnackBar.LENGTH_SHORT).show()
                            }
                        }
                    }

                    override fun onFailure(call: Call<ArrayList<AtHomeTopic>>, t: Throwable) {
                        alertDialog!!.hide()
                        Log.d(TAG, "OnFailure: $t")
                        ISnackBar.make(this@TOCActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                    }
                })
            } catch (e: Exception) {
                alertDialog!!.hide()
                ISnackBar.make(this@TOCActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                Log.d(TAG, "sendToServer: $e")
            }
            // enqueue returns at once and Retrofit delivers the callbacks on the main thread
            // later. The spinner therefore shows before either callback can hide it.
            alertDialog!!.show()
        }
    }

    private fun saveLearningLogToServer() {
        // An empty log skips the network entirely and only hides the spinner that fetchTOC showed.
        val learningLog = ProjectDatabaseHelper.getInstance(this).fetchAllLog()

        if (learningLog.size > 0) {
            if (Network.checkNetworkConnection(this@TOCActivity)) {
                try {
                    ProjectApplication.retrofitClient!!.interfaceObj!!.saveSelfStudyLearningLogCommon(learningLog).enqueue(object : Callback<Int?> {
                        override fun onResponse(call: Call<Int?>, response: Response<Int?>) {
                            alertDialog!!.hide()
                            if (response.isSuccessful && response.code() == 200) {
                                // The server replies with the number of entries it stored. Only an
                                // exact match marks them uploaded locally: for example, 12 sent
                                // and 12 returned updates the database, while 10 returned leaves
                                // all 12 entries as they were.
                                if (learningLog.size == response.body()) {
                                    if (ProjectDatabaseHelper.getInstance(this@TOCActivity).updateLogUpload(learningLog)) {
                                        Log.d(TAG, "Log updated")
                                    } else {
                                        Log.d(TAG, "Log not updated by local DB")
                                    }
                                } else {
                                    Log.d(TAG, "Log not updated by server DB")
                                }
                            }
                        }

                        override fun onFailure(call: Call<Int?>, t: Throwable) {
                            alertDialog!!.hide()
                            Log.d(TAG, "OnFailure: $t")
                            ISnackBar.make(this@TOCActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                        }
                    })
                } catch (e: Exception) {
                    alertDialog!!.hide()
                    ISnackBar.make(this@TOCActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                    Log.d(TAG, "sendToServer: $e")
                }
                // Shown after enqueue for the same reason as in fetchTOC; the callbacks hide it.
                alertDialog!!.show()
            }
        } else {
            alertDialog!!.hide()
        }
    }

    /**
     * A locally available subtopic goes straight to the player with the start position the adapter
     * passed.
     */
    override fun onSubTopiClickedForLocal(topic: AtHomeTopic, timing: Long) {
        goToPlayerActivity(topic, timing)
    }

    override fun onSubTopiClickedForDownload(topic: AtHomeTopic, timing: Long) {
        // An empty CDN path means there is nothing to fetch, so the user is told the content is
        // not available.
        if (topic.vsCDNUrlPath.isNotEmpty()) {
            // If permission has to be requested, this tap is dropped. onRequestPermissionsResult
            // does not resume it, so the user taps again once permission is granted.
            if (isStoragePermissionGranted(this)) {
                // A file already at filesDir/<vsUUID>.mp4 is treated as downloaded and played
                // without checking its size.
                if (!createFile(topic).exists()) {
                    this.topic = topic
                    this.timing = timing
                    downloadVideoWithProgress(topic)
                } else {
                    goToPlayerActivity(topic, timing)
                }
            }
        } else {
            ISnackBar.make(this@TOCActivity, ISnackBar.MODE_DANGER, "Content not available.", ISnackBar.LENGTH_SHORT).show()
        }
    }

    /**
     * Strict comparison: a body exactly as large as the free space is refused. OkHttp reports an
     * unknown length as -1, which always passes this check.
     */
    private fun checkInternalMemoryAvailability(sizeOfFile: Long): Boolean {
        return sizeOfFile < getAvailableInternalMemorySize()
    }

    fun getAvailableInternalMemorySize(): Long {
        // Free space is the count of available blocks times the block size of the data partition.
        // For example, 250,000 blocks of 4,096 bytes give 1,024,000,000 bytes.
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize: Long = stat.blockSizeLong
        val availableBlocks: Long = stat.availableBlocksLong
        return availableBlocks * blockSize
    }

    fun getTotalInternalMemorySize(): String {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize: Long = stat.blockSizeLong
        val totalBlocks: Long = stat.blockCountLong
        return formatSize(totalBlocks * blockSize)
    }

    /**
     * Divides by 1024 at most twice, so MB is the largest unit. Integer division truncates, and no
     * space or B is added. For example, 1,500,000,000 gives 1,464,843 KB and then 1,430 MB, which
     * prints as "1,430MB"; 900 prints as "900".
     */
    fun formatSize(size: Long): String {
        var size = size
        var suffix: String? = null
        if (size >= 1024) {
            suffix = "KB"
            size /= 1024
            if (size >= 1024) {
                suffix = "MB"
                size /= 1024
            }
        }
        val resultBuffer = StringBuilder(java.lang.Long.toString(size))
        // Commas are inserted from the right, every three digits. For "1430" the first offset is
        // 1, giving "1,430", and the next offset, -2, ends the loop.
        var commaOffset = resultBuffer.length - 3
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',')
            commaOffset -= 3
        }
        if (suffix != null) resultBuffer.append(suffix)
        return resultBuffer.toString()
    }

    private fun createFile(item: AtHomeTopic): File {
        // The file name depends only on vsUUID, so the existence check, the downloaders and the
        // cancel cleanup all agree on one path in filesDir.
        return File(filesDir, item.vsUUID + ".mp4")
    }

    private fun goToPlayerActivity(item: AtHomeTopic, timing: Long) {
        val intent = Intent(this@TOCActivity, PlayerActivity::class.java)

        // The player receives the whole topic object and the start position under the keys "topic"
        // and "timing".
        intent.putExtra("topic", item)
        intent.putExtra("timing", timing)
        startActivity(intent)
    }

    private fun writeResponseBodyToDisk(body: ResponseBody, topic: AtHomeTopic): Boolean {
        return try {
            file = createFile(topic)
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                // The body is copied in 4,096-byte chunks until read returns -1. Each chunk writes
                // only the bytes actually read.
                val fileReader = ByteArray(4096)
                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0
                Log.d(TAG, "file Size: $fileSize")
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)
                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) {
                        break
                    }

                    outputStream.write(fileReader, 0, read)
                    fileSizeDownloaded += read.toLong()
                    Log.d(TAG, "file download: $fileSizeDownloaded of $fileSize")
                }
                outputStream.flush()

                true
            } catch (e: IOException) {
                // A copy that stopped partway is no download: its part file goes.
                file.delete()
                false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            false
        }
    }

    private fun isStoragePermissionGranted(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true
            } else {
                // Request code 1 is the value that onRequestPermissionsResult checks for.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                return false
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1) {
            // An empty result array, as when the request is interrupted, counts as a denial just
            // like an explicit refusal.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ISnackBar.make(this@TOCActivity, ISnackBar.MODE_DANGER, "Permission Denied, Please allow to proceed !", ISnackBar.LENGTH_SHORT).show()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun downloadVideo(topic: AtHomeTopic, timing: Long) {
        if (Network.checkNetworkConnection(this)) {
            try {
                downloadVideoCall = ProjectApplication.retrofitClient!!.interfaceObj!!.downloadVideo(topic.vsCDNUrlPath)
                downloadVideoCall.enqueue(object : Callback<ResponseBody?> {
                    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                        if (response.isSuccessful) {
                            // The free-space check uses the Content-Length that the server
                            // reported before any bytes are written.
                            if (checkInternalMemoryAvailability(response.body()!!.contentLength())) {
                                if (writeResponseBodyToDisk(response.body()!!, topic)) {
                                    dialog.dismiss()
                                    goToPlayerActivity(topic, timing)
                                }
                            } else {
                                dialog.dismiss()
                                ISnackBar.make(this@TOCActivity, ISnackBar.MODE_DANGER, "Memory not available to download this video. Please delete some already downloaded videos.", ISnackBar.LENGTH_SHORT).show()
                            }
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        dialog.dismiss()
                        Log.d(TAG, "OnFailure: $t")
                        // A call cancelled through the dialog also ends in onFailure. That case
                        // removes any part file silently, while a real failure shows the server
                        // error instead.
                        if (call.isCanceled) {
                            Log.d(TAG, "OnFailure: isCanceled")
                            val downloadedFile = File(filesDir, "/" + topic.vsUUID + ".mp4")
                            if (downloadedFile.exists()) {
                                downloadedFile.delete()
                            }
                        } else {
                            ISnackBar.make(this@TOCActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                        }
                    }
                })
            } catch (e: Exception) {
                dialog.dismiss()
                ISnackBar.make(this@TOCActivity, ISnackBar.MODE_DANGER, getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                Log.d(TAG, "sendToServer: $e")
            }
            // The download dialog is built after enqueue. Its Cancel button reads
            // downloadVideoCall, which was assigned just above.
            showDownloadDialog()
        }
    }

    private lateinit var dialog: Dialog
    private fun showDownloadDialog() {
        dialog = Dialog(this@TOCActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so Back cannot dismiss the dialog while the download continues; only the
        // Cancel button closes it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_loading_layout)
        val message = dialog.findViewById<TextView>(R.id.txtMessage)
        message!!.text = "DOWNLOADING..."
        val btnCancel = dialog.findViewById<AppCompatButton>(R.id.btnCancel)
        btnCancel!!.setOnClickListener {
            dialog.dismiss()
            downloadVideoCall.cancel()
        }
        dialog.show()
    }

    /**
     * Writes a response body to disk off the main thread through writeResponseBodyToDisk. It
     * relies on the topic field having been set before execute.
     */
    inner class DownloadAsyncTask(private val activity: Activity) : AsyncTask<ResponseBody, Pair<Int, Long>, Boolean>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: ResponseBody?): Boolean {
            return writeResponseBodyToDisk(params[0]!!, topic)
        }

        override fun onProgressUpdate(vararg values: Pair<Int, Long>) {
            // A progress value whose first element is 100 reports success, and -1 reports failure;
            // both are shown as snackbars.
            if (values[0].first == 100) {
                ISnackBar.make(this@TOCActivity, ISnackBar.MODE_SUCCESS, "File downloaded successfully", ISnackBar.LENGTH_SHORT).show()
            }
            if (values[0].second > 0) {
                val currentProgress: Int = (values[0].first.toLong() / values[0].second * 100).toInt()
                Log.d(TAG, "Progress==>$currentProgress")
            }
            if (values[0].first == -1) {
                ISnackBar.make(this@TOCActivity, ISnackBar.MODE_DANGER, "Download failed", ISnackBar.LENGTH_SHORT).show()
            }
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }
    }

        /**
         * Builds the progress dialog, wires Cancel, and starts DownloadUtils. Completion plays the
         * video at the timing field stored by onSubTopiClickedForDownload.
         */
        private fun downloadVideoWithProgress(topic: AtHomeTopic) {
            val fileName = topic.vsCDNUrlPath
            // Downloads the video into filesDir as <vsUUID>.mp4, with no extra headers
            val downloadUtils = DownloadUtils(fileName, HashMap(), filesDir.path, topic.vsUUID + ".mp4")
            dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.setCancelable(false)
            dialog.setContentView(R.layout.custom_loading_layout)
            val message = dialog.findViewById<TextView>(R.id.txtMessage)
            val progress = dialog.findViewById<TextView>(R.id.txtProgress)
            val progressBar = dialog.findViewById<ProgressBar>(R.id.progressBar2)
            message!!.text = "Download started."
            val btnCancel = dialog.findViewById<AppCompatButton>(R.id.btnCancel)
            // Cancel stops DownloadUtils and deletes any partly written file. Otherwise the
            // file-exists check in onSubTopiClickedForDownload would later treat the partial file
            // as a full download.
            btnCancel!!.setOnClickListener {
                dialog.dismiss()
                downloadUtils.cancel()
                val downloadedFile = File(filesDir, "/" + topic.vsUUID + ".mp4")
                if (downloadedFile.exists()) {
                    downloadedFile.delete()
                }
            }
            downloadUtils.download(null, object : DownloadUtils.DownloadListener {
                override fun onDownloadStarted(task: Any?) {
                    message.text = "DOWNLOADING..."
                }

                override fun onDownloadCompleted(resultPath: String, task: Any?) {
                    progress!!.text = "Download completed"
                    dialog.dismiss()
                    // timing here is the activity field, not a parameter, so it must have been set
                    // before this download began.
                    goToPlayerActivity(topic, timing)
                }

                override fun onDownloadFailed(errormessage: String, task: Any?) {
                    message.text = "Download failed"
                    dialog.dismiss()
                }

                override fun onDownloadProgressChanged(fileName: String, totalLength: Long, downloadedBytes: Long, task: Any?) {
                    // The percentage is downloadedBytes over totalLength. For example, 2,500,000
                    // and 10,000,000 give 25. Integer division truncates, so 99.9% shows as 99.
                    progressBar!!.progress = (downloadedBytes * 100 / totalLength).toInt()
                    // The percentage is wrapped in a bold tag, and HtmlCompat renders it as styled
                    // text in the TextView.
                    val percentage = "<b>" + (downloadedBytes * 100 / totalLength).toInt() + "%</b>"
                    progress!!.text = HtmlCompat.fromHtml(percentage, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            })
            // The dialog is shown after download is called. The listener's text updates reach
            // views that already exist, even if the dialog is not yet visible.
            dialog.show()
        }
}
