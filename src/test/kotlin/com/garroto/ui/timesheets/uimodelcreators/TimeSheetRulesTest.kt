/*
 * Checks the builders that turn shifts, attendance records, leave and days off into timesheet
 * rows, using small factories that fill the service models around seedStubApiData. Times are Unix
 * seconds, and most fixtures are offsets from a fixed 9:00 on 9 March 2026. The ordering test
 * instead uses the clock's current day, so that isToday can hold. That test feeds
 * buildListAndCurrentDate with MutableLiveData inputs and keeps an observer on its result, so
 * changing the period index and re-posting the items rebuilds the days that are then read back.
 */
package com.garroto.ui.timesheets.uimodelcreators

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceAttendanceRecord
import com.garroto.services.serviceapidatamodels.ServiceDayOffDate
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLeaveType
import com.garroto.services.serviceapidatamodels.ServicePayRollPeriods
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceUserDaysOff
import com.garroto.stubapi.seedStubApiData
import com.garroto.ui.dashboard.newclockin.ClockingType
import com.garroto.ui.timesheets.GarroToTimeSheetsClockService
import com.garroto.ui.timesheets.models.AttendanceUI
import com.garroto.ui.timesheets.models.ItemsChildrenAndPayRollDateDomain
import com.garroto.ui.timesheets.models.PayPeriodCurrentDateUI
import com.garroto.ui.timesheets.models.PayRollPeriodPayPeriodCurrentDateDomain
import com.garroto.ui.timesheets.models.ScheduledShiftUI
import com.garroto.ui.timesheets.models.ServiceShiftsAttendancesDomain
import com.garroto.ui.timesheets.models.TimeSheetUIModels
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules that turn the server's shifts, attendance, leave and days off into the timesheet's days. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeSheetRulesTest {

    private val clock = GarroToTimeSheetsClockService()
    private val seed = seedStubApiData()
    /**
     * A 15-minute tolerance and unpaid breaks: the flag test depends on 20 minutes crossing that
     * limit and 10 minutes staying inside it.
     */
    private val settings = seed.settings.copy(flagInOutDiscrepanciesMinutes = 15, breaksPaid = false)
    /**
     * 9:00 on 9 March 2026 in the default zone, in seconds rather than milliseconds, as the
     * service models take them.
     */
    private val nine = DateTime(2026, 3, 9, 9, 0).millis / 1000

    /**
     * Each shift gets a 30-minute break, which the shift-hours test takes off 8 hours to reach
     * 7.50.
     */
    private fun shift(id: Int, start: Long, end: Long) = ServiceShiftExpanded(id, false, true, false, start, end, 30, seed.users[1], null, null,
        null, null, null, null, null, null, true, null, null, null)
    /**
     * The same hours fill both hour fields; a null outTime leaves the record open, and shift links
     * it to a shift id or to none.
     */
    private fun record(id: Int, shift: Int?, inTime: Long, outTime: Long?, hours: Double?, approved: Boolean = true) = ServiceAttendanceRecord(
        id, false, approved, inTime, inTime, outTime, emptyList(), outTime, 30, 2, null, null, null, hours, hours, true, null, shift,
        null, null, null, null, null, null, null, null)
    /**
     * One leave date per hours value, dated 2026-03-10, 2026-03-11 and so on by index; a null
     * entry gives a date with no hours.
     */
    private fun leave(paid: Boolean, vararg hours: Double?) = ServiceLeave(1, false, 0, ServiceLeaveType(1, "Holiday", "HOL", true, "27AE60"), 2, 0, null,
        null, "approved", true, null, null, "2026-03-09", "am", "2026-03-10", "pm", null,
        hours.mapIndexed { i, h -> ServiceLeave.ServiceLeaveDate("2026-03-1$i", "2026", 1.0, h, false) }, paid)
    /**
     * Only the locked flag differs between periods, and it decides whether days can be edited.
     */
    private fun period(locked: Boolean) = ServicePayRollPeriods(1, "2026-03-01", "2026-03-31", "March 2026", locked, null, null, null, null, false, null, null, null, null)
    private fun domain(shifts: List<ServiceShiftExpanded>, records: List<ServiceAttendanceRecord>) = ServiceShiftsAttendancesDomain(shifts, records, emptyList(),
        emptyList(), PayRollPeriodPayPeriodCurrentDateDomain("2026-03-01" to "2026-03-31", PayPeriodCurrentDateUI("March 2026")))

    @Test
    fun `days come in date order, each with its records before its shifts, headers on the first, editable only in an open period`() {
        val today = clock.getCurrentTimeAsStartOfDay()
        // Adding 25 hours before snapping to the start of the day lands inside tomorrow even when
        // today is 23 or 25 hours long.
        val tomorrow = clock.getDayStartTimeStamp(today + 86400 + 3600)
        // Shifts go in tomorrow first, so the date order in the result is the builder's doing.
        // 32400 and 61200 are 9:00 and 17:00 on a normal day, and the one record is open from
        // 10:00 today with no shift.
        val children = buildScheduledShifts(listOf(shift(1, tomorrow + 32400, tomorrow + 61200), shift(2, today + 32400, today + 61200)), clock, false) +
            buildAttendance(domain(emptyList(), listOf(record(3, null, today + 36000, null, null))), clock, settings)
        val items = MutableLiveData(ItemsChildrenAndPayRollDateDomain(children, PayPeriodCurrentDateUI("March 2026")))
        val index = MutableLiveData(0)
        // Index 0 of the period list is open and index 1 is locked, so the index LiveData picks
        // which rule applies.
        val built = buildListAndCurrentDate(MutableLiveData(listOf(period(false), period(true))), MutableLiveData(settings), items, index, clock,
            MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData(true))
        // Without an observer the result would not compute and its value would stay null.
        built.observeForever { }
        // Read afresh each time, so it sees the list rebuilt after the inputs change.
        fun days() = (built.value!!.content as TimeSheetUIModels.UpdateListAndTitleUI).listItems

        // Each day's stableId is its start-of-day stamp.
        assertEquals(listOf(today, tomorrow), days().map { it.stableId })
        assertEquals(listOf(AttendanceUI::class, ScheduledShiftUI::class), days()[0].children.map { it::class })
        assertEquals(listOf(true, false), days().map { it.showTableHeaders })
        assertEquals(listOf(true, false), days().map { it.isToday })
        assertEquals(listOf(true, true), days().map { it.isTimeSheetEditable })
        index.value = 1
        // Re-setting items to its own value makes it emit again, so the list is built anew against
        // the locked period.
        items.value = items.value
        assertEquals(listOf(false, false), days().map { it.isTimeSheetEditable })
    }

    @Test
    fun `a record is marked where it starts or ends beyond the allowed minutes from its shift`() {
        val shifts = listOf(shift(1, nine, nine + 8 * 3600))
        // Clocked in 20 minutes after the shift starts and out 20 before it ends: past 15 on both
        // sides, so both flags are negative; it is unapproved, so its background differs.
        val late = record(2, 1, nine + 20 * 60, nine + 8 * 3600 - 20 * 60, 7.0, approved = false)
        // 20 minutes early in and 20 late out count in the worker's favour.
        val early = record(3, 1, nine - 20 * 60, nine + 8 * 3600 + 20 * 60, 8.0)
        val onTime = record(4, 1, nine + 10 * 60, nine + 8 * 3600 - 10 * 60, 7.0)
        // Record 5 has no shift to compare against and no out time, so both its flags stay
        // transparent.
        val built = buildAttendance(domain(shifts, listOf(late, early, onTime, record(5, null, nine + 20 * 60, null, null))), clock, settings)
        assertEquals(listOf(R.color.time_sheets_negative_clocking, R.color.time_sheets_positive_clocking, android.R.color.transparent, android.R.color.transparent),
            built.map { it.clockInLateOrEarly })
        assertEquals(listOf(R.color.time_sheets_negative_clocking, R.color.time_sheets_positive_clocking, android.R.color.transparent, android.R.color.transparent),
            built.map { it.clockOutLateOrEarly })
        assertEquals(listOf(R.color.time_sheets_attendance_unapproved, R.color.white), built.take(2).map { it.backgroundColor })

        // the info sheet's difference: how far, and whether it is to the good
        val lateIn = clock.clockInOrOutLateOrEarlyTimeDif(nine + 80 * 60, nine, 15, ClockingType.CLOCK_IN)!!
        // 80 minutes late against a 15-minute allowance gives 1 hour 20 minutes, not to the good.
        assertEquals(false to (1 to 20), lateIn.isAPositive to lateIn.HoursMinutes)
        val lateOut = clock.clockInOrOutLateOrEarlyTimeDif(nine + 20 * 60, nine, 15, ClockingType.CLOCK_OUT)!!
        // Clocking out 20 minutes after the end is to the good, and with under an hour the hours
        // part is null.
        assertEquals(true to (null to 20), lateOut.isAPositive to lateOut.HoursMinutes)
        // Exactly 15 minutes early is still within the allowance, so there is no difference to
        // show.
        assertNull(clock.clockInOrOutLateOrEarlyTimeDif(nine - 15 * 60, nine, 15, ClockingType.CLOCK_IN))
    }

    @Test
    fun `the total paid adds the records' hours and paid leave, after the last record's day`() {
        // The second record is still open with null hours, and adds nothing.
        val records = listOf(record(1, null, nine, nine + 3600, 7.5), record(2, null, nine + 86400, null, null), record(3, null, nine + 2 * 86400, nine, 8.0))
        // Paid leave adds 8 + 4, skipping the null day, and the unpaid leave adds nothing, so 7.5
        // + 8 + 12 gives 27.50.
        val total = buildTotalHoursPaid(records, listOf(leave(true, 8.0, null, 4.0), leave(false, 8.0)), clock).single()
        assertEquals("27.50", total.totalHours)
        // Midnight of 11 April 2026, one month after the last record's day of 11 March.
        assertEquals(DateTime(2026, 4, 11, 0, 0).millis / 1000, total.dayStartTimeStamp)
    }

    @Test
    fun `a shift's hours lose its break only when breaks are unpaid`() {
        val shifts = listOf(shift(1, nine, nine + 8 * 3600))
        // The third argument is whether breaks are paid: unpaid takes the 30-minute break off 8
        // hours.
        assertEquals("7.50", buildScheduledShifts(shifts, clock, false).single().workHours)
        assertEquals("8.00", buildScheduledShifts(shifts, clock, true).single().workHours)
    }

    @Test
    fun `days off are the dates marked off, at the start of their day`() {
        // Only dates flagged true count; 9 March is dropped and the others keep their given order.
        val off = buildDaysOff(listOf(ServiceUserDaysOff(2, listOf(ServiceDayOffDate("2026-03-07", true), ServiceDayOffDate("2026-03-09", false),
            ServiceDayOffDate("2026-03-08", true)))), clock)
        assertEquals(listOf(DateTime(2026, 3, 7, 0, 0), DateTime(2026, 3, 8, 0, 0)).map { it.millis / 1000 }, off.map { it.dayStartTimeStamp })
    }
}
