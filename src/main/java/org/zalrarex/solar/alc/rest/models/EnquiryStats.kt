/*
 * Mutable enquiry counters that default to zero.
 */
package org.zalrarex.solar.alc.rest.models

/**
 * Plain class, so equality is by reference.
 */
class EnquiryStats(var allEnquryCount: Int=0,
                   var overdueCount: Int=0,
                   var pendingCount: Int=0,
                   var readyToUploadCount: Int=0,
                   var todaysFollowUp: Int=0)
