/*
 * Sets up process-wide state when the app starts: a RetrofitClient, and this Application exposed
 * through the companion and AndroidStore. Any exception is printed and swallowed, so these fields
 * can stay null.
 */
package org.zalrarex.solar.alc.application

import android.app.Application

import org.zalrarex.solar.alc.rest.RetrofitClient
import org.zalrarex.solar.alc.utils.AndroidStore

open class ProjectApplication : Application(){


    companion object {
        var instance: ProjectApplication? = null
        var retrofitClient: RetrofitClient? = null
    }
    override fun onCreate() {
        super.onCreate()
        try {
            println("===>Create Object==>")
            // The client is built first, so if its constructor throws, instance and
            // AndroidStore.appContext are never set either.
            retrofitClient = RetrofitClient(baseContext)
            instance = this
            AndroidStore.appContext = this
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
