/*
 * Pairs a mobile number with an OTP, and both default to empty strings.
 */
package org.zalrarex.solar.alc.rest.models.request

data class VerifyEnquiryOtp(
        var MobileNumber: String = "",
        var GeneratedOtp: String = ""
)
