package org.zalrarex.solar.alc.utils

import android.content.Context

object MobileInformation {

    /**
     * The versionCode of the installed app, as the manifest declares it.
     */
    fun getAppVersion(context: Context): Int {
        @Suppress("DEPRECATION")
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }
}
