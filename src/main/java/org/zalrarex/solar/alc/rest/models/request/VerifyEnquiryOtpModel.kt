/*
 * Nests one VerifyEnquiryOtp under a property of the same name, which has no default.
 */
package org.zalrarex.solar.alc.rest.models.request

data class VerifyEnquiryOtpModel(
        var VerifyEnquiryOtp: VerifyEnquiryOtp
)
