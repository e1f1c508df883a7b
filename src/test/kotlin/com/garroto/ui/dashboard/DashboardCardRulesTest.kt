/*
 * Checks the pure rules that pick dashboard cards, under Robolectric. Each test builds shifts at
 * offsets from one reading of the dashboard clock and passes them, with the seeded settings, to
 * the UI-model creators. It then asserts which shift ids or flags come out. The last tests render
 * the shift-info card layout and check the break timer's text format. The tests share only the
 * seed, the clock and `now`, and Koin is stopped after each test.
 */
package com.garroto.ui.dashboard

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garroto.R
import com.garroto.services.serviceapidatamodels.ClockedBreak
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceUserClockedInWithShift
import com.garroto.stubapi.seedStubApiData
import com.garroto.ui.dashboard.uimodelcreators.CreateClockedInCardUI
import com.garroto.ui.dashboard.uimodelcreators.createClockInWithOutShiftUIModel
import com.garroto.ui.dashboard.uimodelcreators.createNextShiftUIModel
import com.garroto.ui.dashboard.uimodelcreators.createShiftClockInUIModel
import com.garroto.ui.dashboard.uimodelcreators.createUpComingShiftUIModel
import com.garroto.ui.dashboard.uimodelcreators.getTimePassesSinceBreakStarted
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Which dashboard card a shift gets, as it is upcoming, current, late or clocked in, and the break clock. */
@RunWith(RobolectricTestRunner::class)
class DashboardCardRulesTest {

    /**
     * Seeded data supplies the user, location and role that shift() attaches, and the settings
     * that every creator call uses.
     */
    private val seed = seedStubApiData()
    private val settings = seed.settings // 15 early minutes, breaks clocked, clocking in without a shift always
    private val clock = GarroToDashBoardClockService()
    /**
     * JUnit builds a new instance for each test, so each test measures its offsets from its own
     * start. The creators read the clock again, so the boundary cases keep minutes of slack and
     * the timer checks allow a range of seconds.
     */
    private val now = clock.currentTimeInSeconds()
    /**
     * Seconds per minute; every time in these tests is in seconds.
     */
    private val min = 60L

    /**
     * Builds a shift that starts at `start` and lasts eight hours by default (8 * 3600 s). The
     * other positional arguments stay fixed, so shifts differ only in their times and id.
     */
    private fun shift(start: Long, end: Long = start + 8 * 3600, id: Int = 1) = ServiceShiftExpanded(
        id, false, true, false, start, end, 30, seed.users[1], seed.locations[0], seed.roles[1], null,
        null, null, null, null, null, true, null, null, null
    )

    /**
     * Reduces the current-shift creator's result to the ids of the shifts it offers. A null value
     * becomes an empty list, so "no card" and "no shifts" compare the same.
     */
    private fun current(shifts: List<ServiceShiftExpanded>, clockedIn: Boolean = false) =
        createShiftClockInUIModel(settings, shifts, clockedIn, clock, true).value.orEmpty().map { it.shift!!.shiftId }

