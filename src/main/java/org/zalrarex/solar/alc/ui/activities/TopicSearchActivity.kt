/*
 * Lists the sub-topics that the local database finds for a search string, and opens a player for
 * the one tapped. A tapped item's video lives in internal storage at filesDir/<vsUUID>.mp4. If
 * that file exists, the player starts at once. If not, the storage permission is checked and the
 * video is downloaded behind a progress dialog that the user cannot dismiss with back; the player
 * opens when the download completes. The dialog field is shared by the download, its Cancel button
 * and onDestroy, and the timing field carries the tapped item's position into the completion
 * callback.
 */
package org.zalrarex.solar.alc.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.util.Log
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
import dmax.dialog.SpotsDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.android.synthetic.main.activity_topic_search.*
import okhttp3.ResponseBody
import org.zalrarex.solar.alc.R
import org.zalrarex.solar.alc.adapter.SearchedSubTopicListAdapter
import org.zalrarex.solar.alc.database.ProjectDatabaseHelper
import org.zalrarex.solar.alc.rest.models.AtHomeTopic
import org.zalrarex.solar.alc.ui.widgets.ViewDialog
import org.zalrarex.solar.alc.utils.DownloadUtils
import org.zalrarex.solar.alc.utils.ISnackBar
import org.zalrarex.solar.alc.utils.ProjectSharedPreference
import retrofit2.Call

