/*
 * Wraps a GenerateOtpSms in a property of the same name, which stays null when none is given.
 */
package org.zalrarex.solar.alc.rest.models.response

data class GenerateOtpSmsResponse(

    val GenerateOtpSms: GenerateOtpSms? = null
)
