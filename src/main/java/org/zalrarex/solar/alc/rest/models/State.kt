/*
 * Holds one state record mapped by Gson to the annotated JSON keys; an absent key leaves its empty
 * or zero default.
 */
package org.zalrarex.solar.alc.rest.models

import com.google.gson.annotations.SerializedName

data class State(

    @SerializedName("vsEnable")
    var vsEnable : String = "",

    @SerializedName("stateName")
    var stateName : String = "",

    @SerializedName("stateId")
    var stateId : Int = 0,

    @SerializedName("countryId")
    var countryId : Int = 0,

    @SerializedName("vsStateCode")
    var vsStateCode : String = "")
