/*
 * Holds roleId, jvId and userId from a login reply, each defaulting to 0.
 */
package org.zalrarex.solar.alc.rest.models.response

data class LearnerLoginResponse(var roleId: Int = 0,
                                var jvId: Int = 0,
                                var userId: Int = 0)
