/*
 * A started service that is never bound. Each start makes one asynchronous update request, and the
 * service stops itself when that request answers or fails. The check is a plain integer comparison
 * between the server's version string and the caller's extra.
 */
package org.zalrarex.solar.alc.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import org.zalrarex.solar.alc.application.ProjectApplication
import org.zalrarex.solar.alc.config.ProjectConstants
import org.zalrarex.solar.alc.config.ProjectURLConfig
import org.zalrarex.solar.alc.rest.models.ModelUpdateResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks the server for the latest version of this app. When it is newer than the VERSION_CODE
 * extra, the local broadcast "checkUpdateComplete" tells the dashboard to offer the update.
 */
class CheckUpdateService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or a missing extra counts as version 0.
        val versionCode = intent?.getIntExtra(VERSION_CODE, 0) ?: 0
        ProjectApplication.retrofitClient!!.interfaceObj!!.checkUpdate(ProjectURLConfig.APP_NAME)
            .enqueue(object : Callback<ModelUpdateResponse> {
                override fun onResponse(call: Call<ModelUpdateResponse>, response: Response<ModelUpdateResponse>) {
                    // A missing body, or a version that is not a whole number, becomes 0 and so
                    // offers nothing. A version of "16" against an extra of 15 broadcasts; "15"
                    // against 15 does not.
                    val latest = response.body()?.version?.toIntOrNull() ?: 0
                    if (response.isSuccessful && latest > versionCode) {
                        LocalBroadcastManager.getInstance(this@CheckUpdateService)
                            .sendBroadcast(Intent(ProjectConstants.CHECKUPDATE_COMPLETE))
                    }
                    // Stops only if no later start has arrived, so an overlapping check keeps the
                    // service alive.
                    stopSelf(startId)
                }

                override fun onFailure(call: Call<ModelUpdateResponse>, t: Throwable) {
                    Log.d(TAG, "OnFailure: $t")
                    stopSelf(startId)
                }
            })
        // If the process is killed during the request, the service is not recreated to retry it.
        return START_NOT_STICKY
    }

    companion object {
        private const val TAG = "CheckUpdateService"
        const val VERSION_CODE = "VERSION_CODE"
    }
}
