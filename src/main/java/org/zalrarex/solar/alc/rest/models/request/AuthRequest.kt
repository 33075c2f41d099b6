/*
 * Login credentials for a request; both fields are nullable and default to null.
 */
package org.zalrarex.solar.alc.rest.models.request

data class AuthRequest(
    var loginName: String? = null,
    var password: String? = null
)
