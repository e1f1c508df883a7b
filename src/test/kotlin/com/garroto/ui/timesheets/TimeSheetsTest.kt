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
import com.google.android.material.switchmaterial.SwitchMaterial
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import java.time.DayOfWeek
import java.time.LocalDate
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The jobs of the timesheets tab, through the app's own wiring, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TimeSheetsTest : AppHarness() {

    private lateinit var activity: UserStatusManagerActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.timesheets_list)
    private val title get() = activity.findViewById<TextView>(R.id.time_sheet_current_payroll_date).text.toString()
    private val today get() = server.data.today()
    private val shift get() = server.data.shifts.first { it.user == STUB_EMPLOYEE_ID && server.data.dayOf(it.startTime) == today }
    private val periods get() = server.data.payPeriods.sortedByDescending { it.startDate }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun time(seconds: Long) = DateTime(seconds * 1000).toString("HH:mm")
    private fun fragments(): List<Fragment> {
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }
    private inline fun <reified T : Fragment> shown(): T {
        waitFor(T::class.java.simpleName) { fragments().any { it is T && it.view != null } }
        return fragments().filterIsInstance<T>().first { it.view != null }
    }
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Today's shift done as a record: in 30 minutes early, out 45 minutes after the start, a 15-minute break. */
    private fun recordToday(): ServiceAttendanceRecord = server.data.run {
        val s = shift
        val inTime = s.startTime - 1800
        val outTime = s.startTime + 2700
        ServiceAttendanceRecord(nextId(), false, false, inTime, inTime, outTime, listOf(ServiceClockedBreak(s.startTime + 600, s.startTime + 1500, null, null)),
            outTime, 15, STUB_EMPLOYEE_ID, s.location, s.role, null, hours(inTime, outTime, 15), hours(inTime, outTime, 15), true, null, s.id,
            "mobile", "mobile", null, null, null, null, null, null).also { attendance += it }
    }

    private fun openTimeSheets() {
        server.data.shifts.forEach { it.acknowledged = true }
        logIn()
        activity = launch().get()
        waitFor("the dashboard") { fragments().any { it.tag == "dashboard_tag" } }
        openTab(activity, R.id.action_time_sheets)
        waitFor("the timesheet") { (list.adapter?.itemCount ?: 0) > 0 }
    }

    /** The row of the list at a position, scrolled into view. */
    private fun row(position: Int): View {
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
    private fun rows() = (0 until list.adapter!!.itemCount).map { texts(row(it)) }
    private fun header(row: View) = row.findViewById<TextView>(R.id.time_sheets_item_date_header)?.text
    private fun dayRow(day: LocalDate): View {
        val header = DateTime(day.year, day.monthValue, day.dayOfMonth, 0, 0).toString("EEEE d MMM")
        return (0 until list.adapter!!.itemCount).asSequence().map { row(it) }.first { header(it) == header }
    }
    /** The child of a day's row that shows the given view id (an attendance, a shift, a leave). */
    private fun child(day: LocalDate, id: Int): View =
        (dayRow(day).findViewById<ViewGroup>(R.id.time_sheet_children_cradle)).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
            .first { it.findViewById<View>(id) != null }

    private fun step(button: Int, period: Int) {
        activity.findViewById<View>(button).performClick()
        waitFor(periods[period].name) { title == periods[period].name.uppercase() && list.adapter!!.itemCount > 0 }
    }

    /** Picks a time in the picker that the sheet or form opened, as its OK button does. */
    private fun pickTime(parent: Fragment, hour: Int, minute: Int) {
        waitFor("the time picker") { parent.childFragmentManager.fragments.any { it is TimePickerDialog && it.view != null } }
        val picker = parent.childFragmentManager.fragments.filterIsInstance<TimePickerDialog>().first()
        picker.requireView().findViewById<RadialPickerLayout>(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker).setTime(Timepoint(hour, minute))
        picker.requireView().findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        idle()
    }

    @Test
    fun `the pay period lists each day with shifts, attendance, leave, days off and the total paid, and moves between periods`() {
        val holiday = server.data.leave.first { it.user == STUB_EMPLOYEE_ID && it.status == "approved" && it.paid }
        server.data.leave += holiday.copy(id = server.data.nextId(), startDate = "$today", endDate = "$today",
            dates = server.data.leaveDates(STUB_EMPLOYEE_ID, today, "am", today, "pm"))
        val record = recordToday()
        openTimeSheets()

        val current = periods.indexOfFirst { "$today" in it.startDate..it.endDate }
        val period = periods[current]
        assertEquals(period.name.uppercase(), title)
        val first = LocalDate.parse(period.startDate)
        val days = generateSequence(first) { it.plusDays(1) }.takeWhile { "$it" <= period.endDate }.toList()
        val rows = rows()
        assertEquals(days.size + 1, rows.size)
        val todayTexts = texts(dayRow(today))
        assertTrue(todayTexts.toString(), todayTexts.containsAll(listOf(time(shift.startTime), time(shift.endTime), time(record.inTime),
            time(record.outTime!!), "15", "%.2f".format(record.hours), "Paid")) && todayTexts.any { it.startsWith("Holiday") })
        val weekend = days.first { it.dayOfWeek == DayOfWeek.SATURDAY && it != today }
        assertTrue(texts(dayRow(weekend)).contains(activity.getString(R.string.module_time_sheet_item_date_day_off)))
        val inPeriod = server.data.attendance.filter { it.user == STUB_EMPLOYEE_ID && "${server.data.dayOf(it.inTime)}" in period.startDate..period.endDate }
        val leave = server.data.leave.filter { it.user == STUB_EMPLOYEE_ID && it.paid && it.status != "denied" && it.startDate <= period.endDate && it.endDate >= period.startDate }
        val paid = inPeriod.sumOf { it.hours ?: 0.0 } + leave.flatMap { it.dates }.sumOf { it.hours ?: 0.0 }
        assertEquals("%.2f".format(paid), rows.last().last())

        step(R.id.date_menu_left, current + 1)
        val previous = LocalDate.parse(periods[current + 1].startDate)
        assertEquals(DateTime(previous.year, previous.monthValue, 1, 0, 0).toString("EEEE d MMM"), header(row(0)))
        step(R.id.date_menu_right, current)
        step(R.id.date_menu_right, current - 1)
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
        assertFalse(texts(dayRow(today)).contains(time(shift.endTime)))
        filter.requireView().findViewById<SwitchMaterial>(R.id.time_sheets_filters_scheduled_shifts).performClick()
        idle()
        assertTrue(texts(dayRow(today)).contains(time(shift.endTime)))
    }

    @Test
    fun `an attendance record opens its info sheet with its times, breaks and the difference from the schedule`() {
        val record = recordToday()
        openTimeSheets()
        child(today, R.id.time_sheet_item_child_attendance_in).performClick()
        val sheet = shown<AttendanceInfoBottomSheet>()
        val shown = texts(sheet.requireView())
        val breakTimes = record.breaksClocked.single()
        assertTrue(shown.toString(), shown.containsAll(listOf(time(record.inTime), time(record.outTime!!), time(shift.startTime), time(shift.endTime),
            "15 min break", "30 min break", time(breakTimes.startTime), time(breakTimes.endTime!!), "Waiter")))
        assertTrue(shown.toString(), shown.any { it.startsWith("Start") && it.endsWith("30 minutes early") })
        assertTrue(shown.toString(), shown.any { it.startsWith("End") && it.endsWith("7 hours 15 minutes early") })
    }

    @Test
    fun `a scheduled shift opens its info sheet`() {
        openTimeSheets()
        child(today, R.id.time_sheet_item_child_in).performClick()
        val sheet = shown<ScheduledShiftInfoBottomSheet>()
        val shown = texts(sheet.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf(time(shift.startTime), time(shift.endTime), "Waiter")))
        assertTrue(shown.toString(), shown.any { it.startsWith("High Street") })
        assertTrue(sheet.requireView().findViewById<View>(R.id.scheduled_info_add_attendance_record).isShown)
    }
}
