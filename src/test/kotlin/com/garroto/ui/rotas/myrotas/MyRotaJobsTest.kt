/*
 * Runs the my rota screen against server.data. It covers the list of days, paging on scroll,
 * calendar marks, shift info, swap requests and replies, unavailability requests and shift
 * acknowledgement. openMyRota marks every shift acknowledged and the calendar as already shown
 * before logging in, so nothing covers the list. The acknowledgement tests skip that and use
 * openAcknowledgementDialog instead. Days are read from FeedListAdapter's current list, and a
 * shift's card is found by its place among the day's shift events. Results are checked on
 * server.data records and on the UI models.
 */
package com.garroto.ui.rotas.myrotas

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceSwapReply
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.stubapi.STUB_MANAGER_ID
import com.garroto.ui.global.OneShotRepo
import com.garroto.ui.customviews.calendar.DayType
import com.garroto.ui.customviews.calendar.month.MonthGridAdapter
import com.garroto.ui.dashboard.DashboardFragment
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import com.garroto.ui.rotas.allrotas.FilterBottomSheet
import com.garroto.ui.rotas.acknowledgement.ShiftAcknowledgementDialogFragment
import com.garroto.ui.rotas.daynotes.RotasDayNotesCradle
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents.MyRotasShiftUI
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.MyRotaShiftInfoCradle
import com.garroto.ui.rotas.myrotas.myrotauilistlogic.FeedListAdapter
import com.garroto.ui.rotas.showing
import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My rota, from the shell's rotas tab, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MyRotaJobsTest : AppHarness() {

    private lateinit var activity: UserStatusManagerActivity
    /** The employee's time zone, which the app takes from the API. */
    private val zone = ZoneId.of("Europe/London")
    /**
     * A getter, so it finds the list again after the screen is rebuilt.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.my_rota_list)
    /**
     * Empty until the adapter is a FeedListAdapter; null entries are skipped.
     */
    private fun days() = (list.adapter as? FeedListAdapter)?.currentList.orEmpty().filterNotNull()
    /**
     * A day item's id is epoch seconds, read in the API's zone rather than the device's.
     */
    private fun MyRotaDayListItem.day(): LocalDate = Instant.ofEpochSecond(id).atZone(zone).toLocalDate()
    /**
     * first throws when no loaded day holds the shift.
     */
    private fun shiftUi(id: Int) = days().flatMap { it.dayEvents }.filterIsInstance<MyRotasShiftUI>().first { it.shiftId == id }
    /**
     * Weekend days matter because the first test leaves them without availability.
     */
    private fun weekend(day: LocalDate) = day.dayOfWeek == DayOfWeek.SATURDAY || day.dayOfWeek == DayOfWeek.SUNDAY
    /** The employee's published shifts that have not started, soonest first. */
    private fun comingShifts() = server.data.shifts.filter { it.user == STUB_EMPLOYEE_ID && it.published == true && it.startTime > server.data.now() }
        .sortedBy { it.startTime }

    /** Opens my rota as a user who has acknowledged every shift and has seen the calendar shown off (which covers the list on a small screen). */
    private fun openMyRota() {
        // Every shift is acknowledged first, so the acknowledgement dialog does not open over the
        // list.
        server.data.shifts.forEach { it.acknowledged = true }
        GlobalContext.get().get<OneShotRepo>().myRotasCalendarShown = true
        logIn()
        activity = launch().get()
        // The condition taps the rotas tab as a side effect on each poll until the rotas pager
        // exists.
        waitFor("my rota") { showTab(R.id.action_rotas) && activity.findViewById<View>(R.id.my_rota_list)?.isShown == true && days().isNotEmpty() }
    }

    /** Taps the rotas tab, once the shell has set up its menu, until the rotas screen is there. */
    private fun showTab(id: Int): Boolean {
        // It taps only when the rotas pager is missing and the bottom menu exists, so a tap is
        // never sent before the menu is set up.
        if (activity.findViewById<View>(R.id.rotas_view_pager) == null && activity.findViewById<View>(R.id.fragment_app_bottom_menu) != null) openTab(activity, id)
        return activity.findViewById<View>(R.id.rotas_view_pager) != null
    }

    /**
     * The default window is 500 ms.
     */
    private fun settle(millis: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Only top-level fragments are searched, and the first one of the type is returned.
     */
    private inline fun <reified T : Fragment> sheet(): T? = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** Scrolls the list to the day of the shift and taps the shift's card. */
    private fun tapShift(id: Int) {
        // scrollDown always returns false. It only moves to the last loaded day, which can make
        // the list load its next page.
        waitFor("shift $id in the list") { days().any { d -> d.dayEvents.any { it is MyRotasShiftUI && it.shiftId == id } } || scrollDown() }
        val position = days().indexOfFirst { d -> d.dayEvents.any { it is MyRotasShiftUI && it.shiftId == id } }
        list.scrollToPosition(position)
        waitFor("the row of shift $id") { list.findViewHolderForAdapterPosition(position) != null }
        val cradle = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ViewGroup>(R.id.rotas_paged_list_item_event_cradle)
        // The card is picked by the shift's place among the day's shift events. This relies on the
        // cradle's cards being in the same order.
        val index = days()[position].dayEvents.filterIsInstance<MyRotasShiftUI>().indexOfFirst { it.shiftId == id }
        cradle.children.filter { it.findViewById<View>(R.id.my_rota_shift_card) != null }.toList()[index].performClick()
        // The sheet counts as open only once its detail view exists.
        waitFor("the shift info") { sheet<MyRotaShiftInfoCradle>()?.view?.findViewById<View>(R.id.my_rota_shift_detail) != null }
    }

    private fun scrollDown(): Boolean {
        list.scrollToPosition(days().size - 1)
        return false
    }

    private fun sheetTexts() = texts(sheet<MyRotaShiftInfoCradle>()!!.requireView())

    @Test
    fun `my rota lists the employee's days from the server through the database, and scrolling loads the next page, and its filter closes when the screen is rebuilt`() {
        // weekends have no availability, so with empty days hidden they have nothing to show
        server.data.patterns.replaceAll { it.copy(sat = it.mon.copy(available = emptyList(), unavailable = emptyList()), sun = it.mon.copy(available = emptyList(), unavailable = emptyList())) }
        // With empty days hidden, only days with some event or note are listed.
        smallDataRepo.showEmptyDays = false
        openMyRota()

        val today = days().first { it.isCurrentDate }
        val todaysShift = server.data.shifts.first { it.user == STUB_EMPLOYEE_ID && server.data.dayOf(it.startTime) == server.data.today() }
        assertEquals(listOf(todaysShift.id), today.dayEvents.filterIsInstance<MyRotasShiftUI>().map { it.shiftId })
        assertTrue(today.dayEvents.any { it is MyRotasListDayEvents.MyRotasAvailabilityUI })
        // The count is 1 here and matches the one note shown in the notes test.
        assertEquals(1, today.dayNoteCount)
        val noteDays = days().filter { it.dayNoteCount > 0 }.map { it.day() }
        // The listed days with notes are the same days among today through today + 4, in order. So
        // no note day falls outside those five.
        assertEquals((0L..4L).map { server.data.today().plusDays(it) }.filter { it in noteDays }, noteDays)
        // With empty days hidden, a weekend day is listed only because it has a note.
        assertTrue(days().filter { weekend(it.day()) }.all { it.dayNoteCount > 0 })

        // startDate is an ISO string, and ISO strings order like the dates they hold.
        val leave = server.data.leave.first { it.user == STUB_EMPLOYEE_ID && it.status == "approved" && it.startDate > server.data.today().toString() }
        waitFor("the next pages, with leave") { days().any { d -> d.dayEvents.any { it is MyRotasListDayEvents.MyRotasLeaveUI } } || scrollDown() }
        val leaveDays = days().filter { d -> d.dayEvents.any { it is MyRotasListDayEvents.MyRotasLeaveUI } }.map { it.day().toString() }
        // The first days that show leave are the leave's own dates, in order.
        assertEquals(leave.dates.map { it.date }, leaveDays.take(leave.dates.size))
        // Passes only once scrolling has loaded past the first days; the screen texts are printed
        // on failure.
        assertTrue(screenTexts(activity).toString(), days().size > 14)

        activity.findViewById<View>(R.id.my_rota_collapsible_toolbar).findViewById<View>(R.id.rotas_toolbar_filter_btn).performClick()
        waitFor("the filter") { sheet<FilterBottomSheet>()?.view != null }
        sheet<FilterBottomSheet>()!!.requireView().findViewById<View>(R.id.filter_empty_days_switch).performClick()
        // Turning empty days on brings back weekend days that have no note.
        waitFor("the empty days") { days().any { weekend(it.day()) && it.dayNoteCount == 0 } }
        // rebuilt with the sheet open, as on turning the phone, the screen comes back without it
        assertNull(rebuild(activity).showing<FilterBottomSheet>())
    }

    @Test
    fun `the calendar marks the days with shifts, and tapping a day moves the list to it`() {
        openMyRota()
        val calendar = activity.findViewById<View>(R.id.my_rotas_calendar)
        // The day selector opens the month pager.
        calendar.findViewById<View>(R.id.calendar_day_selector).performClick()
        val pager = calendar.findViewById<RecyclerView>(R.id.calendar_pager)
        fun grid() = pager.children.map { it.findViewById<RecyclerView>(R.id.calendar_month_grid) }
            .firstOrNull { g -> (g.adapter as? MonthGridAdapter)?.currentList.orEmpty().any { it.dayType == DayType.TODAY || it.dayType == DayType.SELECTED } }
        val month = YearMonth.from(server.data.today())
        val shiftDays = server.data.shifts.filter { it.user == STUB_EMPLOYEE_ID && it.published == true }
            .map { Instant.ofEpochSecond(it.startTime).atZone(zone).toLocalDate() }.filter { month == YearMonth.from(it) && it != server.data.today() }.toSet()
        fun marked() = (grid()?.adapter as? MonthGridAdapter)?.currentList.orEmpty().filter { it.dayType == DayType.ACTIVE }
            .map { Instant.ofEpochMilli(it.day).atZone(zone).toLocalDate() }.toSet()
        // Marked means ACTIVE cells; each poll settles 100 ms for the month's data.
        waitFor("the marked days") { settle(100); marked() == shiftDays }

        val cells = grid()!!
        val days = (cells.adapter as MonthGridAdapter).currentList
        // The first attached cell that is ACTIVE, which is a day with a shift.
        val cell = cells.children.first { days[cells.getChildAdapterPosition(it)].dayType == DayType.ACTIVE }
        val target = Instant.ofEpochMilli(days[cells.getChildAdapterPosition(cell)].day).atZone(zone).toLocalDate()
        cell.performClick()
        // The list has moved once its first item is the tapped day.
        waitFor("the list at $target") { settle(100); days().firstOrNull()?.day() == target }
    }

    @Test
    fun `shift info shows the shift's times, role, location, break and swap history`() {
        val mine = comingShifts().first()
        // User 3's first shift after the employee's.
        val sams = server.data.shifts.first { it.user == 3 && it.startTime > mine.startTime }
        // Arguments by position: user 3's shift, to the employee, in return for the employee's
        // shift, a new id, not approved, requested, now, asked by user 3.
        server.data.swaps += ServiceSwapReply(sams.id, STUB_EMPLOYEE_ID, mine.id, server.data.nextId(), false, "requested", server.data.now(), 3)
        openMyRota()
        tapShift(mine.id)

        val texts = sheetTexts()
        // "30m" is the break as the sheet shows it.
        listOf("09:00", "17:00", "Waiter", "30m").forEach { assertTrue("$it in $texts", it in texts) }
        assertTrue(texts.toString(), texts.any { it.startsWith("High Street") })
        // Sam asks for this shift of the employee's, whose times the line gives, in exchange for one of his
        val clock = GlobalContext.get().get<MyRotaClockService>()
        // Built with MyRotaClockService so that the format matches the sheet; the end time also
        // goes through the start-time formatter.
        val asked = "Sam Patel asked to swap one of their shifts for yours: ${clock.getShiftStartTimeFromSeconds(mine.startTime)} - " +
            "${clock.getShiftStartTimeFromSeconds(mine.endTime)} (Waiter) on ${clock.getShortDayDateMonthFromSeconds(mine.startTime)}"
        assertTrue(texts.toString(), asked in texts.map { it.trim() })
    }

    @Test
    fun `day notes list the day's notes and open one note's detail`() {
        openMyRota()
        val position = days().indexOfFirst { it.isCurrentDate }
        // !! needs today's row to be attached, which is the case just after opening.
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.rotas_paged_list_note_btn).performClick()
        waitFor("the day notes") { sheet<RotasDayNotesCradle>()?.view?.findViewById<View>(R.id.rotas_day_note_title) != null }
        val notes = sheet<RotasDayNotesCradle>()!!.requireView()
        assertTrue(texts(notes).toString(), texts(notes).containsAll(listOf("Day notes (1)", "Delivery day", "High Street")))

        // The note opens from the title's parent, the row that takes the click.
        notes.findViewById<View>(R.id.rotas_day_note_title).let { (it.parent as View).performClick() }
        waitFor("the note") { notes.findViewById<View>(R.id.rotas_shift_day_note_body)?.isShown == true }
        assertTrue(texts(notes).toString(), texts(notes).containsAll(listOf("Delivery day", "Stock arrives at seven; please help unload.")))
    }

    @Test
    fun `requesting a swap sends it to the server and the shift shows it pending`() {
        val mine = comingShifts().first()
        openMyRota()
        tapShift(mine.id)
        sheet<MyRotaShiftInfoCradle>()!!.requireView().findViewById<View>(R.id.my_rota_request_shift_swap).performClick()
        val swapSheet = sheet<MyRotaShiftInfoCradle>()!!.requireView()
        // The colleague spinner must hold exactly one entry before it is used.
        waitFor("colleagues") { swapSheet.findViewById<Spinner>(R.id.my_rota_users_to_swap_with)?.adapter?.count == 1 }
        swapSheet.findViewById<Spinner>(R.id.my_rota_users_to_swap_with).setSelection(0)
        waitFor("Sam's shifts") { (swapSheet.findViewById<Spinner>(R.id.my_rota_shifts_to_swap_with).adapter?.count ?: 0) > 1 }
        // Picks the second entry of the shifts spinner, which the wait above ensures exists.
        swapSheet.findViewById<Spinner>(R.id.my_rota_shifts_to_swap_with).setSelection(1)
        settle()
        swapSheet.findViewById<View>(R.id.my_rota_request_shift_swap_btn).performClick()

        waitFor("the swap on the server") { server.data.swaps.any { it.shift == mine.id } }
        val swap = server.data.swaps.first { it.shift == mine.id }
        // The swap goes to user 3, and the shift offered in return is also user 3's.
        assertEquals(3, swap.newUser)
        assertEquals(3, server.data.shift(swap.swappedShift)!!.user)
        waitFor("the pending swap") { shiftUi(mine.id).swapStatus == ShiftSwap.REQUESTED }
        val line = "You asked Sam Patel to swap this shift for one of theirs."
        waitFor("the history") { line in sheetTexts() }

        // the list loads again from the server: away to the dashboard and back
        sheet<MyRotaShiftInfoCradle>()!!.dismiss()
        openTab(activity, R.id.action_dashboard)
        // The condition taps the tab on each poll. It ends once the reloaded list carries this
        // swap's id, which can only come from the server.
        waitFor("my rota from the server") { showTab(R.id.action_rotas) && activity.findViewById<View>(R.id.my_rota_list) != null && days().flatMap { it.dayEvents }.any { it is MyRotasShiftUI && it.shiftId == mine.id && it.swapDetails?.singleOrNull()?.shiftSwapId == swap.id } }
        tapShift(mine.id)
        assertTrue(sheetTexts().toString(), line in sheetTexts())
    }

    @Test
    fun `declining a swap request records the reply and the shift shows it`() {
        val mine = comingShifts().first()
        val sams = server.data.shifts.first { it.user == 3 && it.startTime > mine.startTime }
        val swap = ServiceSwapReply(sams.id, STUB_EMPLOYEE_ID, mine.id, server.data.nextId(), false, "requested", server.data.now(), 3)
        server.data.swaps += swap
        openMyRota()
        tapShift(mine.id)
        waitFor("the reply") { sheet<MyRotaShiftInfoCradle>()!!.requireView().findViewById<View>(R.id.my_rota_swap_decline)?.isShown == true }
        sheet<MyRotaShiftInfoCradle>()!!.requireView().findViewById<View>(R.id.my_rota_swap_decline).performClick()

        waitFor("the reply on the server") { swap.userApproved == false }
        // Declining sets userApproved to false and the status to denied.
        assertEquals("denied", swap.status)
        waitFor("the declined swap") { shiftUi(mine.id).swapDetails?.single()?.state == ShiftSwap.DENIED }
        waitFor("the history") { sheetTexts().any { it == "You have declined this request." } }
    }

    @Test
    fun `requesting unavailability for a shift records it and the shift shows it`() {
        // A coming shift that has no unavailability request yet, so the server accepts a new one.
        val mine = comingShifts().first { s -> server.data.unavailability.none { it.shift == s.id } }
        openMyRota()
        tapShift(mine.id)
        sheet<MyRotaShiftInfoCradle>()!!.requireView().findViewById<View>(R.id.my_rota_request_unavailability).performClick()
        waitFor("the form") { sheet<MyRotaShiftInfoCradle>()!!.requireView().findViewById<View>(R.id.my_rota_request_unavailability_btn) != null }
        val form = sheet<MyRotaShiftInfoCradle>()!!.requireView()
        form.findViewById<EditText>(R.id.my_rota_shift_message_cradle).setText("Doctor's appointment")
        form.findViewById<View>(R.id.my_rota_request_unavailability_btn).performClick()

        waitFor("the request on the server") { server.data.unavailability.any { it.shift == mine.id } }
        assertEquals("Doctor's appointment", server.data.unavailability.first { it.shift == mine.id }.userMessage)
        // On success the sheet closes by itself.
        waitFor("the sheet to close") { sheet<MyRotaShiftInfoCradle>() == null }
        waitFor("the shift marked") { shiftUi(mine.id).unavailability == ShiftUnavailability.REQUESTED }
        tapShift(mine.id)
        assertTrue(sheetTexts().toString(), "Unavailability requested" in sheetTexts())
    }

    @Test
    fun `a refused unavailability request shows the server's error on the form`() {
        // This shift already has a request, so asking again must be refused.
        val asked = server.data.unavailability.first()
        openMyRota()
        tapShift(asked.shift)
        sheet<MyRotaShiftInfoCradle>()!!.requireView().findViewById<View>(R.id.my_rota_request_unavailability).performClick()
        waitFor("the form") { sheet<MyRotaShiftInfoCradle>()!!.requireView().findViewById<View>(R.id.my_rota_request_unavailability_btn) != null }
        sheet<MyRotaShiftInfoCradle>()!!.requireView().findViewById<View>(R.id.my_rota_request_unavailability_btn).performClick()

        // The error is looked for both on the screen and on the sheet's root view.
        waitFor("the error") { "You've already asked for this shift off" in screenTexts(activity) || texts(sheet<MyRotaShiftInfoCradle>()!!.requireView().rootView).contains("You've already asked for this shift off") }
        // The count stays 1: the refused request added nothing.
        assertEquals(1, server.data.unavailability.count { it.shift == asked.shift })
        assertTrue(sheet<MyRotaShiftInfoCradle>() != null)
    }

    @Test
    fun `acknowledging newly published shifts records them and the dialog does not come back`() {
        // This must not be empty, or the acknowledgement dialog would not open.
        val unacknowledged = comingShifts().filter { it.acknowledged != true }
        assertTrue(unacknowledged.isNotEmpty())
        openAcknowledgementDialog(unacknowledged.size).findViewById<View>(R.id.acknowledgeButton).performClick()

        waitFor("the dialog to close") { sheet<ShiftAcknowledgementDialogFragment>() == null }
        // Every listed shift is marked on the server, not just the first.
        assertTrue(unacknowledged.all { it.acknowledged == true })
        val shell = waitForShell(activity)
        waitFor("the dashboard") { shell.childFragmentManager.findFragmentById(R.id.appFrame) is DashboardFragment }
        // Settles a while longer to show the dialog does not open again once the dashboard is up.
        settle(1000)
        assertNull(sheet<ShiftAcknowledgementDialogFragment>())
    }

    @Test
    fun `a refused acknowledgement keeps the dialog open with its button back`() {
        val unacknowledged = comingShifts().filter { it.acknowledged != true }
        // The dialog opens listing every unacknowledged coming shift.
        val dialog = openAcknowledgementDialog(unacknowledged.size)
        // a manager hands one of the listed shifts to a colleague before the user taps
        unacknowledged.last().user = STUB_MANAGER_ID
        // The last listed shift now belongs to the manager, so the server refuses the whole
        // acknowledgement.
        dialog.findViewById<View>(R.id.acknowledgeButton).performClick()

        await("the error") { "That shift isn't one of yours" in texts(dialog.rootView) }
        // The button is shown again after the error, so the user can retry.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.acknowledgeButton).visibility)
        assertTrue(sheet<ShiftAcknowledgementDialogFragment>()!!.isAdded)
        // None of the shifts are marked: the refusal applies to all of them.
        assertTrue(unacknowledged.none { it.acknowledged == true })
    }

    /** Logs in with shifts to acknowledge, starts the app and returns the dialog's view once it lists [count] shifts. */
    private fun openAcknowledgementDialog(count: Int): View {
        logIn()
        activity = launch().get()
        // The wait checks the count as well, so the dialog is returned only once every shift to
        // acknowledge is listed.
        waitFor("the acknowledgement dialog") { sheet<ShiftAcknowledgementDialogFragment>()?.view?.findViewById<RecyclerView>(R.id.shift_acknowledgement_list)?.adapter?.itemCount == count }
        return sheet<ShiftAcknowledgementDialogFragment>()!!.requireView()
    }
}
