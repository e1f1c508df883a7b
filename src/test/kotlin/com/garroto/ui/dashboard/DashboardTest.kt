/*
 * Drives the dashboard end to end through the launcher activity, against the harness's server
 * data. Each test first edits that data, then opens the dashboard tab and waits for the expected
 * text. It then taps cards and the clock-in sheet, and checks both the screen texts and the
 * records the server holds. Location comes from Robolectric's shadow LocationManager, with GPS
 * enabled before each test. A fix is simulated only when confirm() is given one. Data changes must
 * come before openDashboard, and each tap is followed by a wait for its result.
 */
package com.garroto.ui.dashboard

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.ui.dashboard.newclockin.ClockInFragment
import com.garroto.ui.leave.myleavedetails.MyLeaveDetailsFragment
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import com.garroto.ui.rotas.openshifts.OpenShiftsFragment
import com.garroto.utils.extensions.android.GENERIC_BOTTOM_SHEET_TAG
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// tall enough for every card to lie on screen
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class DashboardTest : AppHarness() {

    /**
     * openDashboard sets this, and the helpers below read it, so they work only after the
     * dashboard has opened.
     */
    private lateinit var activity: UserStatusManagerActivity
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val locationManager get() = shadowOf(app.getSystemService(LocationManager::class.java))
    private val texts get() = screenTexts(activity)
    /**
     * The employee's clocked-in record as the server holds it now, or null when not clocked in. It
     * is read afresh on each access.
     */
    private val clockedIn get() = server.data.clockedIn.find { it.user == STUB_EMPLOYEE_ID }
    /**
     * The clock-in sheet, found by the shared bottom-sheet tag and cast. It is null when no such
     * sheet is shown, which is how confirm() knows the sheet has closed.
     */
    private val sheet get() = activity.supportFragmentManager.findFragmentByTag(GENERIC_BOTTOM_SHEET_TAG) as ClockInFragment?

    @Before
    fun shiftsAcknowledged() {
        // unacknowledged shifts are asked about before the dashboard shows
        server.data.shifts.forEach { it.acknowledged = true }
        // GPS stays enabled so a simulated fix can reach the app. Each test grants or denies the
        // permission separately, in openDashboard.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /**
     * Sets the fine-location permission before logging in and launching. It waits for the bottom
     * menu's dashboard item to be enabled before switching tab, then waits for `until`.
     */
    private fun openDashboard(permission: Boolean = true, until: String) {
        if (permission) shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION) else shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION)
        logIn()
        activity = launch().get()
        waitFor("the shell") { activity.findViewById<BottomNavigationView>(R.id.fragment_app_bottom_menu)?.menu?.findItem(R.id.action_dashboard)?.isEnabled == true }
        openTab(activity, R.id.action_dashboard)
        see(until)
    }

    /**
     * Waits until every given string is among the screen's texts. The description includes the
     * texts seen, so a failed wait shows them.
     */
    private fun see(vararg shown: String) = waitFor("${shown.toList()} in ${texts}") { texts.containsAll(shown.toList()) }

    /**
     * performClick returns false when no click listener ran, so a tap on a view with no handler
     * fails the test.
     */
    private fun tap(id: Int) = assertTrue(activity.findViewById<View>(id).performClick())

    /** Confirms on the clock-in sheet, at a fix when one is given, and waits for it to close. */
    private fun confirm(fix: Location? = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.4545; longitude = -2.5966; accuracy = 12f }) {
        waitFor("the clock-in sheet") { sheet?.view != null }
        // A null fix skips the simulation, and the sheet is confirmed with no location. The
        // failure test relies on this.
        fix?.let { locationManager.simulateLocation(it); waitFor { true } }
        assertTrue(sheet!!.requireView().findViewById<View>(R.id.clock_in_confirm_btn).performClick())
        waitFor("the sheet to close") { sheet == null }
    }

    /**
     * Formats a range the way the card shows it: both ends in the clock service's start-time
     * format, joined with " - " and lowercased, e.g. "9:00am - 5:00pm".
     */
    private fun timeText(start: Long, end: Long) = GarroToDashBoardClockService().run {
        "${getShiftStartTimeFromSeconds(start)} - ${getShiftStartTimeFromSeconds(end)}".lowercase()
    }

    @Test
    fun `the dashboard shows the employee's current, next and upcoming shifts, leave and open shifts, and the leave opens in its tab`() {
        val now = server.data.now()
        val own = server.data.shifts.filter { it.user == STUB_EMPLOYEE_ID && it.startTime > now }.sortedBy { it.startTime }
        // the next within a day, the upcoming one past it, and both before the employee's later shifts
        own[0].apply { startTime = now + 10 * 3600; endTime = startTime + 6 * 3600 }
        own[1].apply { startTime = now + 26 * 3600; endTime = startTime + 6 * 3600 }
        // The data must hold a shift of the employee that is running at `now`, or first() throws.
        val current = server.data.shifts.first { it.user == STUB_EMPLOYEE_ID && it.startTime <= now && it.endTime > now }
        // the leave year starts this month, so that the upcoming leave lies in the year that the leave tab opens on
        server.data.settings.leaveYearStartMonth = LocalDate.now().monthValue
        openDashboard(until = "Open shifts")
        see("Current shift", timeText(current.startTime, current.endTime), "Clock in", "Clock in without a shift",
            "Next shift", timeText(own[0].startTime, own[0].endTime), "Upcoming shift", timeText(own[1].startTime, own[1].endTime),
            "Upcoming leave", "Holiday")
        // the open shifts of each of the seven days from today
        val today = server.data.today()
        // For day offsets 0 to 6, counts the open shifts that start on that calendar day. It
        // compares those counts, as text, with the seven day labels.
        assertEquals((0L..6L).map { day -> server.data.shifts.count { it.open && server.data.dayOf(it.startTime) == today.plusDays(day) }.toString() }, openShiftCounts())

        // The click goes to the leave header's parent, the card container.
        assertTrue((activity.findViewById<View>(R.id.dashboard_leave_header).parent as View).performClick())
        // The leave details open under the same bottom-sheet tag as the clock-in sheet, so the
        // cast decides which sheet is showing.
        waitFor("the leave's details") { (activity.supportFragmentManager.findFragmentByTag(GENERIC_BOTTOM_SHEET_TAG) as? MyLeaveDetailsFragment)?.view != null }
        assertTrue("Holiday" in texts(activity.supportFragmentManager.findFragmentByTag(GENERIC_BOTTOM_SHEET_TAG)!!.requireView()))
    }

    @Test
    fun `with no shifts, leave or open shifts the dashboard offers only clocking in without a shift and empty days`() {
        // Removes the employee's own shifts and every open shift, then the employee's leave, so no
        // card has data to show.
        server.data.shifts.removeIf { it.user == STUB_EMPLOYEE_ID || it.open }
        server.data.leave.removeIf { it.user == STUB_EMPLOYEE_ID }
        openDashboard(until = "Open shifts")
        see("You have no shift to clock in to right now.")
        assertEquals(List(7) { "0" }, openShiftCounts())
        assertFalse(texts.any { it in setOf("Current shift", "Next shift", "Upcoming shift", "Upcoming leave") })
        // The loading view must be hidden once the data is in.
        assertFalse(activity.findViewById<View>(R.id.dashboard_loading).isShown)
    }

    @Test
    fun `clocking in to the current shift, a break and clocking out`() {
        val shift = server.data.shifts.first { it.user == STUB_EMPLOYEE_ID && it.startTime <= server.data.now() && it.endTime > server.data.now() }
        openDashboard(until = "Clock in")
        tap(R.id.module_current_shift_clockin)
        waitFor("the clock-in sheet") { sheet?.view != null }
        // The sheet shows the running shift's break length, with an m suffix.
        assertEquals("30m", sheet!!.requireView().findViewById<TextView>(R.id.clock_in_break_time).text.toString())
        confirm()
        // The server links the clock-in to the running shift and stores the simulated fix's
        // latitude, to within 1e-6.
        assertEquals(shift.id, clockedIn!!.shift)
        assertEquals(51.4545, clockedIn!!.inLocation!!.lat!!, 1e-6)
        see("You are clocked in", "Start break", "Clock out")

        // The same button starts and ends a break, each time through the confirm sheet.
        tap(R.id.module_current_shift_break)
        confirm()
        // Starting a break adds one break with no end time. Ending it fills that time in, so the
        // list still holds a single entry.
        assertNull(clockedIn!!.breaksClocked!!.single().endTime)
        see("End break")
        assertTrue(texts.any { it.startsWith("On break 00:00:") })

        tap(R.id.module_current_shift_break)
        confirm()
        assertNotNull(clockedIn!!.breaksClocked!!.single().endTime)
        // The wait holds until the start label is back and no running timer remains.
        waitFor("the break to end") { "Start break" in texts && texts.none { it.startsWith("On break") } }

        tap(R.id.module_current_shift_clock_out_btn)
        confirm()
        // Clocking out removes the clocked-in record and appends an attendance record for the
        // shift.
        assertNull(clockedIn)
        assertEquals(shift.id, server.data.attendance.last().shift)
        // The shift is still running, so the current-shift card offers clocking in again.
        see("You are clocked out", "Current shift", "Clock in")
        assertFalse("Clock out" in texts)
    }

    @Test
    fun `clocking in without a shift where the settings allow it`() {
        server.data.shifts.removeIf { it.user == STUB_EMPLOYEE_ID }
        // With the policy "no_shift" and no shifts, the dashboard offers the button.
        server.data.settings = server.data.settings.copy(clockInWithoutShiftAllowed = "no_shift")
        openDashboard(until = "Clock in without a shift")
        tap(R.id.dashboard_clock_in_without_shift_btn)
        confirm()
        // The server stores the clock-in with no shift id.
        assertNull(clockedIn!!.shift)
        see("You are clocked in", "No shift")
    }

    @Test
    fun `without a fix or the permission nothing is sent`() {
        openDashboard(until = "Clock in")
        tap(R.id.module_current_shift_clockin)
        // Without a fix, the sheet reports the error and no clock-in reaches the server.
        confirm(fix = null)
        see("Unable to get your location, please try again")
        assertNull(clockedIn)

        // The first activity is finished before the app is relaunched with the permission denied.
        activity.finish()
        openDashboard(permission = false, until = "Clock in")
        tap(R.id.module_current_shift_clockin)
        // The tap requests only fine location. The test then answers that request as denied,
        // through the activity's own callback.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        see("Location permission is needed to clock in")
        // After the denial, no sheet opens and no record is created.
        assertNull(sheet)
        assertNull(clockedIn)
    }

    @Test
    fun `the open shifts card opens the open shifts list`() {
        openDashboard(until = "Open shifts")
        // Tapping the second day's count opens the open-shifts list. The wait sees it as a shown
        // recycler view with rows.
        tap(R.id.open_shifts_shifts_available_day_2)
        waitFor("the open shifts list") {
            activity.findViewById<RecyclerView>(R.id.open_shifts_recycler)?.let { it.isShown && it.childCount > 0 } == true
        }
        assertNotNull(findOpenShifts())
    }

    /**
     * Looks through the activity's fragments, their children and their children's children, since
     * the open-shifts screen is nested.
     */
    private fun findOpenShifts(): OpenShiftsFragment? = activity.supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.flatMap { listOf(it) + it.childFragmentManager.fragments }
        .filterIsInstance<OpenShiftsFragment>().firstOrNull()

    /**
     * Reads the seven day counters in order, today first, as the open-shift count check expects.
     */
    private fun openShiftCounts() = listOf(
        R.id.open_shifts_shifts_available_day_1, R.id.open_shifts_shifts_available_day_2, R.id.open_shifts_shifts_available_day_3,
        R.id.open_shifts_shifts_available_day_4, R.id.open_shifts_shifts_available_day_5, R.id.open_shifts_shifts_available_day_6,
        R.id.open_shifts_shifts_available_day_7
    ).map { activity.findViewById<TextView>(it).text.toString() }
}
