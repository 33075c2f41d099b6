/*
 * Bundles a date, a type and a user id, and every field defaults to empty or zero.
 */
package org.zalrarex.solar.alc.rest.models.request

data class ImageRequest(
        var date: String = "",
        var type: String = "",
        var userId: Int = 0
)
