/*
 * Holds the reply to an OTP SMS generation request. Every field is nullable and defaults to null,
 * so an instance can be built from any subset of values.
 */
package org.zalrarex.solar.alc.rest.models.response

data class GenerateOtpSms(

    val result: Result? = null,

    val nextDynamicPage: Any? = null,

    val reponseHeader: Any? = null,

    val errorCode: Int? = null,

    val serverTime: String? = null,

    val debugInfo: DebugInfo? = null,

    val error: Any? = null,

    val isCompressed: Boolean? = null
)
