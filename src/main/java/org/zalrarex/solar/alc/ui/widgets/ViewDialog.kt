package org.zalrarex.solar.alc.ui.widgets

import android.app.Activity
import android.app.Dialog

/**
 * A plain dialog owned by the activity that creates it.
 */
class ViewDialog(activity: Activity) : Dialog(activity)
