package org.zalrarex.solar.alc.utils

import android.content.Context

import org.zalrarex.solar.alc.config.ProjectConstants

object Logout {

    /**
     * Forgets the stored login and profile, so the app opens at LoginActivity again. The device's
     * FCM token is kept, as it belongs to the device and not to the learner.
     */
    fun doLogout(context: Context) {
        val preference = ProjectSharedPreference.getInstance(context)!!
        val token = preference.fetchStringPreference(ProjectConstants.FCM_ID, "")
        preference.clear()
        preference.saveStringPreference(ProjectConstants.FCM_ID, token)
    }
}
