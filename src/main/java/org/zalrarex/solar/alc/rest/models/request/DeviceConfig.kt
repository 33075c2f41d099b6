package org.zalrarex.solar.alc.rest.models.request

/**
 * Sent to common/registerDevice and echoed back by the server.
 */
data class DeviceConfig(
    var deviceConfigId: Int = 0,
    var fcmKey: String = "",
    var appVersion: Int = 0,
    var osType: String = ""
)
