/*
 * Tests `RequestLeaveViewModel` directly, taken from Koin after log-in, without the form's
 * fragment. Every Content emission of `show` is collected into `shown`. Tests set dates and half
 * days on the view model, then read back `startMeridiem`/`endMeridiem` or the latest
 * `NumberOfWorkingDays` model. `openForm` must finish first, waiting for the entered-data model,
 * so that later calls act on a loaded form.
 */
package com.garroto.ui.leave.requestleave

import com.garroto.AppHarness
import com.garroto.ui.leave.requestleave.RequestLeaveFragment.DatePickerSelectorType.END
import com.garroto.ui.leave.requestleave.RequestLeaveFragment.DatePickerSelectorType.START
import com.garroto.ui.leave.requestleave.MeridiemType.AM
import com.garroto.ui.leave.requestleave.MeridiemType.PM
import com.garroto.utils.ViewLce
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** The request form's rules, through its own view model and the server's days off. */
@RunWith(RobolectricTestRunner::class)
class RequestLeaveRulesTest : AppHarness() {

    private lateinit var vm: RequestLeaveViewModel
    /**
     * Grows across the whole test; only `count` clears it.
     */
    private val shown = mutableListOf<RequestLeaveUiModel>()
    /**
     * Strictly after today, so it never falls on today.
     */
    private val monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY))

    @Before
    fun openForm() {
        logIn()
        vm = GlobalContext.get().get()
        // There is no lifecycle owner here, hence `observeForever`; loading and error states are
        // dropped.
        vm.show.observeForever { (it as? ViewLce.Content)?.let { content -> shown += content.content } }
        waitFor("the form") { shown.any { it is RequestLeaveUiModel.RequestLeaveEnteredData } }
    }

    /**
     * The month is zero-based, as it is in the date picker.
     */
    private fun pick(selector: RequestLeaveFragment.DatePickerSelectorType, day: LocalDate) =
        vm.updateDates(selector, day.year, day.monthValue - 1, day.dayOfMonth)

    /**
     * Start first, then end: an end set before a later start would be moved to the start.
     */
    private fun dates(start: LocalDate, end: LocalDate) {
        pick(START, start)
        pick(END, end)
    }

    private fun meridiems() = vm.startMeridiem.value to vm.endMeridiem.value

    @Test
    fun `a same-day leave can't start in the afternoon and end in the morning`() {
        dates(monday, monday)
        vm.checkEndMeridiem(AM)
        vm.checkStartMeridiem(PM)
        // On the same day, an afternoon start is not accepted against a morning end, so both stay
        // AM.
        assertEquals(AM to AM, meridiems())
        vm.checkEndMeridiem(PM)
        vm.checkStartMeridiem(PM)
        vm.checkEndMeridiem(AM)
        // With both set to PM, a morning end is not accepted, so both stay PM.
        assertEquals(PM to PM, meridiems())
        // on different days the afternoon start and morning end are two half days
        dates(monday, monday.plusDays(1))
        vm.checkEndMeridiem(AM)
        // On different days, a PM start with an AM end is accepted.
        assertEquals(PM to AM, meridiems())
        // moving the start onto the end day moves the end to the afternoon
        pick(START, monday.plusDays(1))
        assertEquals(PM to PM, meridiems())
        // an end before the start is moved to the start
        pick(END, monday)
        // Compared through the display strings the form shows.
        assertEquals(vm.requestLeaveUiModel.startDateDisplay, vm.requestLeaveUiModel.endDateDisplay)
    }

    @Test
    fun `the days count halves at an afternoon start or a morning end, and days off aren't working days`() {
        // Sets the half days straight on the LiveData, clears `shown`, and waits for a recomputed
        // count. It returns the latest count's total and working days.
        fun count(start: LocalDate, startMeridiem: MeridiemType, end: LocalDate, endMeridiem: MeridiemType): Pair<String, String> {
            dates(start, end)
            vm.startMeridiem.value = startMeridiem
            vm.endMeridiem.value = endMeridiem
            shown.clear()
            waitFor("the count") { shown.any { it is RequestLeaveUiModel.NumberOfWorkingDays } }
            return shown.filterIsInstance<RequestLeaveUiModel.NumberOfWorkingDays>().last().let { it.totalNumberDays to it.totalNumberOfWorkingDays }
        }
        // A full Monday counts one day.
        assertEquals("1" to "1", count(monday, AM, monday, PM))
        // Ending in the morning halves a one-day leave, and so does starting in the afternoon.
        assertEquals("0.5" to "0.5", count(monday, AM, monday, AM))
        assertEquals("0.5" to "0.5", count(monday, PM, monday, PM))
        // Thursday pm to the next Monday pm is 0.5 + 4 = 4.5 days; without Saturday and Sunday,
        // 0.5 + 1 + 1 = 2.5 working days.
        assertEquals("4.5" to "2.5", count(monday.plusDays(3), PM, monday.plusDays(7), PM))
    }
}
