/*
 * Carries one learner's course, batch, fee and photo details.
 */
package org.zalrarex.solar.alc.rest.models.response

/**
 * Plain class, so equality is by reference.
 */
class MirrorLearner(
        var learnerId: Int? = 0,
        var learnerName: String? = null,
        var courseName: String? = null,
        var batchName: String? = null,
        var lfeeAmount: Double? = 0.0,
        var photoUrl: String? = null
)
