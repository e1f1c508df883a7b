/*
 * These UI tests run through UserStatusManagerActivity on the stub server. They check the open
 * shifts page as a paged list of days, with one row for each day from today. They cover the
 * location filter chosen from an alert dialog, the breaks switch in the filter sheet, and the
 * sheet closing when the activity is rebuilt. They also follow a claim from the dashboard's open
 * shifts card, first one the server refuses and then one it accepts. The helpers read the built
 * days from the RecyclerView adapter's current list, then scroll rows into view to check which
 * cards are actually shown.
 */
package com.garroto.ui.rotas.openshifts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.ui.customviews.CollapsibleToolbar
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import com.garroto.ui.rotas.openRotasPage
import com.garroto.ui.rotas.openshifts.claim.ClaimOpenShiftFragment
import com.garroto.ui.rotas.openshifts.openshiftsuilistlogic.OpenShiftsPagerAdapter
import com.garroto.ui.rotas.showing
import com.garroto.ui.rotas.textsOf
import com.google.android.material.switchmaterial.SwitchMaterial
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

// tall enough for a day's rows to lie on screen
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class OpenShiftsTest : AppHarness() {

    /**
     * Each test assigns this before any helper below reads the screen.
     */
    private lateinit var activity: UserStatusManagerActivity
    /**
     * The getter looks the view up on every call, so it follows whatever activity is current.
     */
    private val recycler get() = activity.findViewById<RecyclerView>(R.id.open_shifts_recycler)
    /**
     * The list can hold nulls, and they are dropped, along with everything when there is no
     * adapter yet.
     */
    private fun days() = (recycler?.adapter as? OpenShiftsPagerAdapter)?.currentList.orEmpty().filterNotNull()
    /**
     * These are the offers of every loaded day, flattened into one list whether they are shown or
     * not.
     */
    private fun offers() = days().flatMap { it.openShiftUIModels }.filterIsInstance<OpenShiftDayItems.RotasOpenShiftUiModel>()
    /**
     * Day keys are the start of each day in the system zone, and dayOf turns one back into its
     * date.
     */
    private fun startOf(day: LocalDate) = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
    private fun dayOf(seconds: Long) = java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate()
    private val toolbar get() = activity.findViewById<CollapsibleToolbar>(R.id.open_shifts_toolbar)

    /** The day's row, scrolled into view. */
    private fun rowOf(day: LocalDate): View? {
        val position = days().indexOfFirst { it.dateKey == startOf(day) }
        recycler.scrollToPosition(position)
        waitFor { true }
        // This is null when the row at that position has not been laid out.
        return recycler.findViewHolderForAdapterPosition(position)?.itemView
    }

    /** The shown cards of the day's row, scrolled into view. */
    private fun cardsOn(day: LocalDate): List<View> {
        val row = rowOf(day) ?: return emptyList()
        // Cards hidden by a filter are still in the cradle, so the isShown check is what leaves
        // them out.
        return row.findViewById<ViewGroup>(R.id.rotas_paged_list_item_event_cradle).children
            .map { it.findViewById<View>(R.id.open_shifts_module_card) }.filter { it.isShown }.toList()
    }

    /**
     * first() fails the test if no shown card on that day has this location.
     */
    private fun cardAt(day: LocalDate, location: String) =
        cardsOn(day).first { it.findViewById<TextView>(R.id.open_shift_module_location_text).text == location }

    @Test
    fun `open shifts lists the shifts on offer by day, paged, and filters them by location, and the filter sheet closes when the screen is rebuilt`() {
        activity = openRotasPage(R.string.rotas_open_shifts)
        // the list loads a page at a time as it is scrolled, until the day that ends the data
        waitFor("the days to the end of the offers") { days().isNotEmpty() && recycler.scrollToPosition(days().size - 1).let { days().last().endOfData } }
        val today = LocalDate.now()
        // The expected offers are the open shifts in the server data that start today or later, in
        // start order.
        val onOffer = server.data.shifts.filter { it.open && it.startTime >= startOf(today) }.sortedBy { it.startTime }
        // one row a day from today, each offer under the day that it starts, days without offers left empty
        val dates = days().map { dayOf(it.dateKey) }
        // The dates run on from today with no gaps.
        assertEquals((0L until dates.size).map { today.plusDays(it) }, dates)
        // groupBy keeps the sorted order, so each day's ids must appear in start order. Days with
        // no offers are left out on both sides.
        assertEquals(onOffer.groupBy({ dayOf(it.startTime) }, { it.id }), days().filter { it.openShiftUIModels.isNotEmpty() }
            .associate { dayOf(it.dateKey) to it.openShiftUIModels.map { (it as OpenShiftDayItems.RotasOpenShiftUiModel).openShiftId } })
        // More than one page of days has been loaded.
        assertTrue(days().size > PAGE_SIZE)
        val card = cardAt(today.plusDays(1), "High Street")
        assertEquals("18:00 - 23:00", card.findViewById<TextView>(R.id.open_shift_module_times_text).text.toString())

        // The location button opens an alert dialog. Item 2 is the one whose choice the next lines
        // check to be Riverside, location 2.
        toolbar.findViewById<View>(R.id.rotas_toolbar_location_btn).performClick()
        waitFor("the locations") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        // This waits until every offer still shown is at location 2.
        waitFor("Riverside's offers only") { offers().filter { it.show }.map { it.locationId }.toSet() == setOf(2) }
        assertEquals("Riverside", toolbar.findViewById<TextView>(R.id.rotas_toolbar_location_btn).text.toString())
        assertEquals(emptyList<View>(), cardsOn(today.plusDays(1)).filter { it.findViewById<TextView>(R.id.open_shift_module_location_text).text == "High Street" })
        // the day with a Riverside offer reads as a day, not as the end of the list
        val riversideDay = dayOf(onOffer.first { it.location == 2 }.startTime)
        val riversideRow = rowOf(riversideDay)!!
        // The Riverside day's row shows, and it is not the one marked as the end of the data.
        assertTrue(days().first { it.dateKey == startOf(riversideDay) }.let { it.showDay && !it.endOfData })
        assertTrue(riversideRow.findViewById<View>(R.id.rotas_paged_list_item_heading).isShown)
        assertTrue(listOf(R.id.rotas_paged_list_item_end_of_shifts_future, R.id.rotas_paged_list_item_end_of_shifts_past).none { riversideRow.findViewById<View>(it).isShown })
        // a day with High Street's offers only is hidden
        val highStreetOnly = onOffer.map { dayOf(it.startTime) }.first { day -> onOffer.none { it.location == 2 && dayOf(it.startTime) == day } }
        // The day is hidden by the filter, not cut off as the end of the data.
        assertTrue(days().first { it.dateKey == startOf(highStreetOnly) }.let { !it.showDay && !it.endOfData })
        assertEquals(emptyList<View>(), cardsOn(highStreetOnly))

        toolbar.findViewById<View>(R.id.rotas_toolbar_filter_btn).performClick()
        waitFor("the filter sheet") { activity.showing<OpenShiftsFilterFragment>() != null }
        // Turning the breaks switch makes every offer's showBreaks false.
        activity.showing<OpenShiftsFilterFragment>()!!.requireView().findViewById<SwitchMaterial>(R.id.open_shifts_filters_breaks_switch).performClick()
        waitFor("the offers without breaks") { offers().none { it.showBreaks } }
        // rebuilt with the sheet open, as on turning the phone, the screen comes back without it
        assertNull(rebuild(activity).showing<OpenShiftsFilterFragment>())
    }

    @Test
    fun `claiming an open shift from the dashboard card records it, and a refused claim shows the server's error`() {
        // Every shift in the stub data is marked acknowledged before the app loads it.
        server.data.shifts.forEach { it.acknowledged = true }
        logIn()
        activity = launch().get()
        waitForShell(activity)
        val tomorrow = LocalDate.now().plusDays(1)
        // Location 1 is the High Street offer claimed later from tomorrow's row.
        val offered = server.data.shifts.first { it.open && it.location == 1 && dayOf(it.startTime) == tomorrow }
        // The lambda finds the pill again on each call, so it still works after changing tabs.
        val pill = { activity.findViewById<TextView>(R.id.open_shifts_shifts_available_day_2) }
        // The pill counts every open shift tomorrow, so three offers read "3".
        val before = server.data.shifts.count { it.open && dayOf(it.startTime) == tomorrow }
        waitFor("the open shifts card") { pill()?.text == "$before" }
        pill().performClick()

        // Tapping the pill opens the open shifts list, and this waits for tomorrow's row to show
        // cards.
        waitFor("tomorrow's offers") { days().any { it.dateKey == startOf(tomorrow) } && cardsOn(tomorrow).isNotEmpty() }
        val overlapping = server.data.shifts.first { it.open && it.location == 2 }
        // the Riverside shift falls in the employee's own shift: the server refuses it
        cardAt(dayOf(overlapping.startTime), "Riverside").performClick()
        claimInSheet()
        // The server's refusal appears as text in the claim sheet's dialog.
        waitFor("the refusal") { "You already have a shift at this time" in textsOf(activity.showing<ClaimOpenShiftFragment>()?.dialog) }
        // The refused shift is still open in the server data.
        assertTrue(overlapping.open)
        // Dismissing the sheet makes the next claimInSheet wait for a new one rather than finding
        // this one.
        activity.showing<ClaimOpenShiftFragment>()!!.dismiss()

        cardAt(tomorrow, "High Street").performClick()
        claimInSheet()
        // The server data now shows the shift taken by the employee.
        waitFor("the claim") { !offered.open && offered.user == STUB_EMPLOYEE_ID }
        // The claimed offer leaves the list once the sheet has closed.
        waitFor("the list without it") { offers().none { it.openShiftId == offered.id } && activity.showing<ClaimOpenShiftFragment>() == null }
        assertTrue("Shift claimed" in screenTexts(activity))
        openTab(activity, R.id.action_dashboard)
        // Back on the dashboard, the pill counts one offer fewer.
        waitFor("the card's new count") { pill()?.text == "${before - 1}" }
    }

    /**
     * Waits for the claim sheet and presses its claim button, then confirms in the MaterialDialog
     * that follows. Both the refused claim and the accepted one go through this path.
     */
    private fun claimInSheet() {
        waitFor("the claim sheet") { activity.showing<ClaimOpenShiftFragment>() != null }
        activity.showing<ClaimOpenShiftFragment>()!!.requireView().findViewById<View>(R.id.open_shifts_claim_shift_button).performClick()
        // The confirmation is the latest dialog, and its positive button sends the claim.
        waitFor("the confirmation") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    }
}
