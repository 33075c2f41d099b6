package org.zalrarex.solar.alc.application

import org.zalrarex.solar.alc.Host

/**
 * Robolectric runs this in place of ProjectApplication (its Test<Name> rule), so the host is set up
 * before the app builds its Retrofit client.
 */
class TestProjectApplication : ProjectApplication() {
    override fun onCreate() {
        Host.actAsAndroid()
        super.onCreate()
    }
}
