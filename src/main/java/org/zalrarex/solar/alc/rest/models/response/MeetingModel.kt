/*
 * Holds one meeting's details in mutable fields, keeping dates and coordinates as unparsed
 * strings.
 */
package org.zalrarex.solar.alc.rest.models.response

/**
 * Defaults on every property give a no-argument constructor, and as a data class it compares equal
 * by all fields.
 */
data class MeetingModel(
        var address: String = "",
        var city: String = "",
        var endDate: String = "",
        var latitude: String = "",
        var orgnizerId: Int = 0,
        var meetingId: Int = 0,
        var contactPerson: String = "",
        var type: String = "",
        var agenda: String = "",
        var name: String = "",
        var contactNumber: String = "",
        var referenecMaterialUrl: String = "",
        var startDate: String = "",
        var longitude: String = ""
)
