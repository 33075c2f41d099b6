/*
 * Receives a picked date and a picked time, each as a string.
 */
package org.zalrarex.solar.alc.interfaces

interface IDateTimePicker {
    fun setDate(date: String)
    fun setTime(time: String)
}
