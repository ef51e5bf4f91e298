/*
 * Tests DatePickerDialog: given only a day, the picker starts at that day of the current month, 18
 * years back. OK hands the picker's year, month and day to the confirm callback and dismisses the
 * dialog.
 */
package com.draletro.number.paint.free.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import com.draletro.number.paint.free.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Unset parts start at today less 18 years; OK reports the picked date and closes. */
@RunWith(RobolectricTestRunner::class)
class DatePickerDialogTest {
    @Test
    fun okReportsPickedDate() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var picked: List<Int>? = null
        // Day 5 exists in every month, so the start date is valid whatever today is.
        val dialog = DatePickerDialog(activity, day = 5)
        dialog.setConfirmCallback { y, m, d -> picked = listOf(y, m, d) }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = dialog.findViewById<DatePicker>(R.id.date_picker_dialog)
        val today = Calendar.getInstance()
        assertEquals(listOf(today.get(Calendar.YEAR) - 18, today.get(Calendar.MONTH), 5),
            listOf(picker.year, picker.month, picker.dayOfMonth))

        // Months are 0-based here as in Calendar, so 6 is July, and the callback receives 6 as
        // well.
        picker.updateDate(1990, 6, 15)
        dialog.findViewById<View>(R.id.ok_btn).performClick()
        assertEquals(listOf(1990, 6, 15), picked)
        assertFalse(dialog.isShowing)
    }
}
