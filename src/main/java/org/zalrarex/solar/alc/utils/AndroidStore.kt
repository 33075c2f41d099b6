/*
 * Holds app-wide mutable state as nullable companion-object fields that start null and are read
 * and written directly by other code, with no synchronization.
 */
package org.zalrarex.solar.alc.utils

import android.content.Context
import android.location.Location
import org.zalrarex.solar.alc.interfaces.OnFcmReceiverListener
import org.zalrarex.solar.alc.rest.models.AtHomeLearner
import org.zalrarex.solar.alc.rest.models.Course

class AndroidStore {

    companion object {
        /**
         * ISnackBar's toastSuccess and toastError force-unwrap this, so it must be assigned before
         * either runs.
         */
        var appContext: Context? = null
        var currentLocation: Location? = null
        var learnerRegistration: AtHomeLearner? = null

        //contains course info
        var selectedCourses: ArrayList<Course>? = null

        var onFcmReceiverListener: OnFcmReceiverListener? = null

    }
}
