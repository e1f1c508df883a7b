/*
 * Checks the leave helpers behind leave lists and details: day totals, the days text with its bold
 * span, the comment icon and the leave title. Robolectric supplies the app resources that the days
 * text is formatted from.
 */
package com.garroto.utils

import android.app.Application
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.test.core.app.ApplicationProvider
import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceLeave.ServiceLeaveDate
import com.garroto.utils.clock.GarroToClockService
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules of utils/LeaveUtil.kt that every leave list and details sheet shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LeaveUtilTest {

    @Test
    fun `a leave's days count days off in the total only`() {
        val dates = listOf(ServiceLeaveDate("2023-03-03", "2023", 0.5, 4.0, false), ServiceLeaveDate("2023-03-04", "2023", 1.0, 0.0, true),
            ServiceLeaveDate("2023-03-06", "2023", 1.0, 8.0, false))
        // The total adds every date's day count, 0.5 + 1 + 1 = 2.5, while working days skip the
        // date flagged as a day off, leaving 1.5.
        assertEquals("2.5" to "1.5", dates.getDaysAndHolidays())
    }

    @Test
    fun `the days text is singular only for exactly one, and bolds the total alone`() {
        val resources = ApplicationProvider.getApplicationContext<Application>().resources
        // The last argument asks for the total in bold.
        val text = formattedLeaveDays(resources, "1", "0.5", true) as Spanned
        assertEquals("1 day (0.5 working days)", text.toString())
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
        // The bold span covers just the five characters of "1 day".
        assertEquals(0 to 5, text.getSpanStart(bold) to text.getSpanEnd(bold))
        val plain = formattedLeaveDays(resources, "1.5", "1", false) as Spanned
        // Each part picks singular or plural on its own: 1.5 takes days, while 1 takes day.
        assertEquals("1.5 days (1 working day)", plain.toString())
        assertEquals(0, plain.getSpans(0, plain.length, StyleSpan::class.java).size)
    }

    @Test
    fun `the comment icon counts empty messages as none`() {
        // Both messages give the plural icon, and one message gives the single icon.
        assertEquals(R.drawable.ic_leave_comments, getLeaveItemIcon("Enjoy", "Trip"))
        assertEquals(R.drawable.ic_leave_comment, getLeaveItemIcon("", "Trip"))
        assertEquals(R.drawable.ic_leave_comment, getLeaveItemIcon("Enjoy", null))
        // An empty string counts as no message, so with neither there is no icon.
        assertNull(getLeaveItemIcon("", null))
    }

    @Test
    fun `a leave's title names only the parts that differ, the year only when it isn't this one`() {
        val clock = GarroToClockService()
        fun title(start: String, end: String, startAmPm: String = "am", endAmPm: String = "pm") = buildLeaveItemTitle(clock, start, end, startAmPm, endAmPm)
        // In these cases the half-day suffix shows only when both halves match, as am-am here and
        // pm-pm below.
        assertEquals("Monday 6 Mar 2023 (AM)", title("2023-03-06", "2023-03-06", endAmPm = "am"))
        // Within one month the month and year are written once at the end; across months in one
        // year only the year is shared.
        assertEquals("Monday 6 - Wednesday 8 Mar 2023", title("2023-03-06", "2023-03-08"))
        assertEquals("Friday 31 Mar - Monday 3 Apr 2023", title("2023-03-31", "2023-04-03"))
        assertEquals("Monday 6 Mar - Monday 6 Nov 2023", title("2023-03-06", "2023-11-06"))
        assertEquals("Friday 29 Dec 2023 - Tuesday 2 Jan 2024 (PM)", title("2023-12-29", "2024-01-02", startAmPm = "pm"))
        val thisYear = DateTime().year
        // The day part comes from the clock's own formatting, so the weekday needn't be fixed; in
        // the current year the title has no year.
        assertEquals(clock.getLeaveItemFromApiFormattedDayDate("$thisYear-06-01", true) + " Jun ", title("$thisYear-06-01", "$thisYear-06-01"))
    }
}
