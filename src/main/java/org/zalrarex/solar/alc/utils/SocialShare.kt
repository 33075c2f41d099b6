/*
 * Sends text, images and birthday greetings out of the app through Android intents and SMS. The
 * WhatsApp helpers target that app by package name, so a missing install surfaces as
 * ActivityNotFoundException and an ISnackBar warning, while any other exception is only printed.
 * Email goes through a system chooser. SMS is sent directly by SmsManager with no exception
 * handling.
 */
package org.zalrarex.solar.alc.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.SmsManager

object SocialShare {

    fun shareBirtdayOnWhatsapp(mContext: Context, message: String, uri: Uri) {
        try {
            val waIntent = Intent()

            with(waIntent) {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, message)
                type = "text/plain"
                putExtra(Intent.EXTRA_STREAM, uri)
                // This second type assignment replaces "text/plain", so the intent goes out as
                // image/jpeg carrying both the caption text and the image stream.
                type = "image/jpeg"
                // Setting the package limits resolution to that one app; if it is absent,
                // startActivity throws ActivityNotFoundException, handled below.
                `package` = "com.whatsapp"

            }

            mContext.startActivity(waIntent)

        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            ISnackBar.make(mContext, ISnackBar.MODE_DANGER, "Whatsapp have not been installed.", ISnackBar.LENGTH_SHORT).show()
        } catch (exp: Exception) {
            exp.printStackTrace()

        }

    }

    fun shareTextOnWhatsapp(mContext: Context, message: String) {
        try {
            val waIntent = Intent()

            with(waIntent) {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, message)
                type = "text/plain"
                `package` = "com.whatsapp"

            }

            mContext.startActivity(waIntent)

        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            ISnackBar.make(mContext, ISnackBar.MODE_DANGER, "Whatsapp have not been installed.", ISnackBar.LENGTH_SHORT).show()
        } catch (exp: Exception) {
            exp.printStackTrace()
        }

    }

    fun sendBirthdayEmailMessage(mContext: Context, title: String, message: String, emailId: String) {
        try {
            val emailIntent = Intent()
            emailIntent.action = Intent.ACTION_SEND
            emailIntent.type = "text/plain"
            // EXTRA_EMAIL takes an array of addresses, so the single id is wrapped in one.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailId))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, title)
            emailIntent.putExtra(Intent.EXTRA_TEXT, message)
            // The chooser lets the user pick any app handling ACTION_SEND with text/plain.
            mContext.startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"))

        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            ISnackBar.make(mContext, ISnackBar.MODE_DANGER, "Email have not been installed.", ISnackBar.LENGTH_SHORT).show()
        } catch (exp: Exception) {
            exp.printStackTrace()
        }

    }

    fun sendMessage(mContext: Context, message: String, mobileNumber: String) {

        // Sends immediately through the default SmsManager; exceptions from sendTextMessage are
        // not caught here.
        val smgr = SmsManager.getDefault()
        // Null sent and delivery PendingIntents mean no status comes back, so the success snackbar
        // shows as soon as this call returns, not on delivery.
        smgr.sendTextMessage(mobileNumber, null, message, null, null)
        ISnackBar.make(mContext, ISnackBar.MODE_SUCCESS, "Message send successfully.", ISnackBar.LENGTH_SHORT).show()
    }

}
