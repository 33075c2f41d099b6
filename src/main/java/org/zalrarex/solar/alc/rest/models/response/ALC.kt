/*
 * Describes one center by its ids, address, contact, distances and coordinates, and every field
 * defaults to empty or zero.
 */
package org.zalrarex.solar.alc.rest.models.response

data class ALC(
        var centerId: Int = 0,
        var address: String = "",
        var partnerCode: String = "",
        var distanceGroup: Double = 0.0,
        var distance: Double = 0.0,
        var city: String = "",
        var hrName: String = "",
        var name: String = "",
        var suburb: String = "",
        var mobileNo: String = "",
        var kapotKey: String = "",
        var lattitude: String = "",
        var longitude: String = "",
        var fasciaKey: String = ""
)
