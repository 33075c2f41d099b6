/*
 * Holds one learner's current and previous exam details in mutable properties, defaulting to empty
 * strings or zero.
 */
package org.zalrarex.solar.alc.rest.models.response

/**
 * Because defaults are empty strings and zero, not null, callers can read any field without null
 * checks.
 */
data class ReExamLearner(
    var previousResult: String = "",
    var courseBatchName: String = "",
    var photoPath: String = "",
    var examName: String = "",
    var learnerCode: String = "",
    var examScheduleId: Int = 0,
    var previousExamName: String = "",
    var result: String = "",
    var previousExamMarks: Int = 0,
    var learnerId: Int = 0,
    var certName: String = "",
    var learnerCourseId: Int = 0,
    var blockedForExamId: Int = 0,
    var previousExamId: Int = 0
)
