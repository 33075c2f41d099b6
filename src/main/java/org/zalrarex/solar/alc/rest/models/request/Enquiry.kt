/*
 * Holds an enquiry request as one mutable data class whose properties all have defaults, so it can
 * be built with no arguments and filled in field by field.
 */
package org.zalrarex.solar.alc.rest.models.request

/**
 * Generated equals, hashCode and copy cover every property. Most nullable ids default to 0, but
 * cStateId and cDistrictId default to null. dob defaults to 1901-01-01, and latitude and longitude
 * are kept as strings.
 */
data class Enquiry(
    var lastName: String="",
    var enquiryFromImage: Int=0,
    var gender: String="",
    var qualificationId: Int?=0,
    var imageKey: String="",
    var latitude: String="",
    var solarEnquiryId: Int?=0,
    var seatNumber: String="",
    var reference: String="",
    var cStateId: Int? =null,
    var followupTime: String = "",
    var learnerId: Int?=0,
    var enquiryAdmitted: String = "",
    var cPin: String = "",
    var followupDescription: String = "",
    var schoolName: String = "",
    var courseId: Int= 0,
    var longitude: String = "",
    var centerId: Int=0,
    var cSuburb: String="",
    var cTaluka: String="",
    var mobile: String="",
    var firstName: String = "",
    var cDistrictId: Int?=null,
    var learnerCategoryTypeId: Int?=0,
    var cAddress: String="",
    var enquiryDate: String = "",
    var dob: String="1901-01-01",
    var middleName: String = "",
    var localEnquiryId: Int= 0,
    var cCity: String = "",
    var followupDate: String = "",
    var source: String = "MOBILE_APP"
)
