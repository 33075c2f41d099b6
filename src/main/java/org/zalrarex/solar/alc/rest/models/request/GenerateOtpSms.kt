/*
 * Carries the mobile number for an OTP SMS request, empty by default.
 */
package org.zalrarex.solar.alc.rest.models.request

data class GenerateOtpSms(
    var MobileNumber : String = ""
)
