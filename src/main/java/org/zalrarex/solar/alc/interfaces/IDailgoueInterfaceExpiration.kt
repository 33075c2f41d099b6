/*
 * Callback implemented by whoever reacts to the custom expiration dialog.
 */
package org.zalrarex.solar.alc.interfaces

interface IDailgoueInterfaceExpiration {
    fun customDailgoueExpiration()
}
