/*
 * Holds one learner attendance record that Gson converts to and from JSON, with each property
 * bound by @SerializedName to a key of the same name. It has no logic of its own, so any parsing
 * or checking of these values happens elsewhere.
 */
package org.zalrarex.solar.alc.rest.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can use
 * it so that keys missing from the JSON keep these defaults (0 or empty string) rather than null.
 * The b-prefixed flags and all dates are plain strings, so no boolean or date format is enforced
 * here.
 */
data class LearnerAttendanceDetails(

    @SerializedName("fklBatchId")
    var fklBatchId: Int = 0,
    @SerializedName("fklLearnerId")
    var fklLearnerId: Int = 0,
    @SerializedName("vsInvalidForUploadReason")
    var vsInvalidForUploadReason: String = "",
    @SerializedName("vsStatus")
    var vsStatus: String = "",
    @SerializedName("lSmsSent")
    var lSmsSent: Int = 0,
    @SerializedName("pklLearnerAttendanceId")
    var pklLearnerAttendanceId: Int =0,
    @SerializedName("bUploaded")
    var bUploaded: String = "",
    @SerializedName("fklFingerId")
    var fklFingerId: Int = 0,
    @SerializedName("dtSmsSentDate")
    var dtSmsSentDate: String = "",
    @SerializedName("lSolarLearnerFingerId")
    var lSolarLearnerFingerId: Int = 0,
    @SerializedName("vsPersonRole")
    var vsPersonRole: String = "",
    @SerializedName("dtUploadDate")
    var dtUploadDate: String = "",
    @SerializedName("vsLocation")
    var vsLocation: String = "",
    @SerializedName("vsMode")
    var vsMode: String = "",
    @SerializedName("dtServerAttendanceDate")
    var dtServerAttendanceDate: String = "",
    @SerializedName("dtAttendanceDate")
    var dtAttendanceDate: String = "",
    @SerializedName("bIsInValidForUpload")
    var bIsInValidForUpload: String = ""

)
