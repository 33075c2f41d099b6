package org.zalrarex.solar.alc.utils

import android.content.Context
import android.net.ConnectivityManager

object Network {

    /**
     * True when the device reports a connected network of any kind.
     */
    fun checkNetworkConnection(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
