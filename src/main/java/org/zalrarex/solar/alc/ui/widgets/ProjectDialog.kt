/*
 * Builds and shows a set of AlertDialogs on demand: a language picker, an exit confirmation, a
 * plain message, single-button notices, a yes/no confirmation and a search box for a center name.
 * Each function creates its own builder, shows the dialog and keeps nothing between calls. Results
 * go back through the listener passed in, or through a saved preference for the language. Most of
 * the dialogs are made non-cancelable, so a button or list entry is the only way out.
 */
package org.zalrarex.solar.alc.ui.widgets

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText

import org.zalrarex.solar.alc.R
import org.zalrarex.solar.alc.config.ProjectConstants
import org.zalrarex.solar.alc.interfaces.IConfirmDialogListener
import org.zalrarex.solar.alc.interfaces.IDailgoueInterface
import org.zalrarex.solar.alc.interfaces.IDailgoueInterfaceExpiration
import org.zalrarex.solar.alc.interfaces.ILanguage
import org.zalrarex.solar.alc.interfaces.ISearchDialogListener
import org.zalrarex.solar.alc.utils.ISnackBar
import org.zalrarex.solar.alc.utils.ProjectSharedPreference

object ProjectDialog {

        //this function shows the alert dialog for selection of languages
        fun  showLanguageDialog(context: Context, iLanguage: ILanguage){
            // With no buttons and cancelling disabled below, the dialog closes only when an entry
            // is tapped. The choice is saved under the "language" key before the listener runs, so
            // a listener that reads the preference already sees the new value.
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.select_language)
            // which is the index of the tapped entry in ProjectConstants.Languages. The same index
            // is read from Languages_pr, so both arrays must keep the same order and length.
            builder.setItems(ProjectConstants.Languages,object :DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    var projectSharedPreference = ProjectSharedPreference.getInstance(context)!!
                    projectSharedPreference.saveStringPreference("language", ProjectConstants.Languages_pr[which])
                    iLanguage.afterLanguageSelect(ProjectConstants.Languages_pr[which])
                }
            })
            var dialog = builder.create()
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // listView exists once create() has run, so the divider and padding are restyled on
            // the created dialog before it is shown.
            var listView = dialog.listView
            listView.divider = ColorDrawable(-0x66424243)
            listView.setPadding(0,0,0,0)
            listView.dividerHeight = 1

            dialog.show()
        }

         //this function shows the conformation dialog for exit from the app
        fun confirmationDialog(activity: Activity,title: String,msg: String) {
            // This uses the platform android.app.AlertDialog builder rather than the AppCompat
            // one. Unlike the other dialogs here, it is left cancelable by the back key.
            val builder = android.app.AlertDialog.Builder(activity,R.style.AppCompatAlertDialogStyle)
            builder.setIcon(R.drawable.ic_launcher)
            builder.setTitle(title)
            builder.setMessage(msg)
            builder.setPositiveButton(
                    R.string.yes,
                    object :DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int){
                            // Ends the whole process immediately with status 0, without finishing
                            // the open activities one by one.
                            System.exit(0)
                        }
                    })

            builder.setNegativeButton(R.string.no,object :DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    dialog!!.dismiss()

                }

            })
            builder.create().show()
        }

        /**
         * A one-button message with no callback, so the caller is not told when it closes. Since
         * cancelling is disabled, OK is the only way out.
         */
        fun popUpDialog(activity: Activity,title: String,msg: String) {
            val builder = android.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
            builder.setTitle(title)
            builder.setMessage(msg)
            builder.setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    dialog!!.dismiss()
                }
            })
            var dialog = builder.create()
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        //Common method for showing confirmation dialog.
        fun showCustomDialog(
                context: Context,
                title: String?,
                msg: String?,
                btnPositiveName: String?,
                btnNegativeName: String?,
                iDailgoueInterface: IDailgoueInterface
        ) {
            // A null msg shows a fixed fallback text, and a null title leaves the dialog untitled.
            // The positive button is the only exit, because the dialog is non-cancelable.
            val builder = AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
            builder.setMessage(msg ?: "No Meesage")
            builder.setTitle(title)
            // This local shadows the parameter: a null name becomes the ok string resource, and
            // any other value is used unchanged.
            var btnPositiveName = if (btnPositiveName == null) context.getString(R.string.ok) else btnPositiveName
            builder.setPositiveButton(
                    btnPositiveName,
                    object :DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int){
                            // The callback runs before dismiss, so it is invoked while the dialog
                            // is still showing.
                            iDailgoueInterface.customDailgoue()
                            dialog!!.dismiss()
                        }

                    })
            val dialog = builder.create()
            dialog.setCancelable(false)
            dialog.show()
        }


        //Common method for showing confirmation dialog.
        fun showCustomDialogExpiration(
                context: Context,
                title: String?,
                msg: String?,
                btnPositiveName: String?,
                btnNegativeName: String?,
                iDailgoueInterface: IDailgoueInterfaceExpiration
        ) {
            // Behaves the same as showCustomDialog. It differs only in the listener type it takes
            // and in calling customDailgoueExpiration.
            val builder = AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
            builder.setMessage(msg ?: "No Meesage")
            builder.setTitle(title)
            var btnPositiveName = if (btnPositiveName == null) context.getString(R.string.ok) else btnPositiveName
            builder.setPositiveButton(
                    btnPositiveName,
                    object :DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int){
                            iDailgoueInterface.customDailgoueExpiration()
                            dialog!!.dismiss()
                        }

                    })
            val dialog = builder.create()
            dialog.setCancelable(false)
            dialog.show()
        }

        fun showConfirmDialog(context: Context,title: String, message: String,
                              btPositive: String, btNegative: String, iConfirmDialogListener: IConfirmDialogListener){

            // Reports the choice as a Boolean: the positive button gives onClicked(true) and the
            // negative gives onClicked(false). The back key cannot close it, because it is made
            // non-cancelable.
            val builder = AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
            builder.setMessage(message)
            builder.setTitle(title)

            builder.setNegativeButton(btNegative,object :DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface?, which: Int){
                    // Dismiss comes before the callback here, so the listener runs after the
                    // dialog has closed, which is the reverse of the order in showCustomDialog.
                    dialog!!.dismiss()
                    iConfirmDialogListener.onClicked(false)
                }
            })
            builder.setPositiveButton(
                    btPositive,
                    object :DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int){
                            dialog!!.dismiss()
                            iConfirmDialogListener.onClicked(true)
                        }

                    })

            val dialog = builder.create()
            dialog.setCancelable(false)
            dialog.show()

        }

        //center search dailog
        fun searchDialog(context: Context,btPositive: String, btNegative: String, iSearchDialogListener: ISearchDialogListener){
            // Collects a center name from the dialog_center_search layout and passes it to
            // onSearchedClicked only when the name is long enough.
            val builder = AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
            var view  = LayoutInflater.from(context).inflate(R.layout.dialog_center_search, null)
            val edtCenterName = view.findViewById<View>(R.id.edtCenter) as AppCompatEditText
            // This handler is built before the dialog exists and is called later from the positive
            // button's own listener, which passes the shown dialog and BUTTON_POSITIVE.
            val positive = object :DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // "abcd" has length 4, so it shows a danger snackbar and the dialog stays
                    // open. "abcde" has length 5, so the dialog is dismissed and the text is
                    // passed on. The text is not trimmed, so spaces count toward the five.
                    if(edtCenterName.text.toString().length >= 5){
                        dialog?.dismiss()
                        iSearchDialogListener.onSearchedClicked(edtCenterName.text.toString())
                    }else{
                        ISnackBar.make(context, ISnackBar.MODE_DANGER,"More than 4 character required", ISnackBar.LENGTH_SHORT).show()
                    }
                }

            }
            // The button's own handler is set after show, so that short input keeps the dialog open.
            builder.setPositiveButton(btPositive, null).setNegativeButton(btNegative, object : DialogInterface.OnClickListener{
                // The negative button is wired through the builder, so it closes the dialog
                // without calling the search listener.
                override fun onClick(dialog: DialogInterface?, p1: Int) {
                    dialog?.dismiss()

                }
            })
                    .setCancelable(false)
                    .setView(view)
                    .show()
                    .let { dialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { positive.onClick(dialog, AlertDialog.BUTTON_POSITIVE) } }

        }


}
