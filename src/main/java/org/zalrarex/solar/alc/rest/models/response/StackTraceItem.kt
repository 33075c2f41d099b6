/*
 * Pairs a nullable step number, kept as a string, with a nullable message.
 */
package org.zalrarex.solar.alc.rest.models.response

data class StackTraceItem(
    val stepNumber: String? = null,
    val message: String? = null
)
