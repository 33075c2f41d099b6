/*
 * Nests a GenerateOtpSms under a required, non-null property of the same name.
 */
package org.zalrarex.solar.alc.rest.models.request

data class GenerateOtpSmsModel(
    var GenerateOtpSms : GenerateOtpSms)
