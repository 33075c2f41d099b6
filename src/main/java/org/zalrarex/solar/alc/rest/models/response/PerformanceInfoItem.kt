/*
 * Carries a single nullable string that defaults to null when omitted.
 */
package org.zalrarex.solar.alc.rest.models.response

data class PerformanceInfoItem(
    val verifyEnquiryOtp: String? = null
)
