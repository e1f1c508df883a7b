/*
 * Drives the leave tab through Robolectric as the stub employee. It covers the yearly allowance
 * view, opening a leave item's details, the requests list, cancelling a pending request, and
 * submitting a new request. Each test changes `server.data` as needed before or during the flow,
 * then checks texts on the list or sheet against the server's records. `openLeave` must run first
 * because it assigns `activity`, which `list`, `header` and the sheet helpers read; `openRequests`
 * builds on it. `call` asks the same API through Koin, so the expected amounts come from the
 * server's own answers rather than fixed numbers.
 */
package com.garroto.ui.leave

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.services.GarroToApi
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.ui.leave.leaverequestdetails.LeaveRequestDetailsFragment
import com.garroto.ui.leave.myleavedetails.MyLeaveDetailsFragment
import com.garroto.ui.leave.requestleave.RequestLeaveFragment
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import com.garroto.utils.Selector
import com.garroto.utils.to2dp
import com.google.android.material.textfield.TextInputEditText
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

// a tall screen, so that the whole list is laid out
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner::class)
class LeaveJobsTest : AppHarness() {

    /**
     * Assigned only by `openLeave`; touching `list`, `header` or `sheet` before that throws, as
     * the property is lateinit.
     */
    private lateinit var activity: UserStatusManagerActivity
    /**
     * A getter, so each access finds the view again and reflects the list after a year change or
     * reload.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.leave_user_leave_list)
    /**
     * Read afresh on every access, so `waitFor` can poll it while a new year loads.
     */
    private val header get() = activity.findViewById<TextView>(R.id.leave_current_leave_date).text.toString()
    /**
     * Filtered on each access, so edits a test makes to the records, such as `deleted` or new
     * dates, show up straight away.
     */
    private val employeeLeave get() = server.data.leave.filter { it.user == STUB_EMPLOYEE_ID }

    /** Logged in as the employee, the leave tab of the shell, its first year loaded. */
    private fun openLeave() {
        // The seeded shifts otherwise ask for acknowledgement before anything else; acknowledging
        // them all lets the leave tab open directly.
        server.data.shifts.forEach { it.acknowledged = true }
        logIn()
        activity = launch().get()
        waitForShell(activity)
        openTab(activity, R.id.action_leave)
        // The allowance amount only shows once the first year's overview is loaded; the safe call
        // covers the view not being inflated yet.
        waitFor("my leave") { activity.findViewById<View>(R.id.holiday_overview_allowance_amount)?.isShown == true }
    }

    /**
     * Runs one API request on the test thread through the Koin-provided `GarroToApi` and returns
     * its body; `!!` fails the test if the response has no body.
     */
    private fun <T> call(request: GarroToApi.() -> kotlinx.coroutines.Deferred<retrofit2.Response<T>>): T =
        runBlocking { GlobalContext.get().get<GarroToApi>().request().await().body()!! }

