/*
 * Pairs an exam event's integer id with its name, defaulting to zero and empty.
 */
package org.zalrarex.solar.alc.rest.models.response

data class ExamEvent(var id: Int=0,
                     var name:String="") {
}
