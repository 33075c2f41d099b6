/*
 * Holds one learner's profile as exchanged in JSON through Gson, with each field bound to the key
 * in its SerializedName annotation, not to the Kotlin property name.
 */
package org.zalrarex.solar.alc.rest.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; when Gson builds
 * through it, keys absent from the JSON leave empty strings and zeros.
 */
data class AtHomeLearner(

    @SerializedName("name")
    var name: String = "",

    @SerializedName("mobileNo")
    var mobileNo: String = "",

    @SerializedName("fcmKey")
    var fcmKey: String = "",

    @SerializedName("atHomeLearnerId")
    var atHomeLearnerId: Int = 0,

    @SerializedName("appId")
    var appId: Int = 0,

    @SerializedName("learnerCode")
    var learnerCode: String = "",

    @SerializedName("partnerCode")
    var partnerCode: String = "",

    @SerializedName("solarLearnerId")
    var solarLearnerId: Int = 0,

    @SerializedName("reactivationStatus")
    var reactivationStatus: Int = 0,

    @SerializedName("photoUrl")
    var photoUrl: String = "",

    @SerializedName("centerCode")
    var centerCode: String = "",

    @SerializedName("centerName")
    var centerName: String = "",

    @SerializedName("centerMobile")
    var centerMobile: String = "",

    @SerializedName("learningEndDate")
    var learningEndDate: String = ""
)
