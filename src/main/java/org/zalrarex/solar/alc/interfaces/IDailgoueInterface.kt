/*
 * Callback implemented by whoever reacts to the custom dialog.
 */
package org.zalrarex.solar.alc.interfaces

interface IDailgoueInterface {
    fun customDailgoue()
}
