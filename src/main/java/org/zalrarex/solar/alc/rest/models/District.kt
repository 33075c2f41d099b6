/*
 * District record that Gson maps to and from JSON through the annotated keys.
 */
package org.zalrarex.solar.alc.rest.models

import com.google.gson.annotations.SerializedName

/**
 * Fields are mutable vars with defaults.
 */
data class District(
    @SerializedName("districtId")
    var districtId: Int = 0,

    @SerializedName("districtName")
    var districtName: String = "",

    @SerializedName("stateId")
    var stateId: Int = 0,

    @SerializedName("vsregioncode")
    var vsregioncode: String = ""

)
