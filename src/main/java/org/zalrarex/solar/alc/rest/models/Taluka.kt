/*
 * Holds one taluka record mapped by Gson; the enabled flag arrives as a string under the
 * capitalised key "Enabled".
 */
package org.zalrarex.solar.alc.rest.models

import com.google.gson.annotations.SerializedName

data class Taluka(

    @SerializedName("districtId")
    var districtId : Int = 0,

    @SerializedName("talukaId")
    var talukaId : Int = 0,

    @SerializedName("talukaName")
    var talukaName : String = "",

    @SerializedName("Enabled")
    var enabled : String = "")
