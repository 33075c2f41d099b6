/*
 * Describes a festival: its name, start and end dates as strings, two image URLs with their types,
 * a target URL and an app id.
 */
package org.zalrarex.solar.alc.rest.models.response

/**
 * This is a plain class, not a data class, so equality is by reference. appId defaults to 0 while
 * the other fields default to null.
 */
class FestivalDetatails(

        var festivalName: String? = null,
        var dtStartDate: String? = null,
        var dtEndDate: String? = null,
        var imageUrl1: String? = null,
        var imageUrl2: String? = null,
        var targetUrl: String? = null,
        var image1Type: String? = null,
        var image2Type: String? = null,
        var appId: Int? = 0

) {
}
