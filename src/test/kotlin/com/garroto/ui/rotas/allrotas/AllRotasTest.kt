/*
 * Drives the all rotas page of UserStatusManagerActivity through its views. It covers the day
 * notes, the leave dialog, the location picker, the filter sheet and the kept choice, and the
 * shift info sheet with its swap lines. The helpers read names from the list's attached children,
 * so the tall screen qualifier keeps a whole day's rows laid out. moveTo taps the calendar forward
 * and counts adapter updates to tell when the target day has arrived. Each test sets activity
 * before any helper reads the toolbar or the list.
 */
package com.garroto.ui.rotas.allrotas

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceSwapReply
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.ui.customviews.CollapsibleToolbar
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import com.garroto.ui.rotas.allrotas.shiftbottomsheet.ShiftInfoBottomSheet
import com.garroto.ui.rotas.daynotes.RotasDayNotesCradle
import com.garroto.ui.rotas.openRotasPage
import com.garroto.ui.rotas.showing
import com.garroto.ui.rotas.tapRotasPage
import com.garroto.ui.rotas.textsOf
import com.garroto.ui.rotas.replytoswap.ShiftSwapReplyFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

// tall enough for a day's rows to lie on screen
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class AllRotasTest : AppHarness() {

    private lateinit var activity: UserStatusManagerActivity
    /**
     * Strictly after today, so the day moved to is never the one already shown.
     */
    private val nextMonday: LocalDate = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY))
    /**
     * These are getters, so every read looks the view up again and follows a page rebuilt on a
     * later visit.
     */
    private val toolbar get() = activity.findViewById<CollapsibleToolbar>(R.id.all_rotas_collapsible_toolbar)
    private val list get() = activity.findViewById<RecyclerView>(R.id.all_rotas_list)
    /**
     * Only children that are attached count. A list that is not shown reads as having no rows.
     */
    private fun rowViews() = (0 until list.childCount).map { list.getChildAt(it) }.takeIf { list.isShown }.orEmpty()
    private fun rows() = rowViews().map { it.findViewById<TextView>(R.id.all_rotas_employee_name).text.toString() }
    /**
     * first throws when no attached row has the name.
     */
    private fun row(name: String) = rowViews().first { it.findViewById<TextView>(R.id.all_rotas_employee_name).text == name }

    /**
     * runCatching swallows a timed-out wait, so that assertEquals then reports the expected and
     * actual rows.
     */
    private fun assertRows(vararg names: String) {
        runCatching { waitFor("the rows ${names.toList()}") { rows() == names.toList() } }
        assertEquals(names.toList(), rows())
    }

    /**
     * Once the page has shown its first day (the toolbar and the calendar's listener are set then), taps the calendar's
     * next-day button up to [day] and waits for the list to change: each tap drops the day before's request, so only
     * [day]'s answer reaches the list (waiting a day at a time would stall on two days off in a row, which change nothing).
     */
    private fun moveTo(day: LocalDate) {
        // The filter button gets its click listener only once the first day is shown. Counting
        // changes before that could pick up the first load.
        waitFor("the page's first day") { toolbar.findViewById<View>(R.id.rotas_toolbar_filter_btn).hasOnClickListeners() }
        var changes = 0
        // The observer counts only updates that arrive after it is registered. Item-changed
        // updates are not overridden, so content-only changes to the same rows are not counted.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { changes++ }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { changes++ }
            override fun onChanged() { changes++ }
        })
        val forward = activity.findViewById<View>(R.id.all_rotas_calendar).findViewById<View>(R.id.calendar_day_forward)
        // The tap count is the days from today, for example two taps from a Saturday to the next
        // Monday. A date before today gives zero or fewer, and then nothing is tapped.
        repeat(ChronoUnit.DAYS.between(LocalDate.now(), day).toInt()) { forward.performClick() }
        waitFor("the list of $day") { changes > 0 }
    }

    private fun toolbarButton(id: Int) = toolbar.findViewById<TextView>(id)

    @Test
    fun `all rotas shows the day's team shifts from the server with leave and day notes, and loads the day the date moves to`() {
        activity = openRotasPage(R.string.rotas_all_rotas)
        waitFor("today's rota") { "Alex Carter" in rows() }
        // The "you" marker shows on the logged-in employee's row.
        assertTrue(row("Alex Carter").findViewById<View>(R.id.all_rotas_you).isShown)
        // The day notes button shows today's note count as its text.
        assertEquals("1", toolbarButton(R.id.rotas_toolbar_day_notes_btn).text.toString())
        toolbarButton(R.id.rotas_toolbar_day_notes_btn).performClick()
        waitFor("the day notes") { "Delivery day" in textsOf(activity.showing<RotasDayNotesCradle>()?.dialog) }
        // The notes sheet is dismissed before moving, so it does not cover the calendar.
        activity.showing<RotasDayNotesCradle>()!!.dismiss()

        moveTo(nextMonday)
        // grouped by start time: Jo at 08:00 (Riverside), the employee at 09:00, Sam at 12:00
        assertRows("Jo Lee", "Alex Carter", "Sam Patel")
        // The leave count is loaded separately from the rows, so it has its own wait.
        waitFor("the leave count") { toolbarButton(R.id.rotas_toolbar_leave_btn).text == "1" }
        toolbarButton(R.id.rotas_toolbar_leave_btn).performClick()
        waitFor("the staff on leave") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The leave dialog lists the names of staff on leave, taken from the latest AlertDialog's
        // items.
        assertEquals(listOf("Sam Patel"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() })
    }

    @Test
    fun `the location picker and the filter sheet change the list, and the choice is kept for the next visit`() {
        activity = openRotasPage(R.string.rotas_all_rotas)
        moveTo(nextMonday)
        assertRows("Jo Lee", "Alex Carter", "Sam Patel")
        assertTrue(row("Sam Patel").findViewById<View>(R.id.all_rotas_break_time).isShown)

        toolbarButton(R.id.rotas_toolbar_location_btn).performClick()
        waitFor("the locations") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // Index 0 is the all-locations entry, so index 2 picks the second location.
        assertEquals(listOf("All locations", "High Street", "Riverside"), picker.items.map { it.toString() })
        picker.clickOnItem(2)
        assertRows("Jo Lee")
        assertEquals("Riverside", toolbarButton(R.id.rotas_toolbar_location_btn).text.toString())

        toolbar.findViewById<View>(R.id.rotas_toolbar_filter_btn).performClick()
        waitFor("the filter sheet") { activity.showing<FilterBottomSheet>() != null }
        val sheet = activity.showing<FilterBottomSheet>()!!.requireView()
        sheet.findViewById<SwitchMaterial>(R.id.filter_avatars_switch).performClick()
        sheet.findViewById<SwitchMaterial>(R.id.filter_breaks_switch).performClick()
        // The avatar background is hidden once the avatars switch is off. The row list must also
        // stay limited to the chosen location.
        waitFor("the rows without avatars and breaks") { rows() == listOf("Jo Lee") && !row("Jo Lee").findViewById<View>(R.id.all_rotas_employee_image_bg).isShown }
        assertFalse(row("Jo Lee").findViewById<View>(R.id.all_rotas_break_time).isShown)
        activity.showing<FilterBottomSheet>()!!.dismiss()

        // the next visit: away to the dashboard and back to all rotas
        openTab(activity, R.id.action_dashboard)
        // Leaving for the dashboard and coming back rebuilds the page, so what follows reads the
        // stored choice rather than the old views.
        openTab(activity, R.id.action_rotas)
        tapRotasPage(activity, R.string.rotas_all_rotas)
        // The button shows the stored location before any day is loaded.
        waitFor("the page") { toolbarButton(R.id.rotas_toolbar_location_btn).text == "Riverside" }
        moveTo(nextMonday)
        assertRows("Jo Lee")
        assertFalse(row("Jo Lee").findViewById<View>(R.id.all_rotas_employee_image_bg).isShown)
        assertFalse(row("Jo Lee").findViewById<View>(R.id.all_rotas_break_time).isShown)
    }

    @Test
    fun `tapping a colleague's shift opens its details and swaps`() {
        // Sam has asked the employee to cover this shift
        val swap = server.data.swaps.single()
        // single throws unless server.data holds exactly one swap at the start.
        val shift = server.data.shifts.first { it.id == swap.shift }
        // The shift's start is read in the device's zone to find which day to move to.
        val day = Instant.ofEpochSecond(shift.startTime).atZone(ZoneId.systemDefault()).toLocalDate()
        // and Jo has asked to swap her shift that day for the employee's
        val (jos, mine) = listOf(4, STUB_EMPLOYEE_ID).map { user -> server.data.shifts.first { it.user == user && server.data.dayOf(it.startTime) == day } }
        // Arguments by position: Jo's shift, to the employee, in return for the employee's shift,
        // a new id, not approved, requested, now, asked by user 4.
        server.data.swaps += ServiceSwapReply(jos.id, STUB_EMPLOYEE_ID, mine.id, server.data.nextId(), false, "requested", server.data.now(), 4)
        activity = openRotasPage(R.string.rotas_all_rotas)
        moveTo(day)
        // The row must be shown and carry the swap icon before it is tapped.
        waitFor("Sam's shift, marked with the swap") { "Sam Patel" in rows() && row("Sam Patel").findViewById<View>(R.id.all_rotas_swap_item_icon).isShown }
        row("Sam Patel").performClick()

        // There is exactly one history entry for the seeded swap, and the sheet's texts are read
        // only after it appears.
        waitFor("the shift's details") { activity.showing<ShiftInfoBottomSheet>()?.view?.findViewById<ViewGroup>(R.id.garroto_shift_swap_history_list)?.childCount == 1 }
        val sheet = activity.showing<ShiftInfoBottomSheet>()!!
        val texts = textsOf(sheet.dialog).joinToString("\n")
        // Each text is looked for in the joined lines; the message prints them all on failure.
        listOf("Sam Patel", "Chef", "12:00", "20:00", "High Street").forEach { assertTrue("$it in\n$texts", it in texts) }
        // The reply fragment is shown because the swap is addressed to the employee.
        assertTrue(sheet.childFragmentManager.fragments.any { it is ShiftSwapReplyFragment })
        sheet.dismiss()

        // Jo's sheet names the employee's shift that she asks for; the employee's own says she asks for it
        val clock = GlobalContext.get().get<AllRotasClockService>()
        // The line is built with the app's own clock service, so its format matches the sheet's.
        // The end time also goes through the start-time formatter.
        val times = "${clock.getShiftStartTimeFromSeconds(mine.startTime)} - ${clock.getShiftStartTimeFromSeconds(mine.endTime)} (Waiter) on ${clock.getShortDayDateMonthFromSeconds(mine.startTime)}"
        // Both sheets show the same swap but word it differently: one for the shift asked about,
        // one for the employee's shift.
        for ((name, line) in listOf("Jo Lee" to "Jo Lee asked to swap this shift for $times", "Alex Carter" to "Jo Lee asked to swap one of their shifts for yours: $times")) {
            // The wait also requires that no sheet is open. Otherwise the previous sheet could
            // answer the next lookup.
            waitFor("$name's row") { activity.showing<ShiftInfoBottomSheet>() == null && name in rows() }
            row(name).performClick()
            // Line texts are trimmed before comparison.
            waitFor("$name's swap") { textsOf(activity.showing<ShiftInfoBottomSheet>()?.dialog).any { it.trim() == line } }
            activity.showing<ShiftInfoBottomSheet>()!!.dismiss()
        }
    }
}
