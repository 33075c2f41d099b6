/*
 * Checks the app's shared helpers one at a time: dialogs and their listeners, coloured toasts,
 * date and size formatting, image dialogs, multipart upload, file download, logout, the location
 * service and the permission request. Each test calls a helper directly, with a set-up
 * LoginActivity as host where a window is needed. It observes the result through Robolectric
 * shadows, the test server's recorded requests or the callbacks the helper reports to.
 */
package org.zalrarex.solar.alc

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.HashMap

import okhttp3.mockwebserver.MockResponse

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.zalrarex.solar.alc.Host.lastToast
import org.zalrarex.solar.alc.Host.waitFor
import org.zalrarex.solar.alc.interfaces.IConfirmDialogListener
import org.zalrarex.solar.alc.interfaces.IDailgoueInterface
import org.zalrarex.solar.alc.interfaces.ILocationReceivedListener
import org.zalrarex.solar.alc.interfaces.ISearchDialogListener
import org.zalrarex.solar.alc.interfaces.OnPermissionGrantedListener
import org.zalrarex.solar.alc.rest.UploadFileToServer
import org.zalrarex.solar.alc.services.LocationService
import org.zalrarex.solar.alc.ui.activities.LoginActivity
import org.zalrarex.solar.alc.ui.activities.SplashScreenActivity
import org.zalrarex.solar.alc.ui.activities.TOCActivity
import org.zalrarex.solar.alc.ui.widgets.FingerImageDialog
import org.zalrarex.solar.alc.ui.widgets.ImageDialog
import org.zalrarex.solar.alc.ui.widgets.ProjectDialog
import org.zalrarex.solar.alc.utils.DownloadUtils
import org.zalrarex.solar.alc.utils.DrawableUtil
import org.zalrarex.solar.alc.utils.ISnackBar
import org.zalrarex.solar.alc.utils.Logout
import org.zalrarex.solar.alc.utils.Permissions
import org.zalrarex.solar.alc.utils.ProjectDateTimePicker

