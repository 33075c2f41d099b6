/*
 * Describes one centre with its contact details and distance figures.
 */
package org.zalrarex.solar.alc.rest.models.response

/**
 * Only centerId, distance and distanceGroup are non-null and default to zero; every other field
 * defaults to null.
 */
data class NearestALC(
        var centerId: Int = 0,
        var partnerCode: String? = null,
        var address: String? = null,
        var suburb: String? = null,
        var hrName: String? = null,
        var mobileNo: String? = null,
        var name: String? = null,
        var city: String? = null,
        var distanceGroup: Double = 0.0,
        var distance: Double = 0.0,
        var kapotKey: String? = null,
        var fasciaKey: String? = null)
