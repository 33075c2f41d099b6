/*
 * Carries ids, a selfie string and coordinates kept as strings for an attendance request.
 */
package org.zalrarex.solar.alc.rest.models.request

data class AttendanceRequest(
    var roleId : Int = 0,
    var jvId : Int =0,
    var userId : Int =0,
    var selfie : String = "",
    var latitude : String = "",
    var longitude : String = "")