class HelpersTest : AppTest() {
    /**
     * A fully created and resumed LoginActivity, used only as the window that dialogs and intents
     * attach to.
     */
    private fun activity(): Activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun dialogsReportTheButtonChosen() {
        val screen = activity()
        val answers = mutableListOf<Any>()
        // Records true or false for each confirm dialog, so the answer list also shows the order
        // of clicks.
        val confirm = object : IConfirmDialogListener {
            override fun onClicked(isPositive: Boolean) { answers.add(isPositive) }
        }
        ProjectDialog.showConfirmDialog(screen, "Exit!", "Sure?", "Exit", "Cancel", confirm)
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE)
        ProjectDialog.showConfirmDialog(screen, "Exit!", "Sure?", "Exit", "Cancel", confirm)
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        ProjectDialog.showCustomDialog(screen, null, null, null, null, object : IDailgoueInterface {
            override fun customDailgoue() { answers.add("custom") }
        })
        // With every text left null, the custom dialog still shows a default message.
        assertTrue(dialogText().contains("No Meesage"))
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        ProjectDialog.popUpDialog(screen, "Validity", "Ten days left")
        assertTrue(dialogText().contains("Ten days left"))
        val search = object : ISearchDialogListener {
            override fun onSearchedClicked(searchText: String) { answers.add(searchText) }
        }
        ProjectDialog.searchDialog(screen, "Search", "Cancel", search)
        dialog()!!.findViewById<EditText>(R.id.edtCenter).setText("Pune")
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // Four characters are refused with a toast and the listener is not called, which the final
        // list confirms.
        assertEquals("More than 4 character required", lastToast())
        ProjectDialog.searchDialog(screen, "Search", "Cancel", search)
        dialog()!!.findViewById<EditText>(R.id.edtCenter).setText("Pune Camp")
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // The order is negative then positive confirm, the custom dialog's callback, and then only
        // the longer search text.
        assertEquals(listOf(false, true, "custom", "Pune Camp"), answers)
    }

    @Test
    fun toastsCarryTheirTextAndColour() {
        // Success and error toasts differ in their background colour, taken from MODE_SUCCESS and
        // MODE_DANGER.
        ISnackBar.toastSuccess("Saved")
        assertEquals("Saved", lastToast())
        val success = ShadowToast.getLatestToast().view!!.findViewById<View>(R.id.tvToasterBackground).background
        assertEquals(Color.parseColor(ISnackBar.MODE_SUCCESS), (success as ColorDrawable).color)
        ISnackBar.toastError("Failed")
        assertEquals("Failed", lastToast())
        val error = ShadowToast.getLatestToast().view!!.findViewById<View>(R.id.tvToasterBackground).background
        assertEquals(Color.parseColor(ISnackBar.MODE_DANGER), (error as ColorDrawable).color)
    }

    @Test
    fun dateHelpersFormatAsTheirCallersExpect() {
        // updateTime gives a 12-hour clock with minutes padded to two digits: 13:05 becomes 1:05
        // PM, hour 0 becomes 12 AM and hour 12 becomes 12 PM.
        assertEquals(listOf("1:05 PM", "12:30 AM", "12:00 PM", "9:45 AM"),
            listOf(13 to 5, 0 to 30, 12 to 0, 9 to 45).map { ProjectDateTimePicker.updateTime(it.first, it.second) })
        assertEquals("2026-03-09", ProjectDateTimePicker.getDateInFormat("2026-03-09 17:45:00"))
        // Input that does not match the expected date-and-time pattern gives an empty string
        // rather than an exception; getConvertedDate does the same below.
        assertEquals("", ProjectDateTimePicker.getDateInFormat("09/03/2026"))
        assertEquals("09-Mar-2026", ProjectDateTimePicker.getConvertedDate("2026-03-09"))
        assertEquals("", ProjectDateTimePicker.getConvertedDate("March"))
        assertEquals("2026-03-09", ProjectDateTimePicker.getDateForAttendanceFromString("Mon Mar 09 2026"))
    }

    @Test
    fun sizesAreShownInKilobytesAndMegabytesWithCommas() {
        val toc = TOCActivity()
        // A count below 1024 is shown bare. From 1024 up it is divided by 1024 and truncated: 1536
        // gives 1KB and 1047552 gives 1,023KB. Larger values switch to MB: 2000000000 / 1048576 is
        // about 1907.3, shown as 1,907MB with a grouping comma.
        assertEquals(listOf("500", "1KB", "1,023KB", "1,907MB"),
            listOf(500L, 1536L, 1047552L, 2_000_000_000L).map { toc.formatSize(it) })
    }

    @Test
    fun imageDialogsShowTheirImageAndButtons() {
        val screen = activity()
        val png = ByteArrayOutputStream().also {
            // A tiny real PNG, so the dialog gets a decodable Base64 image to show.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        ImageDialog.showDialog(screen, Base64.encodeToString(png, Base64.DEFAULT), "18.52", "73.85")
        assertNotNull(dialog()!!.findViewById<ImageView>(R.id.imgImage).drawable)
        val map = dialog()!!.findViewById<Button>(R.id.btnOk)
        assertEquals("Show On Map", map.text)
        map.performClick()
        val intent = started(screen)!!
        // The map button opens a navigation intent to the latitude,longitude pair passed in.
        assertEquals("google.navigation:q=18.52,73.85", intent.data.toString())

        val fingers = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // The adapter has no rows and fails if asked to build one, so the test checks only
            // that the dialog wires in this exact adapter.
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = error("no rows")
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 0
        }
        val finger = FingerImageDialog(screen, fingers)
        finger.show()
        assertSame(fingers, finger.findViewById<RecyclerView>(R.id.recyclerView).adapter)
        finger.findViewById<Button>(R.id.btnOK).performClick()
        // The OK button dismisses the dialog.
        assertFalse(finger.isShowing)

        val text = DrawableUtil.getBitmapOfText(screen, "Asha Patil", 120, 40)
        // The text bitmap has exactly the width and height requested.
        assertEquals(listOf(120, 40), listOf(text.width, text.height))
    }

    @Test
    fun uploadSendsTheFormAndReportsTheServersAnswerOrError() {
        val file = File(app.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(3000) { 7 }) }
        val results = mutableListOf<String>()
        val listener = object : UploadFileToServer.OnUploadingFileListener {
            override fun onProgressChanged(progress: Int) = Unit
            override fun onError(error: String) { results.add("error") }
            override fun onCompleted(responseCode: Int, response: String?) { results.add("$responseCode $response") }
        }
        val path = "/app_v1/cdnServer/upload/app/g10/PicnicImages"
        answer(path, "{\"stored\":true}")
        UploadFileToServer(file.path, "day3.jpg", "2026", "4", "E100", "3", listener).execute()
        waitFor { results.isNotEmpty() }
        // On a 200 the listener gets the status code and the raw body text.
        assertEquals("200 {\"stored\":true}", results[0])
        val form = request(path).body.readUtf8()
        // Each form field and the file name must appear as its own multipart part: header, blank
        // line, then value.
        for (part in listOf("name=\"year\"\r\n\r\n2026", "name=\"quarter\"\r\n\r\n4", "name=\"employeeCode\"\r\n\r\nE100",
                "name=\"dayId\"\r\n\r\n3", "filename=\"day3.jpg\"")) assertTrue(part, form.contains(part))

        answer(path) { MockResponse().setResponseCode(500) }
        UploadFileToServer(file.path, "", "2026", "4", "E100", "3", listener).execute()
        waitFor { results.size == 2 }
        // A 500 status is reported through onError, not onCompleted.
        assertEquals("error", results[1])
    }

    @Test
    fun downloadReportsTheServersErrorText() {
        answer("/files/missing.mp4") { MockResponse().setResponseCode(404).setBody("no such video") }
        var failure: String? = null
        DownloadUtils("https://cdn.example/files/missing.mp4", HashMap(), app.filesDir.path, "m.mp4")
            .download(null, object : DownloadUtils.DownloadListener {
                override fun onDownloadStarted(extras: Any?) = Unit
                override fun onDownloadProgressChanged(fileName: String, totalLength: Long, downloadedLength: Long, extras: Any?) = Unit
                override fun onDownloadCompleted(downloadPath: String, extras: Any?) { failure = "completed" }
                override fun onDownloadFailed(error: String, extras: Any?) { failure = error }
            })
        waitFor { failure != null }
        // On a 404 the failure message is the response body itself, and no file is left at the
        // target path.
        assertEquals("no such video", failure)
        assertFalse(File(app.filesDir, "m.mp4").exists())
    }

    @Test
    fun logoutSendsTheAppBackToLoginButKeepsTheDeviceToken() {
        activated()
        prefs.saveStringPreference("fcm_id", "token-1")
        Logout.doLogout(app)
        // Logout clears the profile but leaves the device token under fcm_id in place.
        assertEquals("token-1", prefs.fetchStringPreference("fcm_id", ""))
        assertEquals("", prefs.fetchStringPreference("profile", ""))
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // After 3000 ms the splash screen must have routed to LoginActivity, as no profile
        // remains.
        idle(3000)
        assertEquals(LoginActivity::class.java.name, started(splash)!!.component!!.className)
    }

    @Test
    fun locationServiceHandsOnTheFirstFix() {
        // Grants fine location and enables GPS so the service can start listening.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val fixes = mutableListOf<Location>()
        // The listener is held statically on LocationService and is set before the service starts.
        LocationService.locationReceivedListener = object : ILocationReceivedListener {
            override fun onLocationReceived(location: Location) { fixes.add(location) }
        }
        Robolectric.buildService(LocationService::class.java).create().startCommand(0, 1)
        assertTrue(LocationService.IsGPSEnabled)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 18.52; longitude = 73.85 }
        shadowOf(manager).simulateLocation(fix)
        // A second fix is simulated, but only the first reaches the listener.
        shadowOf(manager).simulateLocation(Location(fix).apply { latitude = 19.0 })
        idle()
        assertEquals(listOf(18.52), fixes.map { it.latitude })
    }

    @Test
    fun permissionsAreAskedTogetherAndTheGrantIsReported() {
        val screen = activity()
        var granted = 0
        val listener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() { granted++ }
        }
        // All permissions go in one request with code 1020, and the listener is not called until
        // its result arrives.
        Permissions.getInstance(screen).requestAllPermissions(listener)
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(1020, asked.requestCode)
        assertEquals(0, granted)
        val results = IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        // Feeds an all-granted result back through the static result listener, which reports the
        // grant once.
        Permissions.onRequestPermissionsResultListener.onRequestPermissionsResult(1020, asked.requestedPermissions, results)
        assertEquals(1, granted)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // With every permission already held, a new request reports the grant again at once.
        Permissions.getInstance(screen).requestAllPermissions(listener)
        assertEquals(2, granted)
    }
}
