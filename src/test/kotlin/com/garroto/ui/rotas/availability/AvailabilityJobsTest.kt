/*
 * Exercises the availability page of the rotas tab. It covers the calendar's colours from the
 * employee's patterns, adding, editing and deleting patterns, and the summary sheet. Fragments are
 * found by walking the whole fragment tree, because the page, the form and the pickers are nested.
 * Rows are reached by scrolling the RecyclerView one position at a time. After clicks, settle
 * advances the main looper by a fixed time so that posted and delayed work runs. The results are
 * checked both in the list texts and in server.data.patterns.
 */
package com.garroto.ui.rotas.availability

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.ui.customviews.RotaCalendarDay
import com.garroto.ui.customviews.calendar.RotaEventType
import com.garroto.ui.customviews.calendar.month.MonthGridAdapter
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import com.garroto.ui.rotas.availabilitypattern.AvailabilityPatternDialogFragment
import com.garroto.ui.rotas.availabilitypatternsummary.AvailabilityPatternSummaryFragment
import com.garroto.ui.rotas.openRotasPage
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Availability and its patterns, from the rotas tab's availability page, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AvailabilityJobsTest : AppHarness() {

    private lateinit var activity: UserStatusManagerActivity
    /**
     * Dates come from server.data's own today, so they agree with the patterns it serves.
     */
    private val today get() = server.data.today()
    /**
     * Filtered again on every read, so it shows saves and deletes made since.
     */
    private val mine get() = server.data.patterns.filter { it.user == STUB_EMPLOYEE_ID }

    /**
     * idleFor runs every task due within the window, including delayed ones; the default window is
     * 300 ms.
     */
    private fun settle(millis: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    /**
     * Depth first, with each fragment listed before its children.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    /**
     * Fragments without a view are skipped: those not yet created or already destroyed.
     */
    private inline fun <reified T : Fragment> find(): T? = all(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.view != null }
    private val page get() = find<AvailabilityFragment>()!!
    private val list get() = page.requireView().findViewById<RecyclerView>(R.id.availability_recycler)
    private val form get() = find<AvailabilityPatternDialogFragment>()!!
    private fun formView(id: Int) = form.requireView().findViewById<View>(id)

    private fun openPage() {
        activity = openRotasPage(R.string.rotas_availability)
        // Waits for both the page and at least one row, since the patterns load after the page.
        waitFor("the patterns") { find<AvailabilityFragment>() != null && list.childCount > 0 }
    }

    /** The row at [i], scrolled into view. */
    private fun RecyclerView.at(i: Int): View? {
        // It scrolls only for an index inside the adapter. Past the end, the wait ends at once and
        // null is returned.
        if (i < adapter!!.itemCount) scrollToPosition(i)
        waitFor("row $i") { findViewHolderForAdapterPosition(i) != null || i >= adapter!!.itemCount }
        return findViewHolderForAdapterPosition(i)?.itemView
    }
    /**
     * A lazy walk over positions 0, 1, 2 and so on, which stops at the first null. Reading every
     * row therefore scrolls the list to its end.
     */
    private fun rows() = generateSequence(0) { it + 1 }.map { list.at(it) }.takeWhile { it != null }.filterNotNull()
    private fun row(title: String) = rows().first { title in texts(it) }
    private fun listTexts() = rows().flatMap { texts(it) }.toList()
    private fun confirm() {
        // Settles once so the confirm dialog shows, then again so the click's work runs. The cast
        // fails if the latest dialog is not a MaterialDialog.
        settle(); (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick(); settle()
    }

    private fun pickDate(button: Int, date: LocalDate) {
        formView(button).performClick()
        waitFor("the date picker") { form.childFragmentManager.fragments.any { it is DatePickerDialog && it.view != null } }
        val picker = form.childFragmentManager.fragments.filterIsInstance<DatePickerDialog>().first()
        // This picker takes zero-based months, so March is passed as 2.
        picker.onDayOfMonthSelected(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.requireView().findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        settle()
    }

    private fun pickTime(field: View, hour: Int) {
        field.performClick()
        waitFor("the time picker") { form.childFragmentManager.fragments.any { it is TimePickerDialog && it.view != null } }
        // Only a TimePickerDialog that has a view is used.
        val picker = form.childFragmentManager.fragments.filterIsInstance<TimePickerDialog>().first { it.view != null }
        // The hour is set straight on the radial layout with zero minutes, for example 9 gives
        // 09:00.
        picker.requireView().findViewById<RadialPickerLayout>(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker).setTime(Timepoint(hour, 0))
        picker.requireView().findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        settle()
    }

    /**
     * A Snackbar attaches to the root view, so the search starts there. The result is null when no
     * snackbar is showing.
     */
    private fun snackbarText() = form.requireView().rootView.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun `the calendar shows the employee's availability from the server on their days, and moving to a month loads it`() {
        // The first day of next month, whatever today is.
        val next = today.withDayOfMonth(1).plusMonths(1)
        // A copy dated next month's first two days. Its weekdays take the original Saturday entry
        // and its Sunday takes the Monday entry, so those days differ from this month's rule.
        server.data.patterns += mine.first().copy(id = server.data.nextId(), name = "Next month", startDate = "$next", endDate = "${next.plusDays(1)}",
            mon = mine.first().sat, tue = mine.first().sat, wed = mine.first().sat, thu = mine.first().sat, fri = mine.first().sat, sun = mine.first().mon)
        openPage()
        val calendar = page.requireView().findViewById<View>(R.id.availability_calendar)
        settle(1000)
        // The pager is opened only when the date block is not already visible.
        if (calendar.findViewById<View>(R.id.calendar_date_block).visibility != View.VISIBLE) calendar.findViewById<View>(R.id.calendar_day_selector).performClick()
        val pager = calendar.findViewById<RecyclerView>(R.id.calendar_pager)
        val zone = ZoneId.systemDefault()
        // Maps each day cell of the attached month pages to its colours. Cells from neighbouring
        // months are dropped, and where a date appears twice toMap keeps the last one.
        fun shown(month: LocalDate): Map<LocalDate, List<String>> = pager.children.mapNotNull { it.findViewById<RecyclerView>(R.id.calendar_month_grid)?.adapter as? MonthGridAdapter }
            .flatMap { it.currentList.asSequence() }.map { d: RotaCalendarDay -> Instant.ofEpochMilli(d.day).atZone(zone).toLocalDate() to d.eventColours }
            .filter { it.first.month == month.month && it.first.year == month.year }.toMap()
        val available = RotaEventType.AVAILABLE.getDefaultColor()
        val unavailable = RotaEventType.UNAVAILABLE.getDefaultColor()
        // dayOfWeek values 6 and 7 are Saturday and Sunday.
        fun expected(day: LocalDate) = if (day.dayOfWeek.value >= 6) listOf(unavailable) else listOf(available)
        // The filter keeps the month's days from 30 days back; on the 31st that drops only the
        // 1st. Each poll settles 100 ms so pending loads land.
        waitFor("this month's availability") { settle(100); shown(today).filterKeys { it >= today.minusDays(30) }.let { m -> m.isNotEmpty() && m.all { (d, c) -> c == expected(d) } } }

        calendar.findViewById<View>(R.id.calendar_month_forward).performClick()
        // The wait ends once next month's first day has any colour, which only happens after that
        // month's patterns are loaded.
        waitFor("next month's availability") { settle(100); shown(next)[next]?.isNotEmpty() == true }
        assertEquals(if (next.dayOfWeek.value >= 6) listOf(available) else listOf(unavailable), shown(next)[next])
    }

    @Test
    fun `a new pattern with title, dates, repeats and times is saved on the server and listed, and blank times stop it`() {
        openPage()
        page.requireView().findViewById<View>(R.id.rotas_add_pattern_button).performClick()
        waitFor("the form") { find<AvailabilityPatternDialogFragment>() != null }
        settle()
        (formView(R.id.av_pattern_title_field) as EditText).setText("Evenings")
        pickDate(R.id.av_pattern_end_date_field, today.plusDays(20))
        formView(R.id.av_pattern_repeats_selector).findViewById<View>(R.id.button_2).performClick()
        formView(R.id.av_pattern_next_button).performClick()
        settle()
        val days = formView(R.id.av_pattern_days_recycler) as RecyclerView
        // A 20-day span covers every weekday, so the days page lists all 7.
        waitFor("the days") { days.adapter?.itemCount == 7 }
        // Index dayOfWeek.value - 1 treats the days list as Monday first, for example Wednesday at
        // 2.
        days.at(today.dayOfWeek.value - 1)!!.findViewById<View>(R.id.pattern_day_add_availability_button).performClick()
        settle()
        val card = days.at(today.dayOfWeek.value - 1)!!.findViewById<View>(R.id.time_card_all_day_checkbox)
        // Turning all day off leaves the start and end blank, which the save must reject.
        card.performClick() // not all day: times to enter
        formView(R.id.av_pattern_save_button).performClick()
        settle()
        // The warning snackbar shows, and the count of 1 proves nothing reached the server.
        assertEquals(activity.getString(R.string.availability_pattern_time_card_blank_times_warning), snackbarText())
        assertEquals(1, mine.size)

        pickTime(days.at(today.dayOfWeek.value - 1)!!.findViewById(R.id.time_card_start_time_field), 9)
        pickTime(days.at(today.dayOfWeek.value - 1)!!.findViewById(R.id.time_card_end_time_field), 17)
        formView(R.id.av_pattern_save_button).performClick()
        waitFor("the saved pattern") { mine.size == 2 && "Evenings" in listTexts() }
        val saved = mine.first { it.name == "Evenings" }
        assertEquals(listOf("$today", "${today.plusDays(20)}", 2), listOf(saved.startDate, saved.endDate, saved.repeatWeeks))
        // Here the stored days are Sunday first, so value % 7 picks the slot: Sunday 7 gives 0,
        // Monday 1 gives 1.
        val day = saved.run { listOf(sun, mon, tue, wed, thu, fri, sat) }[today.dayOfWeek.value % 7]
        assertEquals(listOf("09:00" to "17:00"), day.available.map { it.startTime to it.endTime })
    }

    @Test
    fun `editing a pattern changes it on the server and in the list`() {
        openPage()
        row("Usual week").findViewById<View>(R.id.availability_pattern_edit_button).performClick()
        waitFor("the form") { find<AvailabilityPatternDialogFragment>() != null }
        settle()
        (formView(R.id.av_pattern_title_field) as EditText).setText("Term time")
        formView(R.id.av_pattern_repeats_selector).findViewById<View>(R.id.button_3).performClick()
        formView(R.id.av_pattern_next_button).performClick()
        // It saves straight from the days page without touching times, so Monday keeps its 08:00
        // start.
        formView(R.id.av_pattern_save_button).performClick()
        waitFor("the change") { "Term time" in listTexts() }
        assertEquals(listOf("Term time", 3), mine.single().run { listOf(name, repeatWeeks) })
        assertEquals(listOf("08:00"), mine.single().mon.available.map { it.startTime })
    }

    @Test
    fun `a pattern is deleted from the list and from its summary sheet`() {
        // A second pattern is added so that one delete can be checked from the list and another
        // from the summary.
        server.data.patterns += mine.first().copy(id = server.data.nextId(), name = "Weekends")
        openPage()
        row("Weekends").findViewById<View>(R.id.availability_pattern_delete_button).performClick()
        // Delete asks for confirmation, and nothing is removed until the positive button is
        // pressed.
        confirm()
        waitFor("the list without it") { "Weekends" !in listTexts() }
        assertEquals(listOf("Usual week"), mine.map { it.name })

        row("Usual week").performClick()
        waitFor("the summary") { find<AvailabilityPatternSummaryFragment>() != null }
        find<AvailabilityPatternSummaryFragment>()!!.requireView().findViewById<View>(R.id.av_pattern_summary_delete_button).performClick()
        confirm()
        // When no patterns remain, the list shows the empty state title as row text.
        waitFor("the empty list") { activity.getString(R.string.availability_empty_state_title) in listTexts() }
        assertTrue(mine.isEmpty())
    }

    @Test
    fun `the summary sheet shows each day with its times`() {
        openPage()
        row("Usual week").performClick()
        waitFor("the summary") { find<AvailabilityPatternSummaryFragment>() != null }
        val sheet = find<AvailabilityPatternSummaryFragment>()!!
        val days = sheet.requireView().findViewById<android.view.ViewGroup>(R.id.av_pattern_summary_day_list).children.map { texts(it) }.toList()
        val week = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday").map { listOf(it, "08:00 - 18:00") } +
            listOf("Saturday", "Sunday").map { listOf(it, "All day") }
        // Keeps only day names, times and "All day", dropping any other labels in each day's row.
        assertEquals(week, days.map { d -> d.filter { it == "All day" || it.endsWith("day") || ":" in it } })
        assertTrue(texts(sheet.requireView()).toString(), texts(sheet.requireView()).any { it.startsWith("Repeats every week") })
    }
}
