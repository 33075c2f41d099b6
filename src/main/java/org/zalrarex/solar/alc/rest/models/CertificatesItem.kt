/*
 * Holds one certificate entry's batch, course, result, bPrinted value and whole-number percentage.
 */
package org.zalrarex.solar.alc.rest.models

data class CertificatesItem(
    var batchName : String = "",
    var result : String = "",
    var courseName : String = "",
    var bPrinted : Int = 0,
    var percentage : Int = 0
)
