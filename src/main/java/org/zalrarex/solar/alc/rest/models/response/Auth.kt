/*
 * Every id and the username are nullable and default to null, so an absent value stays null.
 */
package org.zalrarex.solar.alc.rest.models.response

data class Auth(
        var loginId: Int? = null,
        var roleId: Int? = null,
        var jvId: Int? = null,
        var userId: Int? = null,
        var username: String? = null
)
