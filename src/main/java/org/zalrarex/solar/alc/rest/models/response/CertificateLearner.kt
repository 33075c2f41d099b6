/*
 * Holds one learner's certificate record: batch, course, result, percentage, learner identity and
 * photo URL. Every field is mutable and has a default, so an instance can be built with no
 * arguments.
 */
package org.zalrarex.solar.alc.rest.models.response

/**
 * As a data class, its equality, hashCode and copy cover all ten fields.
 */
data class CertificateLearner (var batchName           : String = "",
                        var result              : String = "",
                        var courseName          : String = "",
                        var courseId            : Int    = 0,
                        var bPrinted            : Int    = 0,
                        var learnerId           : Int    = 0,
                        var percentage          : Int    = 0,
                        var learnerCode         : String = "",
                        var learnerName         : String = "",
                        var photoPathUrl        : String = ""
                 ){
}
