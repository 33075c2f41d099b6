/*
 * Holds a version with its release and system dates, all as strings.
 */
package org.zalrarex.solar.alc.rest.models

data class ModelUpdateResponse(
    val releaseDate: String = "",
    val systemDate: String = "",
    val version: String = "",
    val Id: String = ""
)