    /**
     * Stops Koin after each test, so the next test starts without a running context.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun `a shift is current from its early margin until its end, late included, and not once clocked in`() {
        // A start 10 minutes away falls inside the early margin, so the shift is current. A start
        // 20 minutes away falls outside it, so the shift is not.
        assertEquals(listOf(1), current(listOf(shift(now + 10 * min))))
        assertEquals(emptyList<Int>(), current(listOf(shift(now + 20 * min))))
        // The shift started three hours ago and ends in an hour. A late shift still counts as
        // current.
        assertEquals(listOf(1), current(listOf(shift(now - 3 * 3600, now + 3600))))
        // The shift ended a minute ago, so it is no longer current, even though nobody clocked in.
        assertEquals(emptyList<Int>(), current(listOf(shift(now - 9 * 3600, now - min))))
        // Once the user is clocked in, the creator offers no current shift, even for one that is
        // running.
        assertEquals(emptyList<Int>(), current(listOf(shift(now - 3600)), clockedIn = true))
        // only the first current shift offers clocking in without it
        val both = createShiftClockInUIModel(settings, listOf(shift(now - 3600), shift(now, id = 2)), false, clock, true).value!!
        // With two current shifts, the flag is true on the first and false on the second, so only
        // one clock-in-without-shift button shows.
        assertEquals(listOf(true, false), both.map { it.showClockInWithOutShift })
    }

    @Test
    fun `the next shift starts within a day and the early margin, the upcoming shift is the one after`() {
        // This shift is five hours away, within a day, so it becomes the next shift.
        val soon = shift(now + 5 * 3600, id = 1)
        val later = shift(now + 3 * 86400, id = 2)
        // The next-shift creator picks the shift five hours away. The upcoming creator skips it
        // and returns the one three days away.
        assertEquals(1, createNextShiftUIModel(listOf(soon, later), emptyList(), clock, settings, true).value!!.shift.shiftId)
        assertEquals(2, createUpComingShiftUIModel(listOf(soon, later), clock, settings).value!!.shift.shiftId)

        // This shift is two days away, past the one-day window. There is no next shift, and the
        // upcoming card takes the earliest shift, id 3 before id 2.
        val dayAfter = shift(now + 2 * 86400, id = 3)
        assertNull(createNextShiftUIModel(listOf(dayAfter, later), emptyList(), clock, settings, true).value)
        assertEquals(3, createUpComingShiftUIModel(listOf(dayAfter, later), clock, settings).value!!.shift.shiftId)
    }

    @Test
    fun `clocking in without a shift is offered only with no shift now or soon, never when clocked in`() {
        // Reports whether the creator produced a model. It starts from no shifts, not clocked in
        // and the policy "no_shift", and the cases below vary one input at a time.
        fun offered(last24: List<ServiceShiftExpanded> = emptyList(), next: List<ServiceShiftExpanded> = emptyList(),
                    allowed: String = "no_shift", clockedIn: Boolean = false) =
            createClockInWithOutShiftUIModel(settings.copy(clockInWithoutShiftAllowed = allowed), last24, next, clockedIn, clock, true).value != null
        assertTrue(offered())
        // A shift that ended an hour ago and one two days away don't block the offer.
        assertTrue(offered(last24 = listOf(shift(now - 10 * 3600, now - 3600)), next = listOf(shift(now + 2 * 86400))))
        // A running shift blocks the offer. So do a shift five hours away, being clocked in and
        // the policy "never".
        assertFalse(offered(last24 = listOf(shift(now - 3600))))
        assertFalse(offered(next = listOf(shift(now + 5 * 3600))))
        assertFalse(offered(clockedIn = true))
        assertFalse(offered(allowed = "never"))
    }

    @Test
    fun `clocked in, the card shows the shift or the clock-in time, and the open break's running time`() {
        // Builds a clocked-in record that started an hour ago, with the given shift and breaks,
        // and returns the card model it yields. A null model fails at the `!!`.
        fun clockedIn(shift: ServiceShiftExpanded?, breaks: List<ClockedBreak>, attendance: Boolean = true) = CreateClockedInCardUI(
            null, settings, ServiceUserClockedInWithShift(2, 1, 2, now - 3600, null, null, null, null, null, null, null, null, null, shift, null, breaks),
            clock, attendance
        ).createClockedInUIModel().value!!

        // The record holds one finished break and one opened 65 seconds ago. The open break sets
        // showOnBreak and the running time.
        val withShift = clockedIn(shift(now - 3600), listOf(ClockedBreak(now - 1800, now - 1500, null, null), ClockedBreak(now - 65, null, null, null)))
        assertEquals(1, withShift.shift.shiftId)
        assertTrue(withShift.showOnBreak && withShift.showStartBreak && withShift.showClockOutButton)
        // 65 seconds prints as 00:01:05. The 05-09 range allows for seconds passing before the
        // creator reads the clock, and a failure message shows the actual text.
        assertTrue(withShift.breakTime!!, withShift.breakTime!!.matches(Regex("00:01:0[5-9]")))

        // The second case has no shift and no attendance together, and all three controls are
        // hidden.
        val noShift = clockedIn(null, listOf(ClockedBreak(now - 1800, now - 1500, null, null)), attendance = false)
        assertFalse(noShift.shift.withShift)
        // Without a shift, the card's start time is the clock-in time, formatted the same way as a
        // shift start.
        assertEquals(clock.getShiftStartTimeFromSeconds(now - 3600), noShift.shift.startTime)
        assertFalse(noShift.showOnBreak || noShift.showStartBreak || noShift.showClockOutButton)
    }

    @Test
    fun `the card shows a shift's times, role and location, or the clock-in time without one`() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Inflates the shift-info card, lets the binder fill it from the model, and returns the
        // root view for lookups.
        fun render(model: GenericShiftDetailsUIModel) = LayoutInflater.from(context).inflate(R.layout.dashboard_card_shift_info, null).also {
            SetClockedInInfoOnDashboardCards.setClockInInfoOnDashboardModule(model, it, context.resources)
        }
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

        val withShift = render(GenericShiftDetailsUIModel(date = "Mon 1 June", startTime = "9:00AM", endTime = "5:00PM",
            roleName = "Waiter", locationName = "High Street", notes = "Bring keys"))
        // The binder joins start and end with " - " and lowercases them.
        assertEquals("9:00am - 5:00pm", withShift.text(R.id.dashboard_shift_info_time))
        assertEquals("Waiter", withShift.text(R.id.dashboard_shift_info_job_title))
        // Location and notes are both set, so the location row and the message icon are visible.
        assertEquals(View.VISIBLE, withShift.findViewById<View>(R.id.dashboard_shift_job_location).visibility)
        assertEquals(View.VISIBLE, withShift.findViewById<View>(R.id.dashboard_shift_info_message_icon).visibility)

        // The leading false makes a model without a shift. The time then reads as a clock-in time,
        // the title reads "No shift", and the location row is gone.
        val withoutShift = render(GenericShiftDetailsUIModel(false, "Mon 1 June", startTime = "9:00AM"))
        assertEquals("Clocked in at 9:00am", withoutShift.text(R.id.dashboard_shift_info_time))
        assertEquals("No shift", withoutShift.text(R.id.dashboard_shift_info_job_title))
        assertEquals(View.GONE, withoutShift.findViewById<View>(R.id.dashboard_shift_job_location).visibility)
    }

    @Test
    fun `a break's running time prints as hours, minutes and seconds from the last open break`() {
        // a second may tick between the two readings of the clock
        assertTrue(clock.getTimeSinceBreakStarted(clock.currentTimeInSeconds() - 3723).matches(Regex("01:02:0[34]")))
        assertTrue(clock.getTimeSinceBreakStarted(clock.currentTimeInSeconds()).matches(Regex("00:00:0[01]")))
        val ended = ClockedBreak(now - 7200, now - 3600, null, null)
        // Only a break without an end time counts as running. An ended break alone, or a null
        // list, gives null.
        assertNull(getTimePassesSinceBreakStarted(listOf(ended), clock))
        assertNull(getTimePassesSinceBreakStarted(null, clock))
        // The open break comes first and an ended one follows. The time comes from the open break:
        // 600 s, printed as 10 minutes.
        assertTrue(getTimePassesSinceBreakStarted(listOf(ClockedBreak(now - 600, null, null, null), ended), clock)!!.startsWith("00:10:"))
    }

    @Test
    fun `an open shift any time today falls on today's pill`() {
        // The start of today and 18 hours after it both count as today. The value one day on from
        // today doesn't.
        assertTrue(clock.isDateInSecondsToday(clock.getTimeAtStartOfDay()))
        assertTrue(clock.isDateInSecondsToday(clock.getTimeAtStartOfDay() + 18 * 3600))
        assertFalse(clock.isDateInSecondsToday(clock.getTodayPlusDays(1)))
    }
}
