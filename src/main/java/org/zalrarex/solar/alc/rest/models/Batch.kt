/*
 * Holds one batch record mapped from JSON by Gson; dates and shift times stay as raw strings with
 * no parsing.
 */
package org.zalrarex.solar.alc.rest.models

import com.google.gson.annotations.SerializedName

/**
 * Properties are val, so a Batch cannot be changed after it is built.
 */
data class Batch(
    @SerializedName("batchId") val batchId: Int = 0,
    @SerializedName("batchName") val batchName: String = "",
    @SerializedName("courseId") val courseId: Int = 0,
    @SerializedName("batchStartDate") val batchStartDate: String = "",
    @SerializedName("batchEndDate") val batchEndDate: String = "",
    @SerializedName("shiftStartTime") val shiftStartTime: String = "",
    @SerializedName("shiftEndTime") val shiftEndTime: String = ""
)
