/*
 * Groups seven mutable integer counts, each defaulting to zero until assigned.
 */
package org.zalrarex.solar.alc.rest.models.response

data class RMStats(
    var ongoing: Int = 0,
    var approvedCenters: Int = 0,
    var certified: Int = 0,
    var completed: Int = 0,
    var confirmed: Int = 0,
    var enrolled: Int = 0,
    var upcoming: Int = 0
)
