/*
 * Called once every permission asked for has been granted.
 */
package org.zalrarex.solar.alc.interfaces

interface OnPermissionGrantedListener {
    fun onPermissionGranted()
}
