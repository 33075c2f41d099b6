/*
 * Shows a Base64-encoded image in a TouchImageView inside an AlertDialog, with one button that
 * hands the given latitude and longitude to the maps app as a navigation request. The image is
 * decoded on the calling thread before the dialog opens, and the click listener is attached after
 * show() so that it can dismiss the dialog returned by show().
 */
package org.zalrarex.solar.alc.ui.widgets

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import org.zalrarex.solar.alc.R

object ImageDialog {

    fun showDialog(context: Context, imageString : String , lat: String, long: String) {
        val factory = LayoutInflater.from(context)
        var view = factory.inflate(R.layout.image_full_screen, null)
        var builderSingle = AlertDialog.Builder(context)
                .setView(view)
        val imgImage  = view.findViewById<View>(R.id.imgImage) as TouchImageView
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null for bytes that are not a decodable image, which leaves the view empty.
        val decodedString = Base64.decode(imageString, Base64.DEFAULT)
        imgImage.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size))
        var button = view.findViewById<View>(R.id.btnOk) as Button
        button.text = "Show On Map"
        var dialog = builderSingle.show()

        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // The two strings are used as given; for example, lat "12.5" and long "77.6" give
                // google.navigation:q=12.5,77.6. Because setPackage pins the maps app,
                // startActivity throws ActivityNotFoundException if that app is not installed.
                val gmmIntentUri = Uri.parse("google.navigation:q=$lat,$long")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.setPackage("com.google.android.apps.maps")
                context.startActivity(mapIntent)
                dialog.dismiss()
            }

        })

    }
}
