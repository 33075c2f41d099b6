/*
 * Wraps a single nullable string that is null unless supplied.
 */
package org.zalrarex.solar.alc.rest.models.response

data class Result(val resultOP: String? = null)