class TopicSearchActivity : AppCompatActivity(), SearchedSubTopicListAdapter.OnSubTopicClickListener {
    private var topicList: ArrayList<AtHomeTopic>? = null
    var alertDialog: SpotsDialog? = null
    private val TAG: String = LanguageCourseActivity::class.java.name
    var viewDialog: ViewDialog? = null
    private var topic: AtHomeTopic? = null
    /**
     * Written before each download starts, so the completion callback passes the tapped item's
     * timing to the player.
     */
    private var timing: Long = 0
    private lateinit var topicListAdapter: SearchedSubTopicListAdapter
    private lateinit var file: File
    private var downloadVideoCall: Call<ResponseBody>? = null
    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_search)

        initListener()
        initData()
    }

    override fun onDestroy() {
        // A download still running goes with the screen, as its Cancel button does it.
        if (this::dialog.isInitialized && dialog.isShowing)
            dialog.findViewById<AppCompatButton>(R.id.btnCancel)!!.performClick()
        super.onDestroy()
    }

    private fun initListener() {
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun initData() {
        topicList = ArrayList()

        // The launching intent must carry extras; with no extras at all the !! throws before the
        // list is built.
        val searchString = intent.extras!!.getString("searchString")

        recyclerViewSubTOC.layoutManager = LinearLayoutManager(this)
        recyclerViewSubTOC.itemAnimator = DefaultItemAnimator()
        // The adapter holds this same list instance, so the rows added below appear after
        // notifyDataSetChanged.
        topicListAdapter = SearchedSubTopicListAdapter(
            topicList!!,
            this,
            this
        )

        recyclerViewSubTOC.adapter = topicListAdapter

        // The search is scoped to the stored "language" preference, which falls back to "English"
        // when none is saved.
        topicList!!.addAll(
            ProjectDatabaseHelper.getInstance(
                this
            ).fetchSubTopicSearch(
                searchString,
                ProjectSharedPreference.getInstance(this)!!.fetchStringPreference(
                    "language",
                    "English"
                )
            )
        )
        topicListAdapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the screen, and the item still goes to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSubTopiClickedForLocal(topic: AtHomeTopic, timing: Long) {
        goToPlayerActivity(topic, timing)
    }

    override fun onSubTopiClickedForDownload(
        topic: AtHomeTopic,
        timing: Long
    ) {
        // An item with an empty CDN path cannot be downloaded, so only the snackbar appears.
        if (topic.vsCDNUrlPath.isNotEmpty()) {

            if (isStoragePermissionGranted(this)) {
                // A file that already exists is taken as the finished video and played without any
                // size check.
                if (!createFile(topic).exists()) {
                    this.topic = topic
                    this.timing = timing

                    downloadVideoWithProgress(topic)
                } else {
                    goToPlayerActivity(
                        topic,
                        timing
                    )
                }
            }
        } else ISnackBar.make(
            this,
            ISnackBar.MODE_DANGER,
            "Content not available.",
            ISnackBar.LENGTH_SHORT
        ).show()
    }

    /**
     * True only when the size is strictly below the free bytes on the data partition.
     */
    private fun checkInternalMemoryAvailability(sizeOfFile: Long): Boolean {
        return sizeOfFile < getAvailableInternalMemorySize()
    }

    fun getAvailableInternalMemorySize(): Long {

        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        // Free bytes are the available blocks times the block size, for example 1000 blocks of
        // 4096 bytes gives 4,096,000.
        return availableBlocks * blockSize
    }

    /**
     * Integer division truncates at each step and the unit stops at MB. For example, 1,500,000,000
     * gives 1,464,843 KB, then 1430 MB, printed as "1,430MB". A value of 512 has no suffix and
     * prints as "512".
     */
    fun formatSize(size: Long): String? {
        var size: Long = size
        var suffix: String? = null
        if (size >= 1024) {
            suffix = "KB"
            size /= 1024
            if (size >= 1024) {
                suffix = "MB"
                size /= 1024
            }
        }

        val resultBuffer = StringBuilder(size.toString())
        // Commas go in every three digits from the right. Moving the offset leftward keeps each
        // earlier insert from shifting the next spot: "1430" becomes "1,430".
        var commaOffset: Int = resultBuffer.length - 3
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',')
            commaOffset -= 3
        }
        if (suffix != null) {
            resultBuffer.append(suffix)
        }
        return resultBuffer.toString()
    }

    /**
     * Only builds the path; nothing is created on disk here.
     */
    @Throws(IOException::class)
    private fun createFile(topic: AtHomeTopic) = File(
        filesDir,
        topic.vsUUID + ".mp4"
    )

    private fun goToPlayerActivity(topic: AtHomeTopic, timing: Long) {
        val intent = Intent(this, PlayerActivity::class.java)
        intent.putExtra("topic", topic)
        intent.putExtra("timing", timing)
        startActivity(intent)
    }

    /**
     * Copies the body to the topic's file in 4096-byte chunks and returns true when the whole
     * stream was written. It also sets the file field. The contentLength result is only logged,
     * not checked.
     */
    private fun writeResponseBodyToDisk(
        body: ResponseBody,
        topic: AtHomeTopic
    ): Boolean {
        try {
            file = createFile(topic)

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                val fileReader = ByteArray(4096)
                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0

                Log.d(TAG, "file Size: $fileSize")
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)

                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) break
                    outputStream.write(fileReader, 0, read)
                    fileSizeDownloaded += read.toLong()
                    Log.d(TAG, "file download: $fileSizeDownloaded of $fileSize")
                }
                outputStream.flush()
                return true
            } catch (e: IOException) {
                // A copy that stopped partway is no download: its part file goes.
                file.delete()
                return false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            // Reached when the outer block throws an IOException; the copy is reported as failed.
            return false
        }
    }

    /**
     * Below Android M the permission counts as granted. When it is missing, a request with code 1
     * is fired and false is returned, so the current tap does nothing further.
     */
    private fun isStoragePermissionGranted(activity: Activity): Boolean {
        var isNecessaryPermissionGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
                isNecessaryPermissionGranted = false
            }
        }
        return isNecessaryPermissionGranted
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 1 matches the request made above. An empty result, as from a cancelled request,
        // counts as denial. A grant does not resume anything, so the user must tap the item again.
        if (requestCode == 1) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                ISnackBar.make(
                    this,
                    ISnackBar.MODE_DANGER,
                    "Permission Denied, Please allow to proceed !",
                    ISnackBar.LENGTH_SHORT
                ).show()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @SuppressLint("SetTextI18n")
    private fun downloadVideoWithProgress(
        topic: AtHomeTopic
    ) {
        val urlPath = topic.vsCDNUrlPath

        // The target directory and file name match createFile, so a later exists check finds the
        // finished video.
        val downloadUtils = DownloadUtils(
            urlPath,
            HashMap(),
            filesDir.path,
            topic.vsUUID + ".mp4"
        )

        // A new dialog replaces the field on each download, so onDestroy's Cancel click reaches
        // the latest one. With cancelable off, only Cancel or a callback closes it.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_loading_layout)
        val txtMessage = dialog.findViewById(R.id.txtMessage) as TextView
        val txtProgress = dialog.findViewById(R.id.txtProgress) as TextView
        val progressBar = dialog.findViewById(R.id.progressBar2) as ProgressBar

        txtMessage.text = "Download started."
        val btnCancel = dialog.findViewById(R.id.btnCancel) as AppCompatButton

        // Cancel closes the dialog, stops the transfer and removes whatever part of the file was
        // written. The leading slash still resolves inside filesDir.
        btnCancel.setOnClickListener {
            dialog.dismiss()

            downloadUtils.cancel()

            val file = File(
                filesDir,
                "/" + topic.vsUUID + ".mp4"
            )
            if (file.exists())
                file.delete()
        }

        downloadUtils.download(null, object : DownloadUtils.DownloadListener {

            override fun onDownloadStarted(extras: Any?) {
                txtMessage.text = "DOWNLOADING..."
            }

            // Here timing is the field set by the tap, not a parameter of this method.
            override fun onDownloadCompleted(downloadPath: String, extras: Any?) {
                txtProgress.text = "Download completed"
                dialog.dismiss()
                goToPlayerActivity(topic, timing) }

            override fun onDownloadFailed(error: String, extras: Any?) {
                txtMessage.text = "Download failed"
                dialog.dismiss()
            }

            override fun onDownloadProgressChanged(
                fileName: String,
                fileSize: Long,
                downloaded: Long,
                extras: Any?
            ) {

                // Multiplying before dividing keeps integer precision: 2,500,000 of 10,000,000
                // bytes gives 25.
                val percent = (downloaded * 100 / fileSize).toInt()
                progressBar.progress = percent

                txtProgress.text = HtmlCompat.fromHtml(
                    "<b>" +
                            percent.toString() + "%" + "</b>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }

        })

        // Shown only after the download has been started and every listener attached.
        dialog.show()
    }
}
