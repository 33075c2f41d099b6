/*
 * Holds one learner attendance entry with in and out times, selfies and location. Numeric fields
 * default to zero and text fields to empty.
 */
package org.zalrarex.solar.alc.rest.models.response

data class LearnerAttendance(
    val outTimeSelfie: String = "",
    val roleId: Int = 0,
    val userId: Int = 0,
    val inTimeFormat: String = "",
    val inTime: Long = 0,
    val mobileAttendanceId: Int = 0,
    val outTimeFormat: String = "",
    val jvId: Int = 0,
    val selfie: String = "",
    val modifiedDate: Long = 0,
    val attendanceDay: String = "",
    val outTime: Long = 0,
    val inTimeSelfie: String = "",
    val learnerName: String = "",
    val latitude: String = "",
    val longitude: String = ""
)
