package org.zalrarex.solar.alc.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.preference.PreferenceManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import org.zalrarex.solar.alc.interfaces.OnPermissionGrantedListener

/**
 * Asks for every dangerous permission the app declares (request code 1020). The activity forwards
 * its permission and activity results to the two listeners below.
 */
class Permissions private constructor(private val activity: Activity) {

    fun requestAllPermissions(onPermissionGrantedListener: OnPermissionGrantedListener) {
        current = this
        listener = onPermissionGrantedListener
        val missing = PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onPermissionGrantedListener.onPermissionGranted()
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        }
    }

    companion object {
        const val REQUEST_CODE = 1020
        private val PERMISSIONS = arrayOf(
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        private var current: Permissions? = null
        private var listener: OnPermissionGrantedListener? = null

        fun getInstance(activity: Activity): Permissions = Permissions(activity)

        // The listener hears of the grant only when every permission asked for was granted.
        val onRequestPermissionsResultListener =
            ActivityCompat.OnRequestPermissionsResultCallback { requestCode, _, grantResults ->
                if (requestCode == REQUEST_CODE && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    listener?.onPermissionGranted()
                }
            }

        // Back from a screen opened for request 1020: asks again for whatever is still missing.
        val onActivityResultListener =
            PreferenceManager.OnActivityResultListener { requestCode, _, _ ->
                val pending = listener
                if (requestCode == REQUEST_CODE && pending != null) {
                    current?.requestAllPermissions(pending)
                }
                true
            }
    }
}
