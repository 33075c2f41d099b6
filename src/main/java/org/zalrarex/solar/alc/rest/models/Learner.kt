/*
 * Holds one learner record read from JSON with Gson, where each property is bound to the JSON key
 * named in its @SerializedName. The key is taken from the annotation, so emailId fills email and
 * photoPathUrl fills photoUrl. It is Serializable so that whole instances can be written with Java
 * object serialization.
 */
package org.zalrarex.solar.alc.rest.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can call.
 * Keys missing from the JSON then keep 0, "" or 0.0.
 */
data class Learner(

        @SerializedName("learnerId")
        var learnerId: Int = 0,

        @SerializedName("learnerName")
        var learnerName: String = "",

        @SerializedName("courseId")
        var courseId: Int = 0,

        @SerializedName("batchId")
        var batchId: Int = 0,

        @SerializedName("courseModId")
        var courseModId: Int = 0,

        @SerializedName("modeName")
        var modeName: String = "",

        @SerializedName("batchName")
        var batchName: String = "",

        @SerializedName("courseName")
        var courseName: String = "",

        @SerializedName("emailId")
        var email: String = "",

        @SerializedName("dob")
        var dob: String = "",

        @SerializedName("dobStr")
        var dobStr: String = "",

        @SerializedName("mobileNo")
        var mobileNo: String = "",

        @SerializedName("photoPathUrl")
        var photoUrl: String = "",

        @SerializedName("courseFee")
        var courseFee: Double = 0.0,

        @SerializedName("balanceAmount")
        var balanceAmount: Double = 0.0
) : Serializable
