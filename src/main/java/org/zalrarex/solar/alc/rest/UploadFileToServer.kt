/*
 * Uploads one local file as a multipart/form-data POST on a background thread, along with year,
 * quarter, employeeCode and dayId fields, and reports to a listener. onPreExecute opens the File
 * and records its size. doInBackground writes the metadata parts, streams the file in 1024-byte
 * chunks while publishing percentages, writes the closing boundary and reads the reply into
 * finalResult. onPostExecute then calls onCompleted or onError depending on whether errorMessage
 * is still empty, so results travel through fields and the AsyncTask result is always null.
 */
package org.zalrarex.solar.alc.rest

import android.os.AsyncTask
import android.util.Log

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

// AsyncTask class used to start file upload process

class UploadFileToServer(private val imagePath: String, private val externalFileName: String, private val picnicyYear: String
                         , private val picnicQuarter: String, private val employeeCode: String, private val picnicDayId: String, private val onUploadingFileListener: OnUploadingFileListener)
    : AsyncTask<String, Int, String>() {
    private var responseCode: Int = 0
    /**
     * Set to an empty string in onPreExecute and filled only when the upload throws; an empty
     * value means success.
     */
    private var errorMessage: String? = null
    private var finalResult: String? = null
    private var totalSize: Int = 0
    private var progress: Int = 0

    private lateinit var sourceFile: File


    override fun onPreExecute() {
        progress = 0
        println("FilePath===>$imagePath")
        sourceFile = File(imagePath)
        println("FileName===>" + sourceFile.name)
        totalSize = sourceFile.length().toInt()
        println("Uploading totalSize===>$totalSize")
        errorMessage = ""
        super.onPreExecute()
    }

    override fun onProgressUpdate(vararg progress: Int?) {
        onUploadingFileListener.onProgressChanged(progress[0]!!)
    }

    override fun doInBackground(vararg args: String): String? {
        var connection: HttpURLConnection? = null
        var fileInput: FileInputStream? = null
        try {
            //setup connection
            HttpURLConnection.setFollowRedirects(false)
            // setFollowRedirects above is a static setting, so it turns off redirect following for
            // every HttpURLConnection in the process, not only this one.
            var fileName = sourceFile.name
            // A non-empty externalFileName replaces the on-disk name in the file part's filename.
            if (this.externalFileName.isNotEmpty()) {
                fileName = this.externalFileName
            }
            try {
                // routed swaps in the scheme, host and port from the alc.server property when it
                // is set and keeps this path.
                val url = URL(RetrofitClient.routed("https://server.example/app_v1/cdnServer/upload/app/g10/PicnicImages"))
                connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"

                //Set Meta Data
                val lineEnd = "\r\n"
                val twoHyphens = "--"
                val boundary = "---------------------------boundary"
                // The body ends with CRLF, then two hyphens, the boundary and two hyphens, then
                // CRLF; the header below names the boundary without the leading hyphens that each
                // part delimiter adds.
                val endLine = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                connection.doOutput = true
                var metaData = ""
                metaData += twoHyphens + boundary + lineEnd
                metaData += "Content-Disposition: form-data; name=\"metadata\"" + lineEnd + lineEnd
                // The metadata part is always sent empty.
                metaData += "" + lineEnd
                metaData += twoHyphens + boundary + lineEnd
                metaData += "Content-Disposition: form-data; name=\"year\"" + lineEnd + lineEnd
                metaData += picnicyYear+ lineEnd
                metaData += twoHyphens + boundary + lineEnd
                metaData += "Content-Disposition: form-data; name=\"quarter\"" + lineEnd + lineEnd
                metaData += picnicQuarter+ lineEnd
                metaData += twoHyphens + boundary + lineEnd
                metaData += "Content-Disposition: form-data; name=\"employeeCode\"" + lineEnd + lineEnd
                metaData += employeeCode+ lineEnd
                metaData += twoHyphens + boundary + lineEnd
                metaData += "Content-Disposition: form-data; name=\"dayId\"" + lineEnd + lineEnd
                metaData += picnicDayId+ lineEnd
                metaData += twoHyphens + boundary + lineEnd
                metaData += "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"" + lineEnd
                metaData += "Content-Type: application/octet-stream" + lineEnd
                metaData += "Content-Transfer-Encoding: binary" + lineEnd
                metaData += "Content-length: " + (sourceFile.length() + endLine.length) + lineEnd
                metaData += lineEnd

                //Set Content Length
                val length = metaData.length + sourceFile.length() + endLine.length
                // The declared length adds the metadata characters, the file bytes and the end
                // line; writeBytes sends one byte per character, so the counts match. For example,
                // 600 characters of metadata and a 2048-byte file give 2648 plus the end line's
                // length.
                connection.setRequestProperty("Content-length", length.toString() + "")
                // Fixed-length streaming sends the body without buffering it, so the bytes written
                // must match this count exactly or the request fails.
                connection.setFixedLengthStreamingMode(length.toInt())

                connection.connect()
                println("Meta Data==>$metaData")
                val outputStream = DataOutputStream(connection.outputStream)
                outputStream.writeBytes(metaData)
                outputStream.flush()

                //Write file
                fileInput = FileInputStream(sourceFile)
                val bufferInput = BufferedInputStream(fileInput)
                val bufferSize = 1024
                val buffer = ByteArray(bufferSize)
                var count = bufferInput.read(buffer)
                var sentData = 0
                while (count != -1) {
                    outputStream.write(buffer, 0, count)
                    outputStream.flush()
                    sentData += count
                    // Computed as a Long so that sentData times 100 cannot overflow; for example,
                    // a 2048-byte file gives 50 after the first chunk and 100 after the second.
                    val percentComplete = (sentData.toLong() * 100 / totalSize).toInt()

                    publishProgress(percentComplete)

                    // Read next
                    count = bufferInput.read(buffer)
                }

                //Write end line
                outputStream.writeBytes(endLine)
                outputStream.flush()
                outputStream.close()
                // Reading the response code completes the request; for a 4xx or 5xx status the
                // inputStream call below throws, so the listener gets onError instead of the code.
                responseCode = connection.responseCode
                println("Uploading responseMessage==>" + connection.responseMessage)

                val inputStream = connection.inputStream
                val isReader = InputStreamReader(inputStream)
                val bufReader = BufferedReader(isReader)
                val stringBuilder = StringBuilder()
                var temp = bufReader.readLine()
                while (temp != null) {
                    stringBuilder.append(temp)
                    temp = bufReader.readLine()
                }
                finalResult = stringBuilder.toString()
            } catch (ex: Exception) {
                //Exception handling
                ex.printStackTrace()
                // Falling back to toString keeps the message non-empty when the exception has
                // none, so onPostExecute reports an error.
                errorMessage = ex.message ?: ex.toString()
            }


        } finally {
            // Runs whether or not the upload threw, closing the file stream and releasing the
            // connection.
            fileInput?.close()
            connection?.disconnect()
        }
        return null
    }

    override fun onPostExecute(result: String?) {
        //Get Response
        Log.e("Response", "Response from server: $result")
        // Runs on the UI thread; the !! relies on onPreExecute having set errorMessage, and
        // AsyncTask always runs onPreExecute before doInBackground.
        if (this.errorMessage!!.isEmpty()) {
            onUploadingFileListener.onCompleted(responseCode, finalResult)
        } else {
            onUploadingFileListener.onError(this.errorMessage!!)
        }
        super.onPostExecute(result)
    }

    /**
     * Callbacks arrive on the UI thread; each run ends in exactly one call to onError or
     * onCompleted, with progress percentages before it.
     */
    interface OnUploadingFileListener {
        fun onProgressChanged(progress: Int)

        fun onError(error: String)

        fun onCompleted(responseCode: Int, response: String?)
    }

}
