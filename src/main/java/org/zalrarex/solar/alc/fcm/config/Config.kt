package org.zalrarex.solar.alc.fcm.config

object Config {
    // global topic to receive app wide push notifications
    const val TOPIC_GLOBAL = "global"

    // local broadcast actions
    const val REGISTRATION_COMPLETE = "registrationComplete"
    const val PUSH_NOTIFICATION = "pushNotification"
}
