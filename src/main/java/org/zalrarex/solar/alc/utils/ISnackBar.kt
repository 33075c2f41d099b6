/*
 * Shows a custom-styled Toast: make inflates layout_toaster, sets its message text and a
 * background colour parsed from a hex mode string, and wraps the Toast so show displays it later.
 * The Activity overload passes on the application context. toastSuccess and toastError are
 * short-duration shortcuts that read AndroidStore.appContext, which must be set beforehand.
 */
package org.zalrarex.solar.alc.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import org.zalrarex.solar.alc.R

/**
 * SnackBar - uses TOAST in behind the hood (Custom)
 */
class ISnackBar(private val snackbar: Toast) {

    fun show() {
        snackbar.show()
    }

    companion object {

        /**
         * Modes are hex colour strings parsed with Color.parseColor, so any "#RRGGBB" value works
         * and a malformed one throws IllegalArgumentException.
         */
        val MODE_SUCCESS = "#66A4F9"
        val MODE_DANGER = "#FFA726"

        val LENGTH_SHORT = Toast.LENGTH_SHORT
        val LENGTH_LONG = Toast.LENGTH_LONG

        fun make(
            activity: Activity,
            mode: String,
            message: String,
            duration: Int
        ): ISnackBar {
            val context = activity.applicationContext
            return make(context, mode, message, duration)
        }

        fun make(
            context: Context,
            mode: String,
            message: String,
            duration: Int
        ): ISnackBar {

            val inflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater

            val view = inflater.inflate(R.layout.layout_toaster, null)

            val txtMessage = view.findViewById<TextView>(R.id.tvToasterText)
            txtMessage.text = message

            val wholeToaster = view.findViewById<LinearLayout>(R.id.tvToasterBackground)
            val background = Color.parseColor(mode)
            wholeToaster.setBackgroundColor(background)

            val toast = Toast(context)
            // The toast sits at the bottom of the screen, stretched across its full width.
            toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
            toast.duration = duration
            toast.view = view

            return ISnackBar(toast)
        }

        /**
         * Both helpers use LENGTH_SHORT and differ only in background colour.
         */
        fun toastSuccess(message: String) {
            make(
                AndroidStore.appContext!!,
                MODE_SUCCESS,
                message,
                LENGTH_SHORT
            ).show()
        }

        fun toastError(message: String) {
            make(
                AndroidStore.appContext!!,
                MODE_DANGER,
                message,
                LENGTH_SHORT
            ).show()
        }
    }


}