    /**
     * Searches only the children the RecyclerView has laid out, which is why the screen is
     * configured tall; `first` throws if no row contains the text.
     */
    private fun rowShowing(text: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    /**
     * `single` throws if there is no fragment of that type, or more than one.
     */
    private inline fun <reified T : DialogFragment> sheet(): T =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * Reads every text inside the sheet's dialog window; it needs the dialog to exist already.
     */
    private fun sheetTexts(sheet: DialogFragment) = texts(sheet.dialog!!.window!!.decorView)

    @Test
    fun `my leave shows the year's allowance, the pro-rata card and the leave, year by year`() {
        openLeave()
        // Keeps the text before " - " and takes its last four characters, so a header ending "N -
        // N+1" yields N.
        val thisYear = header.take(header.indexOf(" - ")).takeLast(4).toInt()
        // For one leave year, compares the allowance, used and remaining figures with the API. It
        // also checks that the pro-rata note appears only when expected, and that the item count
        // is one overview card, plus one pro-rata card, plus one row per leave: for example, pro
        // rata with three leaves gives 1 + 1 + 3 = 5.
        fun showsYear(year: Int, proRata: Boolean) {
            // Both conditions are needed so the assertions read the requested year's list and not
            // the one before it.
            waitFor("$year") { header.endsWith("$year - ${year + 1}") && activity.findViewById<View>(R.id.holiday_overview_allowance_amount)?.isShown == true }
            val allowance = call { getHolidayAllowanceAsync(year, STUB_EMPLOYEE_ID) }
            val used = call { getLeaveOverviewAsync(year) }.single().user.holidayUsed
            val texts = texts(list)
            // The allowance's `adjustedStartDate` is the flag that makes that year pro rata.
            assertEquals(proRata, allowance.adjustedStartDate)
            // The value sits in the item right after its label; a pro-rata allowance carries a
            // trailing star.
            assertEquals(allowance.holidayAllowance!!.to2dp() + if (proRata) "*" else "", texts[texts.indexOf("Allowance") + 1])
            // Shown amounts are parsed back to doubles, hence the tolerance.
            assertEquals(used, texts[texts.indexOf("Used") + 1].toDouble(), 0.001)
            assertEquals(allowance.holidayAllowance!! - used, texts[texts.indexOf("Remaining") + 1].toDouble(), 0.001)
            assertEquals(proRata, activity.getString(R.string.leave_prorated_start_date) in texts)
            // Compares ISO date strings, which sort like the dates. Leave counts for the year if
            // it starts by 31 December and ends on or after 1 January, so leave that spans the new
            // year counts in both years; denied leave is left out.
            val yearsLeave = employeeLeave.filter { it.status != "denied" && it.startDate <= "$year-12-31" && it.endDate >= "$year-01-01" }
            assertEquals(1 + (if (proRata) 1 else 0) + yearsLeave.size, list.adapter!!.itemCount)
        }
        showsYear(thisYear, false)
        // the employee started two years ago, so that leave year's allowance is pro rata
        repeat(2) { activity.findViewById<View>(R.id.leave_previous_leave_year).performClick(); waitFor { true } }
        showsYear(thisYear - 2, true)
        // One step forward from two years back lands on last year.
        activity.findViewById<View>(R.id.leave_next_leave_year).performClick()
        showsYear(thisYear - 1, false)
    }

    @Test
    fun `a leave item opens its details`() {
        // the employee's approved holiday moved over a weekend at the start of this leave year
        val year = LocalDate.now().year
        // The first Friday on or after 1 January; if 1 January is a Wednesday, this is two days
        // later, and the leave ends on the following Monday.
        val friday = LocalDate.of(year, 1, 1).with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY))
        // Edits the server's record before log-in, so the app loads the moved dates.
        employeeLeave.first { it.status == "approved" && it.type.name == "Holiday" }.apply {
            startDate = friday.toString(); endDate = friday.plusDays(3).toString()
            // Rebuilds the record's day list for the new range, keeping its half-day settings.
            dates = server.data.leaveDates(STUB_EMPLOYEE_ID, friday, startAmPm, friday.plusDays(3), endAmPm)
        }
        openLeave()
        // The holiday row opens the details sheet for the employee's own leave.
        rowShowing("Holiday").performClick()
        // The fragment can exist before its dialog shows, so the wait checks both.
        waitFor("the details") { activity.supportFragmentManager.fragments.any { it is MyLeaveDetailsFragment && it.dialog?.isShowing == true } }
        val details = sheetTexts(sheet<MyLeaveDetailsFragment>())
        assertTrue(details.toString(), "Holiday" in details && "Trip to see family" in details)
        // Friday to Monday covers four calendar days; the weekend leaves two working days.
        assertTrue(details.toString(), "4 days (2 working days)" in details)
        assertTrue(details.toString(), "Approved by Morgan Reed" in details)
    }

    /**
     * Switches the list from the employee's leave to the employee's requests, then waits for a row
     * with "Requested".
     */
    private fun openRequests() {
        openLeave()
        activity.findViewById<View>(R.id.button2).performClick()
        waitFor("the requests") { "Requested" in texts(list) }
    }

    @Test
    fun `leave requests lists the requests with their states and one opens its details`() {
        openRequests()
        val shown = texts(list)
        listOf("Approved", "Requested", "Denied").forEach { assertTrue(shown.toString(), it in shown) }
        // Only requests starting strictly after today are listed; one starting today is not
        // counted.
        assertEquals(employeeLeave.count { it.requested && it.startDate > LocalDate.now().toString() }, list.adapter!!.itemCount)
        rowShowing("Requested").performClick()
        waitFor("the details") { activity.supportFragmentManager.fragments.any { it is LeaveRequestDetailsFragment && it.dialog?.isShowing == true } }
        val details = sheetTexts(sheet<LeaveRequestDetailsFragment>())
        assertTrue(details.toString(), "Request pending" in details && "Concert" in details && "1 day (1 working day)" in details)
    }

    @Test
    fun `cancelling a pending request removes it from the server and the list, also when tried again after a failure`() {
        openRequests()
        // `single` also checks that the seed has exactly one pending request.
        val pending = employeeLeave.single { it.status == "requested" }
        rowShowing("Requested").performClick()
        waitFor("the details") { activity.supportFragmentManager.fragments.any { it is LeaveRequestDetailsFragment && it.dialog?.isShowing == true } }
        // Taken before cancelling, so the final wait can look for exactly one row fewer.
        val count = list.adapter!!.itemCount
        // Found once and reused across both tries; its enabled state shows whether a try is in
        // progress.
        val cancel = sheet<LeaveRequestDetailsFragment>().dialog!!.findViewById<Button>(R.id.leave_request_details_cancel_request)
        // Each try taps cancel, then confirms on the alert dialog that opens.
        fun confirmCancel() {
            cancel.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        }
        // the server refuses the first try, and the button comes back for another
        pending.deleted = true
        // With the record already flagged as deleted, the server answers as if the request were
        // gone. The wait needs both the button re-enabled and the server's message.
        confirmCancel()
        waitFor("the refusal") { cancel.isEnabled && "No such leave request" in sheetTexts(sheet<LeaveRequestDetailsFragment>()) }
        // Cleared so that the second try succeeds.
        pending.deleted = false
        confirmCancel()
        // Waits for exactly one row fewer than before.
        waitFor("the list without it") { list.adapter?.itemCount == count - 1 }
        // the second try showed its loader with the button off, not the first try's error
        assertFalse(cancel.isEnabled)
        // The flag was cleared before the second try, so `true` here can only come from the app's
        // cancel reaching the server.
        assertTrue(pending.deleted)
        assertFalse("Requested" in texts(list))
    }

    /**
     * Taps the start or end field to open the picker, which it finds by the tag "date_picker". It
     * selects the day with a zero-based month (March is 2) and confirms with OK.
     */
    private fun pick(selector: RequestLeaveFragment.DatePickerSelectorType, form: RequestLeaveFragment, day: LocalDate) {
        val id = if (selector == RequestLeaveFragment.DatePickerSelectorType.START) R.id.request_leave_start_date else R.id.request_leave_end_date
        form.requireView().findViewById<View>(id).performClick()
        // Lets the picker fragment be added before it is looked up.
        waitFor { true }
        (activity.supportFragmentManager.findFragmentByTag("date_picker") as DatePickerDialog).apply {
            onDayOfMonthSelected(day.year, day.monthValue - 1, day.dayOfMonth)
            dialog!!.findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        }
        // Lets the chosen date reach the form before the next step.
        waitFor { true }
    }

    /**
     * A spinner with an adapter means the leave types have loaded; `sheet` then requires exactly
     * one form.
     */
    private fun openForm(): RequestLeaveFragment {
        activity.findViewById<View>(R.id.leave_add_leave_button).performClick()
        waitFor("the form") { activity.supportFragmentManager.fragments.any { it is RequestLeaveFragment && it.view?.findViewById<Spinner>(R.id.request_leave_holiday_spinner)?.adapter != null } }
        return sheet()
    }

    @Test
    fun `requesting leave with half days sends it to the server and lists it`() {
        openRequests()
        val form = openForm()
        val view = form.requireView()
        val spinner = view.findViewById<Spinner>(R.id.request_leave_holiday_spinner)
        // `first` throws if the holiday type is missing from the spinner.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == LeaveType.HOLIDAY })
        // from a Friday afternoon to the Monday morning after: two half working days over a weekend
        val friday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).plusDays(4)
        pick(RequestLeaveFragment.DatePickerSelectorType.START, form, friday)
        pick(RequestLeaveFragment.DatePickerSelectorType.END, form, friday.plusDays(3))
        // B on the start selector is the afternoon and A on the end selector is the morning, as
        // the stored "pm" and "am" confirm below.
        view.findViewById<Selector>(R.id.request_leave_start_date_am_pm).findViewById<View>(R.id.buttonB).performClick()
        view.findViewById<Selector>(R.id.request_leave_end_date_am_pm).findViewById<View>(R.id.buttonA).performClick()
        val workingDays = view.findViewById<TextView>(R.id.request_leave_working_days)
        // Friday pm to Monday am spans four days less two halves, so three days; of these, only
        // the two half working days count, making one working day.
        waitFor("the working days") { workingDays.text.toString() == "3 days (1 working day)" }
        view.findViewById<TextInputEditText>(R.id.request_leave_input_message).setText("Wedding")
        val before = list.adapter!!.itemCount
        view.findViewById<View>(R.id.request_leave_submit_request).performClick()
        waitFor("the request in the list") { list.adapter?.itemCount == before + 1 }
        // Assumes the new request is appended as the last record.
        val made = server.data.leave.last()
        assertEquals(listOf(friday.toString(), "pm", friday.plusDays(3).toString(), "am", "Wedding", "requested", "Holiday"),
            listOf(made.startDate, made.startAmPm, made.endDate, made.endAmPm, made.userMessage, made.status, made.type.name))
        // A successful submit closes the form.
        assertTrue(form.dialog?.isShowing != true)
        // Two requested rows: the seeded pending one and the new one.
        assertEquals(2, texts(list).count { it == "Requested" })
    }

    @Test
    fun `the server's refusal is shown on the form`() {
        // Here the form opens from the my-leave view, not the requests list.
        openLeave()
        val form = openForm()
        // days that the employee's approved holiday already takes
        val taken = LocalDate.parse(employeeLeave.first { it.status == "approved" && it.type.name == "Holiday" }.startDate)
        // Only the start is picked; the submit relies on the form's own end date.
        pick(RequestLeaveFragment.DatePickerSelectorType.START, form, taken)
        form.requireView().findViewById<View>(R.id.request_leave_submit_request).performClick()
        // The server's refusal text appears inside the form, which stays open.
        waitFor("the message") { "You already have leave on these dates" in sheetTexts(form) }
        assertTrue(form.dialog!!.isShowing)
    }
}
