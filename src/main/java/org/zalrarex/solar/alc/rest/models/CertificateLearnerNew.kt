/*
 * Holds a learner's id, name, code and photo URL, plus a nullable certificate list that has no
 * default.
 */
package org.zalrarex.solar.alc.rest.models

import java.util.ArrayList

data class CertificateLearnerNew(
    var learnerId : Int = 0,
    var learnerName : String = "",
    var learnerCode : String = "",
    var photoPathUrl : String = "",
    var certificates: ArrayList<CertificatesItem>?
)
