/*
 * Mutable holder for a selfie and its latitude and longitude, all kept as strings that default to
 * empty.
 */
package org.zalrarex.solar.alc.rest.models.response

data class ImageResponse(
    var selfie: String = "",
    var latitude: String = "",
    var longitude: String = ""
)
