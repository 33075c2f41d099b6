/*
 * Carries a date string and an integer version code, defaulting to empty and zero.
 */
package org.zalrarex.solar.alc.rest.models.response

data class CheckUpdateModel(
    var date: String="",
    var versionCode: Int=0
)
