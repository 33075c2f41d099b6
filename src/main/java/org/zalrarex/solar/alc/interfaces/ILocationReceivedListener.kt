/*
 * Receives a location fix; LocationService hands its first one here.
 */
package org.zalrarex.solar.alc.interfaces

import android.location.Location

interface ILocationReceivedListener {
    fun onLocationReceived(location: Location)
}
