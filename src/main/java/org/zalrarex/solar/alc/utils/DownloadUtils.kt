/*
 * Downloads a file with a Retrofit GET call and streams the response body to disk on an AsyncTask,
 * reporting start, progress, completion and failure to a DownloadListener. download must be called
 * first: it stores the extras and listener that the inner FileDownloader reads, enqueues the
 * request, and on a successful response hands the body to a new FileDownloader. A network failure,
 * a non-success HTTP status or an IOException while writing each ends in onDownloadFailed. cancel
 * stops whichever stage currently has a live object.
 */
package org.zalrarex.solar.alc.utils

import android.os.AsyncTask
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.ResponseBody
import org.zalrarex.solar.alc.application.ProjectApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * [downloadLocation] should not have a trailing '/' character
 * [fileName] should include extension
 */
class DownloadUtils(
    private val url: String,
    private val headers: HashMap<String, String>,
    private val downloadLocation: String,
    private val fileName: String?
) {

    interface DownloadListener {
        fun onDownloadStarted(extras: Any?)

        fun onDownloadProgressChanged(
            fileName: String,
            totalLength: Long,
            downloadedLength: Long,
            extras: Any?
        )

        fun onDownloadCompleted(downloadPath: String, extras: Any?)
        fun onDownloadFailed(error: String, extras: Any?)
    }

    /**
     * Set only in download, which runs before any FileDownloader exists, so the FileDownloader
     * callbacks can read it without an uninitialized-property error.
     */
    private lateinit var downloadListener: DownloadListener
    private var extras: Any? = null
    private var apiCall: Call<ResponseBody>? = null
    private var fileDownloader: FileDownloader? = null

    /**
     * extras is passed back unchanged in every listener callback for this download.
     */
    fun download(extras: Any?, downloadListener: DownloadListener) {
        this.extras = extras
        this.downloadListener = downloadListener
        // Force-unwraps both the client and the file interface, so this throws if either is still
        // null.
        apiCall =
            ProjectApplication.retrofitClient!!.interfaceObjFile!!.downloadFileUsingGet(url, headers)
        apiCall!!.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e(TAG, "Download failed", t)
                downloadListener.onDownloadFailed(t.localizedMessage!!, extras)
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // The call has finished, so clearing it makes a later cancel act only on the file
                // writer.
                apiCall = null
                if (response.isSuccessful) {
                    Log.d(TAG, "server contacted and has file")
                    for (name in response.headers().names()) {
                        Log.d(
                            TAG, "Header: $name -> ${response.headers().values(name)}"
                        )
                    }
                    Log.d(
                        TAG,
                        "ContentDescription: ${response.headers().get("Content-Disposition")}"
                    )
                    // Without a fileName the file is saved as "untitled" with no extension, e.g.
                    // downloadLocation "/sdcard/dl" gives "/sdcard/dl/untitled".
                    val newFileName =
                        fileName ?: "untitled"
                    val finalDownloadFilePath: String = "$downloadLocation/$newFileName"
                    Log.d(TAG, "finalDownloadFilePath: $finalDownloadFilePath")

                    fileDownloader = FileDownloader(
                        newFileName,
                        finalDownloadFilePath,
                        response.body()!!
                    )
                    // AsyncTask.execute must be started on the main thread, which is where
                    // Retrofit delivers callbacks on Android by default; onPreExecute then fires
                    // onDownloadStarted synchronously.
                    fileDownloader!!.execute()
                } else {
                    Log.d(TAG, "server contact failed")
                    // Reads the whole error body into a string and passes it as the failure
                    // message.
                    downloadListener.onDownloadFailed(response.errorBody()!!.string(), extras)
                }
            }
        })
    }

    /**
     * Either field may be null depending on the stage; cancel(true) sets isCancelled, which the
     * write loop polls before each read.
     */
    fun cancel() {
        apiCall?.cancel()
        fileDownloader?.cancel(true)
    }

    companion object {
        private const val TAG = "DownloadUtils"
    }

    /**
     * Inner class so its callbacks reach the outer downloadListener and extras.
     */
    inner class FileDownloader(
        private val fileName: String,
        private val finalDownloadFilePath: String,
        private val responseBody: ResponseBody
    ) : AsyncTask<Void, Void, String?>() {

        /**
         * Written on the background thread and read in onProgressUpdate on the main thread;
         * fileSize becomes OkHttp's contentLength, which is -1 when the length is unknown.
         */
        private var fileSize: Long = 0
        private var fileDownloadedSize: Long = 0

        override fun onPreExecute() {
            super.onPreExecute()

            downloadListener.onDownloadStarted(extras)
        }

        /**
         * No values are passed, so the update reports whatever the counters hold when the main
         * thread handles it, possibly already past the chunk that triggered it.
         */
        override fun onProgressUpdate(vararg values: Void?) {
            super.onProgressUpdate(*values)

            if (isCancelled) return
            downloadListener.onDownloadProgressChanged(fileName, fileSize, fileDownloadedSize, extras)
        }

        override fun doInBackground(vararg voids: Void?): String? {
            val errorMsg = writeResponseBodyToDisk(finalDownloadFilePath, responseBody)
            Log.d(TAG, "file download was a success? ${errorMsg == null}")
            return errorMsg
        }

        /**
         * A null result means success; if the task was cancelled, AsyncTask calls onCancelled
         * instead of this, so neither completion nor failure is reported.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            if (result != null) {
                downloadListener.onDownloadFailed(result, extras)
                return
            }

            downloadListener.onDownloadCompleted(finalDownloadFilePath, extras)
        }

        /**
         * Returns null on success or the exception message on failure; the outer catch handles an
         * IOException thrown by close in the inner finally.
         */
        private fun writeResponseBodyToDisk(downloadPath: String, body: ResponseBody): String? {
            try {
                val downloadedFile = File(downloadPath)

                var inputStream: InputStream? = null
                var outputStream: OutputStream? = null

                try {
                    // Each read copies at most 4096 bytes into this reused buffer.
                    val fileReader = ByteArray(4096)

                    fileSize = body.contentLength()
                    inputStream = body.byteStream()
                    outputStream = FileOutputStream(downloadedFile)

                    // Stops at end of stream (-1) or on cancellation; a cancelled write still
                    // flushes and returns null, leaving a partial file on disk.
                    while (true) {
                        if (isCancelled) {
                            Log.d(TAG, "download canceled.")
                            break
                        }

                        val read: Int = inputStream.read(fileReader)

                        if (read == -1) {
                            break
                        }

                        outputStream.write(fileReader, 0, read)
                        // For a 10000-byte body read in full chunks, the count goes 4096, 8192,
                        // 10000.
                        fileDownloadedSize += read.toLong()

                        // One progress update is queued per chunk written.
                        publishProgress()
                    }

                    outputStream.flush()
                    return null
                } catch (e: IOException) {
                    e.printStackTrace()
                    return e.localizedMessage
                } finally {
                    inputStream?.close()
                    outputStream?.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return e.localizedMessage
            }
        }
    }
}
