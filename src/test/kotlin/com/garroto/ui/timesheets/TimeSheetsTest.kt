/*
 * Exercises the timesheets tab against the server's data. The tests cover listing a pay period day
 * by day and stepping between periods. They also open, edit and add attendance records, and open a
 * scheduled shift's sheet. Each test seeds or reads server.data, reaches the tab through
 * openTimeSheets, then taps views and uses waitFor until the list or a sheet shows the change. The
 * getters list, title, shift and periods read the screen or the data again on every access. row,
 * dayRow and child scroll the RecyclerView so the row they return is bound. Expected texts come
 * from the same data, formatted with time() and the headers' pattern.
 */
package com.garroto.ui.timesheets

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter
import com.afollestad.materialdialogs.list.getListAdapter
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceAttendanceRecord
import com.garroto.services.serviceapidatamodels.ServiceClockedBreak
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import com.garroto.ui.timesheets.attendanceinfo.AttendanceInfoBottomSheet
import com.garroto.ui.timesheets.attendanceoptions.AddAttendanceRecordFragment
import com.garroto.ui.timesheets.attendanceoptions.AttendanceBottomSheetEditCradle
import com.garroto.ui.timesheets.scheduledshiftinfo.ScheduledShiftInfoBottomSheet
import com.garroto.ui.rotas.showing
import com.google.android.material.switchmaterial.SwitchMaterial
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import java.time.DayOfWeek
import java.time.LocalDate
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The jobs of the timesheets tab, through the app's own wiring, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TimeSheetsTest : AppHarness() {

    /**
     * Set by openTimeSheets; every view lookup below reads it.
     */
    private lateinit var activity: UserStatusManagerActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.timesheets_list)
    /**
     * The period title is shown upper-cased, so step and the tests compare it with
     * periods[i].name.uppercase().
     */
    private val title get() = activity.findViewById<TextView>(R.id.time_sheet_current_payroll_date).text.toString()
    private val today get() = server.data.today()
    /**
     * The employee's shift that starts today by the server's dayOf. first throws if there is none,
     * so the data must hold one.
     */
    private val shift get() = server.data.shifts.first { it.user == STUB_EMPLOYEE_ID && server.data.dayOf(it.startTime) == today }
    /**
     * Newest first, so index 0 is the latest period and a larger index is older; date_menu_left
     * moves to index + 1.
     */
    private val periods get() = server.data.payPeriods.sortedByDescending { it.startDate }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Server times are epoch seconds, multiplied by 1000 for DateTime and shown as HH:mm in the
     * default zone, as the rows show them.
     */
    private fun time(seconds: Long) = DateTime(seconds * 1000).toString("HH:mm")
    private fun fragments(): List<Fragment> {
        // Fragments of the activity and, recursively, of every child fragment manager, with
        // parents before their children.
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }
    private inline fun <reified T : Fragment> shown(): T {
        // Waits until some fragment of type T has a view, then returns the first such; reified T
        // allows the type check at run time.
        waitFor(T::class.java.simpleName) { fragments().any { it is T && it.view != null } }
        return fragments().filterIsInstance<T>().first { it.view != null }
    }
    /**
     * Every view under the given one, root first, depth-first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Today's shift done as a record: in 30 minutes early, out 45 minutes after the start, a 15-minute break. */
    private fun recordToday(): ServiceAttendanceRecord = server.data.run {
        // Read once, because shift searches the data again on each access.
        val s = shift
        val inTime = s.startTime - 1800
        val outTime = s.startTime + 2700
        // The break runs from 10 to 25 minutes after the start, the same 15 minutes passed as
        // break minutes and to hours(). The record is appended to attendance so the app loads it.
        ServiceAttendanceRecord(nextId(), false, false, inTime, inTime, outTime, listOf(ServiceClockedBreak(s.startTime + 600, s.startTime + 1500, null, null)),
            outTime, 15, STUB_EMPLOYEE_ID, s.location, s.role, null, hours(inTime, outTime, 15), hours(inTime, outTime, 15), true, null, s.id,
            "mobile", "mobile", null, null, null, null, null, null).also { attendance += it }
    }

    private fun openTimeSheets() {
        // Every shift is marked acknowledged before login, so none is pending when the app starts.
        server.data.shifts.forEach { it.acknowledged = true }
        logIn()
        activity = launch().get()
        // The tab is tapped only once the dashboard fragment exists.
        waitFor("the dashboard") { fragments().any { it.tag == "dashboard_tag" } }
        openTab(activity, R.id.action_time_sheets)
        // Any rows mean the current period's data has arrived.
        waitFor("the timesheet") { (list.adapter?.itemCount ?: 0) > 0 }
    }

    /** The row of the list at a position, scrolled into view. */
    private fun row(position: Int): View? {
        // Scrolling and then idling lays the row out so a view holder exists; a row still not laid
        // out gives null.
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }
    /**
     * Texts of every row in adapter order; after one row per day, the last row holds the total.
     */
    private fun rows() = (0 until list.adapter!!.itemCount).map { texts(row(it)!!) }
    private fun header(row: View?) = row?.findViewById<TextView>(R.id.time_sheets_item_date_header)?.text
    /** The row of a day, or null while the list is being rebuilt. */
    private fun dayRow(day: LocalDate): View? {
        // The header text a day's row shows, built with the same pattern the test expects on
        // screen.
        val header = DateTime(day.year, day.monthValue, day.dayOfMonth, 0, 0).toString("EEEE d MMM")
        // Scrolls to each position in turn until a header matches; null if no row has that day's
        // header.
        return (0 until list.adapter!!.itemCount).asSequence().map { row(it) }.firstOrNull { header(it) == header }
    }
    private fun dayTexts(day: LocalDate) = dayRow(day)?.let { texts(it) } ?: emptyList()
    /** The child of a day's row that holds the given view id (an attendance, a shift, a leave). */
    private fun child(day: LocalDate, id: Int): View? =
        dayRow(day)?.findViewById<ViewGroup>(R.id.time_sheet_children_cradle)?.let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
            ?.firstOrNull { it.findViewById<View>(id) != null }

    /**
     * Taps a step button and waits until the title names periods[period] and the list has rows, so
     * callers pass the index the step should reach.
     */
    private fun step(button: Int, period: Int) {
        activity.findViewById<View>(button).performClick()
        waitFor(periods[period].name) { title == periods[period].name.uppercase() && list.adapter!!.itemCount > 0 }
    }

    /** Picks a time in the picker that the sheet or form opened, as its OK button does. */
    private fun pickTime(parent: Fragment, hour: Int, minute: Int) {
        // The picker is a child of the sheet or form that opened it.
        waitFor("the time picker") { parent.childFragmentManager.fragments.any { it is TimePickerDialog && it.view != null } }
        val picker = parent.childFragmentManager.fragments.filterIsInstance<TimePickerDialog>().first()
        // Sets the time on the radial layout, then presses OK, which hands the time to the parent
        // as a user's pick would.
        picker.requireView().findViewById<RadialPickerLayout>(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker).setTime(Timepoint(hour, minute))
        picker.requireView().findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        idle()
    }

    @Test
    fun `the pay period lists each day with shifts, attendance, leave, days off and the total paid, and moves between periods, and its filter closes when the screen is rebuilt`() {
        // A copy of an approved holiday is added for today, morning and afternoon, so today's row
        // shows leave as well as the shift and the record.
        val holiday = server.data.leave.first { it.user == STUB_EMPLOYEE_ID && it.status == "approved" && it.type.name == "Holiday" }
        server.data.leave += holiday.copy(id = server.data.nextId(), startDate = "$today", endDate = "$today",
            dates = server.data.leaveDates(STUB_EMPLOYEE_ID, today, "am", today, "pm"))
        val record = recordToday()
        openTimeSheets()

        // ISO date strings compare in date order, so string ranges work for the period bounds.
        val current = periods.indexOfFirst { "$today" in it.startDate..it.endDate }
        val period = periods[current]
        assertEquals(period.name.uppercase(), title)
        val first = LocalDate.parse(period.startDate)
        // Every day from the period's start to its end, both inclusive.
        val days = generateSequence(first) { it.plusDays(1) }.takeWhile { "$it" <= period.endDate }.toList()
        val rows = rows()
        // One row per day plus the total row.
        assertEquals(days.size + 1, rows.size)
        val todayTexts = dayTexts(today)
        assertTrue(todayTexts.toString(), todayTexts.containsAll(listOf(time(shift.startTime), time(shift.endTime), time(record.inTime),
            time(record.outTime!!), "15", "%.2f".format(record.hours), "Paid")) && todayTexts.any { it.startsWith("Holiday") })
        // A Saturday in the period other than today, expected to show as a day off.
        val weekend = days.first { it.dayOfWeek == DayOfWeek.SATURDAY && it != today }
        assertTrue(dayTexts(weekend).contains(activity.getString(R.string.module_time_sheet_item_date_day_off)))
        // The expected total adds the hours of the employee's attendance starting in the period to
        // the hours of each day of paid, not denied leave overlapping it.
        val inPeriod = server.data.attendance.filter { it.user == STUB_EMPLOYEE_ID && "${server.data.dayOf(it.inTime)}" in period.startDate..period.endDate }
        val leave = server.data.leave.filter { it.user == STUB_EMPLOYEE_ID && it.paid && it.status != "denied" && it.startDate <= period.endDate && it.endDate >= period.startDate }
        val paid = inPeriod.sumOf { it.hours ?: 0.0 } + leave.flatMap { it.dates }.sumOf { it.hours ?: 0.0 }
        // Compared as two-decimal text with the last text of the total row.
        assertEquals("%.2f".format(paid), rows.last().last())

        // One step left shows the previous period, whose first row is headed by day 1 of the month
        // that its start date falls in.
        step(R.id.date_menu_left, current + 1)
        val previous = LocalDate.parse(periods[current + 1].startDate)
        assertEquals(DateTime(previous.year, previous.monthValue, 1, 0, 0).toString("EEEE d MMM"), header(row(0)))
        step(R.id.date_menu_right, current)
        step(R.id.date_menu_right, current - 1)
        // Tapping the title opens a list of periods; clicking its last item jumps to the oldest.
        activity.findViewById<View>(R.id.time_sheet_current_payroll_date).performClick()
        idle()
        (((ShadowDialog.getLatestDialog() as MaterialDialog).getListAdapter()) as PlainListDialogAdapter).itemClicked(periods.size - 1)
        waitFor("the oldest period") { title == periods.last().name.uppercase() }

        // the page filter hides the scheduled shifts, and shows them again
        for (p in periods.size - 2 downTo current) step(R.id.date_menu_right, p)
        activity.findViewById<View>(R.id.time_sheet_filter).performClick()
        val filter = shown<TimeSheetsPageFilterFragment>()
        filter.requireView().findViewById<SwitchMaterial>(R.id.time_sheets_filters_scheduled_shifts).performClick()
        idle()
        // The shift's end time appears only in the scheduled shift, because the record ends 45
        // minutes after the start, so its absence shows the shift is hidden.
        assertFalse(dayTexts(today).contains(time(shift.endTime)))
        filter.requireView().findViewById<SwitchMaterial>(R.id.time_sheets_filters_scheduled_shifts).performClick()
        idle()
        assertTrue(dayTexts(today).contains(time(shift.endTime)))
        // rebuilt with the filter open, as on turning the phone, the screen comes back without it
        assertNull(rebuild(activity).showing<TimeSheetsPageFilterFragment>())
    }

    @Test
    fun `stepping stops at the newest and the oldest pay period, whose buttons are disabled`() {
        openTimeSheets()
        val current = periods.indexOfFirst { "$today" in it.startDate..it.endDate }
        // Stepping right to index 0 disables the right button, and a tap there still shows the
        // newest title.
        for (p in current - 1 downTo 0) step(R.id.date_menu_right, p)
        assertFalse(activity.findViewById<View>(R.id.date_menu_right).isEnabled)
        activity.findViewById<View>(R.id.date_menu_right).performClick()
        idle()
        assertEquals(periods.first().name.uppercase(), title)
        // Stepping left to the last index disables the left button; a tap there stays on the
        // oldest period while right is enabled again.
        for (p in 1 until periods.size) step(R.id.date_menu_left, p)
        assertFalse(activity.findViewById<View>(R.id.date_menu_left).isEnabled)
        activity.findViewById<View>(R.id.date_menu_left).performClick()
        idle()
        assertEquals(periods.last().name.uppercase(), title)
        assertTrue(activity.findViewById<View>(R.id.date_menu_right).isEnabled)
    }

    @Test
    fun `an attendance record opens its info sheet with its times, breaks and the difference from the schedule`() {
        val record = recordToday()
        openTimeSheets()
        // Tapping the attendance child of today's row opens its info sheet.
        child(today, R.id.time_sheet_item_child_attendance_in)!!.performClick()
        val sheet = shown<AttendanceInfoBottomSheet>()
        val shown = texts(sheet.requireView())
        val breakTimes = record.breaksClocked.single()
        assertTrue(shown.toString(), shown.containsAll(listOf(time(record.inTime), time(record.outTime!!), time(shift.startTime), time(shift.endTime),
            "15 min break", "30 min break", time(breakTimes.startTime), time(breakTimes.endTime!!), "Waiter")))
        assertTrue(shown.toString(), shown.any { it.startsWith("Start") && it.endsWith("30 minutes early") })
        // The out time is 45 minutes after the start, so a 7 hour 15 minute early end means the
        // scheduled shift lasts 8 hours.
        assertTrue(shown.toString(), shown.any { it.startsWith("End") && it.endsWith("7 hours 15 minutes early") })
    }

    @Test
    fun `editing a record's times and break changes it on the server and the day, and a rejected time gets its message`() {
        val record = recordToday()
        openTimeSheets()
        // The shift start in the default zone; its hour and minute are what the picker is given.
        val start = DateTime(shift.startTime * 1000)
        child(today, R.id.time_sheet_item_child_attendance_in)!!.performClick()
        var sheet = shown<AttendanceInfoBottomSheet>()
        // The first press turns the sheet to edit mode; the second press, after the changes,
        // saves.
        sheet.requireView().findViewById<View>(R.id.attendance_info_edit_and_save_button).performClick()
        sheet.requireView().findViewById<View>(R.id.attendance_info_edit_in_time).performClick()
        pickTime(sheet, start.hourOfDay, start.minuteOfHour)
        sheet.requireView().findViewById<EditText>(R.id.attendance_edit_break_input).setText("10")
        sheet.requireView().findViewById<View>(R.id.attendance_info_edit_and_save_button).performClick()
        // Read while holding server.data's lock, the same lock used for the server's changes.
        waitFor("the update") { synchronized(server.data) { record.inTime == shift.startTime && record.minutesBreak == 10 } }
        waitFor("the day to show it") { child(today, R.id.time_sheet_item_child_attendance_in)?.let { texts(it) }.orEmpty().containsAll(listOf(time(shift.startTime), "10")) }
        waitFor("the success message") { screenTexts(activity).contains(activity.getString(R.string.time_sheet_attendance_record_update)) }

        // an in time after the out time is refused by the server, which says why
        child(today, R.id.time_sheet_item_child_attendance_in)!!.performClick()
        sheet = shown<AttendanceInfoBottomSheet>()
        sheet.requireView().findViewById<View>(R.id.attendance_info_edit_and_save_button).performClick()
        sheet.requireView().findViewById<View>(R.id.attendance_info_edit_in_time).performClick()
        // An hour after the shift start is 15 minutes after the out time at start plus 45 minutes,
        // so the server refuses it.
        val late = start.plusHours(1)
        pickTime(sheet, late.hourOfDay, late.minuteOfHour)
        sheet.requireView().findViewById<View>(R.id.attendance_info_edit_and_save_button).performClick()
        waitFor("the refusal") { screenTexts(activity).contains("The end time must be after the start time") }
        // The refused save leaves the in time that was saved before.
        assertEquals(shift.startTime, record.inTime)
    }

    @Test
    fun `an attendance record is added for a scheduled shift and from scratch`() {
        openTimeSheets()
        // The day's edit button opens a set of options: one per scheduled shift, labelled with its
        // role in brackets, and one to start from scratch.
        dayRow(today)!!.findViewById<View>(R.id.time_sheets_item_edit).performClick()
        var cradle = shown<AttendanceBottomSheetEditCradle>()
        fun option(text: (CharSequence) -> Boolean) = views(cradle.requireView()).filterIsInstance<TextView>().firstOrNull { text(it.text) }
        waitFor("the shift's option") { option { it.endsWith("(Waiter)") } != null }
        option { it.endsWith("(Waiter)") }!!.performClick()
        // Choosing the shift's option creates a record with the shift's start and end.
        waitFor("the record for the shift") { synchronized(server.data) { server.data.attendance.any { it.shift == shift.id && it.inTime == shift.startTime && it.outTime == shift.endTime } } }
        // Today's row then shows the shift's start twice, once for the shift and once for the new
        // record.
        waitFor("the day to show it") { dayTexts(today).count { it == time(shift.startTime) } == 2 }

        dayRow(today)!!.findViewById<View>(R.id.time_sheets_item_edit).performClick()
        cradle = shown()
        val scratch = activity.getString(R.string.timesheets_new_record_from_scratch)
        waitFor("the option from scratch") { option { it == scratch } != null }
        option { it == scratch }!!.performClick()
        val form = shown<AddAttendanceRecordFragment>()
        form.requireView().findViewById<View>(R.id.attendance_add_start_time).performClick()
        pickTime(form, 6, 0)
        form.requireView().findViewById<View>(R.id.attendance_add_end_time).performClick()
        pickTime(form, 8, 30)
        form.requireView().findViewById<EditText>(R.id.attendance_add_break_input).setText("15")
        form.requireView().findViewById<View>(R.id.attendance_add_save_button).performClick()
        // 06:00 today in the default zone, as epoch seconds; 08:30 is 9000 s (2 h 30 min) later.
        val from = DateTime(today.year, today.monthValue, today.dayOfMonth, 6, 0).millis / 1000
        waitFor("the record from scratch") { synchronized(server.data) { server.data.attendance.any { it.inTime == from && it.outTime == from + 9000 && it.minutesBreak == 15 } } }
        waitFor("the day to show it") { dayTexts(today).containsAll(listOf("06:00", "08:30", "15")) }
    }

    @Test
    fun `a scheduled shift opens its info sheet`() {
        openTimeSheets()
        child(today, R.id.time_sheet_item_child_in)!!.performClick()
        val sheet = shown<ScheduledShiftInfoBottomSheet>()
        val shown = texts(sheet.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf(time(shift.startTime), time(shift.endTime), "Waiter")))
        assertTrue(shown.toString(), shown.any { it.startsWith("High Street") })
        // The sheet offers adding an attendance record for the shift.
        assertTrue(sheet.requireView().findViewById<View>(R.id.scheduled_info_add_attendance_record).isShown)
    }
}
