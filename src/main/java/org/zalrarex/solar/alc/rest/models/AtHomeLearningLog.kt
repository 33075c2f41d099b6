/*
 * Carries one topic learning record to and from JSON through Gson, where several properties are
 * bound to keys unlike their Kotlin names.
 */
package org.zalrarex.solar.alc.rest.models

import com.google.gson.annotations.SerializedName

/**
 * The names cross: the JSON key learningTime fills sendLearningTime, a String, while the Long
 * learningTime reads innerLearningTime; topicUUID maps to vsUUID.
 */
data class AtHomeLearningLog(

    @SerializedName("topicId")
    var topicID: Int = 0,

    @SerializedName("learningDatetime")
    var learningDatetime: String = "",

    @SerializedName("innerLearningTime")
    var learningTime: Long = 0,

    @SerializedName("totalTime")
    var totalTime: Long = 0,

    @SerializedName("learnerId")
    var learnerId: Int = 0,

    @SerializedName("learnerCode")
    var learnerCode: String = "",

    @SerializedName("topicUUID")
    var vsUUID: String = "",

    @SerializedName("isUploaded")
    var isUploaded: Boolean = false,

    @SerializedName("pklSelfStudyLearningStatusLogId")
    var logId: Int = 0,

    @SerializedName("learningTime")
    var sendLearningTime: String = ""
)
