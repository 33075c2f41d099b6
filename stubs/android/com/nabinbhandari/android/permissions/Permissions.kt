/*
 * Stand-in for com.nabinbhandari.android:permissions, which no registry here serves. Only what the
 * app calls: Permissions.check(context, permission, rationale, handler) and PermissionHandler.
 */
package com.nabinbhandari.android.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

abstract class PermissionHandler {
    abstract fun onGranted()
}

object Permissions {
    private const val REQUEST_CODE = 6739

    /**
     * Runs handler.onGranted() when the permission is already granted; otherwise asks the user for
     * it (the rationale is not shown by this stand-in).
     */
    @JvmStatic
    fun check(context: Context, permission: String, rationale: String?, handler: PermissionHandler) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted()
        } else if (context is Activity) {
            ActivityCompat.requestPermissions(context, arrayOf(permission), REQUEST_CODE)
        }
    }
}
