/*
 * Login credentials whose username is serialized by Gson under the JSON key loginId.
 */
package org.zalrarex.solar.alc.rest.models

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("loginId") val username: String = "",
    @SerializedName("password") val password: String = ""
)
