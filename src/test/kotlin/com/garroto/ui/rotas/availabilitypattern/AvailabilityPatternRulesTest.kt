/*
 * Tests the rules behind the availability pattern form and its summary. It calls
 * AvailabilityPatternViewModel and AvailabilityPatternSummaryViewModel, taken from Koin's global
 * context, with no screens shown. The form tests log in, start a blank pattern for the current
 * user when dependencyData arrives, and observe show and patternDuration. They check time
 * validation, which days the form lists, and slot index renumbering. The summary test builds UI
 * models from a pattern in server.data and checks which days are kept and their order.
 */
package com.garroto.ui.rotas.availabilitypattern

import com.garroto.AppHarness
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.ui.rotas.availability.AvailabilityClockService
import com.garroto.ui.rotas.availability.DayOfWeek
import com.garroto.ui.rotas.availability.models.AvailabilityUiModels.AvailabilityPatternUiModel
import com.garroto.ui.rotas.availability.models.createAvailabilityPatternUiModels
import com.garroto.ui.rotas.availabilitypattern.AvailabilityPatternDialogFragment.DateSelected.END_DATE
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterndetails.PatternRepeatOptions
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterndetails.PatternRepeatOptions.TWO_WEEKLY
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayModule.PreferenceType.AVAILABILITY
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternTimeUiModel
import com.garroto.ui.rotas.availabilitypatternsummary.AvailabilityPatternSummaryViewModel
import com.garroto.utils.ViewLce
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The rules the pattern form and its summary rest on, through the view models that the app's Koin wiring makes. */
@RunWith(RobolectricTestRunner::class)
class AvailabilityPatternRulesTest : AppHarness() {

    /**
     * Any type is fetched from the global Koin context, so tests share the app's wiring.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()
    /**
     * A Monday availability slot at index 0 in which only all day, start and end vary. "--:--"
     * stands for a time not entered.
     */
    private fun time(allDay: Boolean, start: String, end: String) = AvailabilityPatternTimeUiModel(allDay, start, end, AVAILABILITY, DayOfWeek.MONDAY, 0)

    @Test
    fun `times are entered when every slot that is not all day has a start and an end`() {
        val vm = koin<AvailabilityPatternViewModel>()
        // An all-day slot needs no times, even when both are blank.
        assertTrue(vm.timesAreEntered(listOf(time(true, "--:--", "--:--"), time(false, "09:00", "17:00"))))
        assertFalse(vm.timesAreEntered(listOf(time(false, "09:00", "17:00"), time(false, "09:00", "--:--"))))
        assertFalse(vm.timesAreEntered(listOf(time(false, "--:--", "17:00"))))
    }

    @Test
    fun `the form's days follow its dates, a week at most from the week start, and ongoing gives the whole week`() {
        // The week start is set before logIn so that the app reads Sunday from the settings.
        server.data.settings.weekStarts = "sun"
        logIn()
        val vm = koin<AvailabilityPatternViewModel>()
        var days = emptyList<DayOfWeek>()
        var duration = -1
        // The pattern is started only once the current user id arrives in dependencyData.
        vm.dependencyData.observeForever { vm.initialiseBlankPattern(it.currentUserId) }
        vm.patternDuration.observeForever { duration = it }
        vm.show.observeForever { if (it is ViewLce.Content) days = it.content.patternDays.map { d -> d.dayOfWeek } }
        val today = server.data.today()
        // Maps a date to the app's DayOfWeek by value % 7, which puts Sunday at index 0.
        fun day(plus: Long) = DayOfWeek.values()[today.plusDays(plus).dayOfWeek.value % 7]
        // Months are zero-based here, as in the date picker.
        fun end(plus: Long) = today.plusDays(plus).let { vm.updateDates(END_DATE, it.year, it.monthValue - 1, it.dayOfMonth) }
        waitFor("the blank pattern") { days.isNotEmpty() }
        // A blank pattern starts and ends today, so only today's day is listed.
        assertEquals(listOf(day(0)), days)

        // The always-true wait gives pending updates a turn before the values are read.
        end(2); waitFor { true }
        assertEquals(listOf(day(0), day(1), day(2)), days)
        // Two days after the start gives duration 2 and three listed days, today through today +
        // 2.
        assertEquals(2, duration)
        end(20); waitFor { true }
        assertEquals(DayOfWeek.values().toList(), days)
        // A duration of 20 falls in the 14 to 20 range, which allows two-weekly repeats.
        assertEquals(TWO_WEEKLY, PatternRepeatOptions.getOptionsAvailableForPatternDuration(duration))
        // Ongoing lists the whole week, even though the end date is only one day on.
        end(1); vm.updatePatternOngoing(true); waitFor { true }
        assertEquals(DayOfWeek.values().toList(), days)
        vm.updatePatternOngoing(false); waitFor { true }
        // Turning ongoing off falls back to the end date set before it, giving today and tomorrow.
        assertEquals(listOf(day(0), day(1)), days)
    }

    @Test
    fun `removing a time slot renumbers the later ones, so a slot added after it is removed alone`() {
        logIn()
        val vm = koin<AvailabilityPatternViewModel>()
        var pattern: ExtendedAvailabilityPatternUiModel? = null
        vm.dependencyData.observeForever { vm.initialiseBlankPattern(it.currentUserId) }
        vm.show.observeForever { if (it is ViewLce.Content) pattern = it.content }
        waitFor("the blank pattern") { pattern != null }
        // The assertions read this same day object. They rely on the callbacks changing its list
        // in place.
        val day = pattern!!.patternDays.single()
        repeat(3) { pattern!!.callbacks.addNewPatternTime(day.dayOfWeek, AVAILABILITY) }
        // After three adds the indexes are 0, 1, 2. Removing 1 renumbers the rest to 0, 1, so the
        // next add takes 2 rather than 3.
        pattern!!.callbacks.removePatternTime(day.dayOfWeek, listOf(1))
        pattern!!.callbacks.addNewPatternTime(day.dayOfWeek, AVAILABILITY)
        assertEquals(listOf(0, 1, 2), day.availabilityTimesUiModels.map { it.index })
        // Removing index 2 then takes away only the slot just added.
        pattern!!.callbacks.removePatternTime(day.dayOfWeek, listOf(2))
        assertEquals(listOf(0, 1), day.availabilityTimesUiModels.map { it.index })
    }

    @Test
    fun `the summary keeps the days with times, in week order from the week start`() {
        val clock = koin<AvailabilityClockService>()
        val usual = server.data.patterns.first { it.user == STUB_EMPLOYEE_ID }
        val empty = usual.tue.copy(available = emptyList(), unavailable = emptyList())
        // Tuesday and Thursday are emptied, so the summary should drop them. Sunday as week start
        // puts Sunday first.
        val pattern = createAvailabilityPatternUiModels(listOf(usual.copy(tue = empty, thu = empty)), clock, "sun").single() as AvailabilityPatternUiModel
        val days = koin<AvailabilityPatternSummaryViewModel>().getDaysWithTimes(pattern)
        assertEquals(listOf(DayOfWeek.SUNDAY, DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY, DayOfWeek.FRIDAY, DayOfWeek.SATURDAY), days.map { it.dayOfWeek })
        // days[1] is Monday with 08:00 to 18:00, and days[0] is Sunday with a single all-day slot.
        assertEquals(listOf(listOf("08:00" to "18:00"), listOf(true)), listOf(days[1].availabilityTimesUiModels.map { it.startTime to it.endTime }, days[0].availabilityTimesUiModels.map { it.isAllDay }))
    }
}
