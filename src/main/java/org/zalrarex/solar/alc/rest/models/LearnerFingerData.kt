/*
 * Holds one learner finger record as mutable fields, each defaulted so the class can be built with
 * no arguments.
 */
package org.zalrarex.solar.alc.rest.models

class LearnerFingerData(
    var pklLearnerFingerId: Int = 0,
    var fklLearnerId: Int = 0,
    var fklFingerId: Int = 0,
    var vsFPData: String = "",
    var dtCaptureDate: String = "",
    var bUsedForAttendance: String = "",
    var bUploaded: String = "",
    var lSolarLearnerFingerId: Int = 0,
    var dtUploadDate: String = "",
    var vsPersonRole: String = "",
)
