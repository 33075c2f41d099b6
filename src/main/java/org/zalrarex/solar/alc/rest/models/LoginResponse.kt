/*
 * Read-only center, place and contact details from a login reply; because every parameter has a
 * default, a no-argument constructor exists.
 */
package org.zalrarex.solar.alc.rest.models

data class LoginResponse(
    val centerId: Int = 0,
    val jvName: String = "",
    val districtId: Int = 0,
    val talukaId: Int = 0,
    val jvId: Int = 0,
    val mobileNumber: String = "",
    val stateId: Int = 0,
    val postalCode: String = "",
    val centerCode: Int = 0,
    val countryId: Int = 0,
    val email: String = "",
    val centerName: String = ""
)
