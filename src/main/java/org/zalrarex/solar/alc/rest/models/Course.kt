/*
 * Course record whose fields Gson binds to the same-named JSON keys.
 */
package org.zalrarex.solar.alc.rest.models

import com.google.gson.annotations.SerializedName

/**
 * All-default fields yield a no-arg constructor.
 */
data class Course(@SerializedName("courseId")
                  val courseId: Int = 0,

                  @SerializedName("courseName")
                  val courseName: String = "",

                  @SerializedName("courseDuration")
                  val courseDuration: Int = 0)
