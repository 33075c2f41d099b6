/*
 * A dialog that shows whatever the caller's RecyclerView adapter supplies as a vertical list,
 * built from the finger_image_dialog layout in onCreate, and closes when its OK button is tapped.
 * The caller owns the adapter and its data; the dialog only attaches the adapter to the list and
 * registers itself as the button's click listener.
 */
package org.zalrarex.solar.alc.ui.widgets

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.zalrarex.solar.alc.R

class FingerImageDialog
(var activity: Activity, internal var adapter: RecyclerView.Adapter<*>) : Dialog(activity), View.OnClickListener {
    var dialog: Dialog? = null

    private val mLayoutManager: RecyclerView.LayoutManager? = null
    internal var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.finger_image_dialog)
        // The view lookups only work after setContentView, so recyclerView stays null until
        // onCreate has run.
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = adapter
        val btnOk = findViewById<View>(R.id.btnOK) as Button
        btnOk.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        dismiss()
    }


}
