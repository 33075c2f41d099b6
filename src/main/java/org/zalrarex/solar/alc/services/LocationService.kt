/*
 * Each start records in the shared IsGPSEnabled flag whether GPS is on, may open the location
 * settings, and asks for GPS updates with no minimum time or distance. The first fix cancels the
 * updates and clears locationManager, which turns any later callback into a no-op. The listener
 * therefore hears of one fix until the next start. Destroying the service before a fix also
 * cancels the updates.
 */
package org.zalrarex.solar.alc.services

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.IBinder
import android.provider.Settings
import android.util.Log

import org.zalrarex.solar.alc.interfaces.ILocationReceivedListener

/**
 * Listens for location updates while it runs and hands the first fix to locationReceivedListener.
 * With GPS off, CurrentActivity is sent to the location settings (REQUEST_CODE).
 */
class LocationService : Service(), LocationListener {
    private var locationManager: LocationManager? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        locationManager = manager
        IsGPSEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!IsGPSEnabled) {
            // With no CurrentActivity set, no settings screen opens. Otherwise the result returns
            // to that activity under request code 1021.
            CurrentActivity?.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE)
        }
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this)
        } catch (e: SecurityException) {
            // Without the location permission no updates come, and the service keeps running until
            // it is stopped.
            Log.d(TAG, "Location permission missing: $e")
        }
        return START_NOT_STICKY
    }

    override fun onLocationChanged(location: Location) {
        val manager = locationManager ?: return
        manager.removeUpdates(this)
        locationManager = null
        locationReceivedListener?.onLocationReceived(location)
    }

    override fun onDestroy() {
        locationManager?.removeUpdates(this)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "LocationService"
        const val REQUEST_CODE = 1021
        var CurrentActivity: Activity? = null
        var locationReceivedListener: ILocationReceivedListener? = null
        var IsGPSEnabled = false
    }
}
