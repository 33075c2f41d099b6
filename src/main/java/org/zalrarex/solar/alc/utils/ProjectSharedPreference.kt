/*
 * Provides typed fetch and save pairs over one SharedPreferences file. Each save goes through
 * apply, which changes the in-memory values at once and writes the file in the background, so a
 * fetch right after a save sees the new value.
 */
package org.zalrarex.solar.alc.utils

import android.content.Context
import android.content.SharedPreferences

import org.zalrarex.solar.alc.config.ProjectConstants

/**
 * The app's preferences, all kept in the SharedPreferences file named
 * ProjectConstants.MY_SHARED_PREFERENCE. One instance is shared per application context.
 */
class ProjectSharedPreference private constructor(private val appContext: Context) {
    private val preferences: SharedPreferences =
        appContext.getSharedPreferences(ProjectConstants.MY_SHARED_PREFERENCE, Context.MODE_PRIVATE)

    fun fetchStringPreference(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    fun saveStringPreference(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun fetchBooleanPreference(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun saveBooleanPreference(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun fetchIntegerPrefernce(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun saveIntegerPrefernce(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun saveLongPrefernce(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    /**
     * Empties every stored preference.
     */
    fun clear() = preferences.edit().clear().apply()

    companion object {
        private var instance: ProjectSharedPreference? = null

        fun getInstance(context: Context): ProjectSharedPreference? {
            val appContext = context.applicationContext ?: context
            // The cached instance is reused only while the very same context object is passed in.
            // A different identity, such as a fresh application object, builds a new instance. A
            // context without an application context is used as it is.
            if (instance?.appContext !== appContext) {
                instance = ProjectSharedPreference(appContext)
            }
            // The result is not null here, because the check above always leaves an instance set.
            return instance
        }
    }
}
