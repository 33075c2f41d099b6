/*
 * Wraps Android date and time picker dialogs and a set of SimpleDateFormat conversions between the
 * string layouts used for display, upload and storage. The picker methods show a dialog and hand
 * the chosen value to the caller's IDateTimePicker. They also store it in the shared date field,
 * so their return value is whatever an earlier selection left there. The remaining methods convert
 * between strings and Date objects; some catch ParseException and return an empty string, others
 * pass it on to the caller.
 */
package org.zalrarex.solar.alc.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.text.format.DateUtils
import android.util.Log

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.zalrarex.solar.alc.interfaces.IDateTimePicker

object ProjectDateTimePicker {
    /**
     * Shared display pattern used by the picker callbacks, getDateInFormat and getTodaysDate, so
     * changing it changes all of them at once.
     */
    val dateFormatter_show = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val format_birthday = SimpleDateFormat("MMM d", Locale.ENGLISH)
    val dateFormatUpload = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    /**
     * Last value chosen in any of the three pickers; a time pick overwrites a date pick and vice
     * versa.
     */
    private var date: String? = null
    private val currentDate = Calendar.getInstance()


    /**
     * Read from a fresh Calendar on every access, so it is the clock time at the moment of the
     * call rather than a cached value.
     */
    val curruntTimeInMillis: Long
        get() {
            val c = Calendar.getInstance()
            return c.timeInMillis
        }

    /**
     * Opens at today; the chosen day reaches iDateTimePicker.setDate as yyyy-MM-dd. The return
     * value is read right after show(), before the user picks, so it is the previous selection or
     * null.
     */
    fun getDate(activity: Activity, iDateTimePicker: IDateTimePicker): String? {
        val newCalendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(activity, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val newDate = Calendar.getInstance()
            // set(year, month, day) keeps the current hour, minute and second from getInstance();
            // only the date part is formatted, so they never appear.
            newDate.set(year, monthOfYear, dayOfMonth)
            date = dateFormatter_show.format(newDate.time)
            iDateTimePicker.setDate(date!!)
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH))
        val datePicker = datePickerDialog.datePicker
        // Days before today are disabled, so only today or later can be chosen.
        datePicker.minDate = System.currentTimeMillis()
        datePickerDialog.show()

        return date
    }

    fun getDatePrevious(activity: Activity, iDateTimePicker: IDateTimePicker): String? {
        val newCalendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(activity, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val newDate = Calendar.getInstance()
            newDate.set(year, monthOfYear, dayOfMonth)
            date = dateFormatter_show.format(newDate.time)
            iDateTimePicker.setDate(date!!)
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH))
        val datePicker = datePickerDialog.datePicker
        // Mirror of getDate: days after today are disabled, allowing only today or earlier.
        datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
        return date
    }

    fun getTime(activity: Activity, iDateTimePicker: IDateTimePicker): String? {
        val newCalendar = Calendar.getInstance()
        // The final false opens the dialog in 12-hour mode; the picked time goes through
        // updateTime before reaching setTime.
        val timePickerDialog = TimePickerDialog(activity,
                TimePickerDialog.OnTimeSetListener { timePicker, hourOfDay, minute ->
                    date = updateTime(hourOfDay, minute)
                    iDateTimePicker.setTime(date!!)
                }, newCalendar.get(Calendar.HOUR_OF_DAY), newCalendar.get(Calendar.MINUTE), false)
        timePickerDialog.show()

        return date
    }


    // Formats a 24-hour time as "h:mm AM/PM".
    fun updateTime(hour: Int, mins: Int): String {
        var hours = hour
        var timeSet = "AM"
        // Example: 13:05 becomes 1:05 PM, 0:30 becomes 12:30 AM, 12 keeps its value and turns PM,
        // and 1 to 11 stay AM.
        if (hours > 12) {
            hours -= 12
            timeSet = "PM"
        } else if (hours == 0) {
            hours += 12
        } else if (hours == 12) {
            timeSet = "PM"
        }

        // Minutes under 10 get a leading zero, so 7 becomes 07; hours are never padded.
        return "" + hours + ":" + (if (mins < 10) "0" + mins else mins) + " " + timeSet
    }

    fun getDateInFormat(srcDate: String): String {
        // Parses a full timestamp with the default locale and keeps only the yyyy-MM-dd part;
        // input that does not parse yields an empty string.
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        try {
            val convertedDate = df.parse(srcDate)

            return dateFormatter_show.format(convertedDate)


        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ""
    }

    fun getConvertedDate(srcDate: String): String {
        // Turns yyyy-MM-dd into dd-MMM-yyyy, with the month abbreviation in the default locale;
        // failure returns an empty string.
        val df = SimpleDateFormat("yyyy-MM-dd")
        val converter_show = SimpleDateFormat("dd-MMM-yyyy")
        try {
            return converter_show.format(df.parse(srcDate))
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ""
    }

    fun getTodaysDate(): String {
        return dateFormatter_show.format(Date())
    }

    fun getTodaysDateForEnquiry(): String {
        val enquiry = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return enquiry.format(Date())
    }

    fun getRelativeTimeSpan(timeInMillisec: Long): String {
        // A resolution of 1000 ms lets the span be described down to seconds, measured against the
        // current clock.
        return DateUtils.getRelativeTimeSpanString(timeInMillisec, curruntTimeInMillis, 1000).toString()
    }

    fun getTodaysDateForBirthday(): String {
        // English month abbreviation plus an unpadded day, with no year.
        return format_birthday.format(Date())
    }

    @Throws(ParseException::class)
    fun getDateForBirthdayFromString(srcDate: String): String {
        // Expects the upload layout yyyy-MM-dd HH:mm:ss and keeps only the date, as dd-MMM-yyyy;
        // ParseException reaches the caller.
        return SimpleDateFormat("dd-MMM-yyyy").format(dateFormatUpload.parse(srcDate))
    }

    @Throws(ParseException::class)
    fun getDateForAttendanceFromString(srcDate: String): String {
        val sdf = SimpleDateFormat("E MMM dd yyyy")
        val sdf_ip = SimpleDateFormat("yyyy-MM-dd")
        // Input that does not match "E MMM dd yyyy" throws ParseException.
        Log.d("DATE PICKER", "DATE Format=" + sdf_ip.format(sdf.parse(srcDate)))
        // The string is parsed a second time here, so the logged value and the returned value come
        // from the same parse result.
        val date = sdf.parse(srcDate)

        return sdf_ip.format(date)
    }

    fun getDateTime(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date)
    }

    @Throws(ParseException::class)
    fun getDateTimeFromDB(sourceDate: String): Date {
        // Inverse of getDateTime: both use the same pattern and default locale, so a string
        // produced by one parses in the other.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(sourceDate)

    }

    fun getStringFromDate(inputDate: Date): String {
        val outputDateFormat = SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.getDefault())
        return outputDateFormat.format(inputDate)
    }
}
