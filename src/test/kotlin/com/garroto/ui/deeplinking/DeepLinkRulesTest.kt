/*
 * Tests the mapping from push types and links to navigation models, with no activity running.
 * createNavigation takes a type, a url and the push's JSON data. createDeepLinkFromUrl returns a
 * DeepLink holding the account, the screen and the url. Expected models are compared by equality,
 * so each case pairs an input with the exact screen it must produce. A plain Application is
 * configured, so the app's own Application class is not used.
 */
package com.garroto.ui.deeplinking

import android.app.Application
import com.garroto.globalstate.GlobalPayLoad.AllRotasPayLoads.ShowShiftInAllRotas
import com.garroto.globalstate.GlobalPayLoad.LeavePayLoads.LeaveRequestApproved
import com.garroto.globalstate.GlobalPayLoad.LeavePayLoads.LeaveTab
import com.garroto.globalstate.GlobalPayLoad.MyRotasPayLoads.ShowMyRotas
import com.garroto.globalstate.GlobalPayLoad.MyRotasPayLoads.ShowShiftInMyRotas
import com.garroto.globalstate.GlobalPayLoad.OpenShiftsPayLoads.OpenShiftByLocation
import com.garroto.globalstate.GlobalPayLoad.OpenShiftsPayLoads.OpenShiftsTab
import com.garroto.globalstate.GlobalPayLoad.RotaFeatures.AllRotas
import com.garroto.globalstate.GlobalPayLoad.RotaFeatures.MyRotas
import com.garroto.globalstate.GlobalPayLoad.RotaFeatures.OpenShifts
import com.garroto.globalstate.GlobalPayLoad.SettingsPayLoads.BioMetricsToggle
import com.garroto.globalstate.GlobalPayLoad.WebPayLoads.ShowUrl
import com.garroto.globalstate.GlobalState.GlobalNavigationModel.NavToDashboard
import com.garroto.globalstate.GlobalState.GlobalNavigationModel.NavToLeave
import com.garroto.globalstate.GlobalState.GlobalNavigationModel.NavToRotas
import com.garroto.globalstate.GlobalState.GlobalNavigationModel.NavToSettings
import com.garroto.globalstate.GlobalState.GlobalNavigationModel.NavToWebView
import com.garroto.ui.deeplinking.email.createDeepLinkFromUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules that map push payloads (DeepLinkUtilities) and links (EmailLinking) to screens. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class DeepLinkRulesTest {

    /**
     * In every url here, the first path segment after this host is the account.
     */
    private val web = "https://app.shiftplanner.example/"
    /**
     * One data object holds every id, each a different number, so each case shows which field its
     * type reads.
     */
    private val ids = """{"shift_id":5,"swapped_shift_id":6,"leave_request_id":7,"location_id":8}"""

    @Test
    fun `each push type opens its screen with the id it reads from the data`() {
        // Swap requests read swapped_shift_id (6), and swap approvals read shift_id (5). Cover
        // types follow the same split in all rotas, and open shifts read location_id (8).
        mapOf(
            "swap-requested" to NavToRotas(MyRotas(ShowShiftInMyRotas(6))),
            "swap-approved-recipient" to NavToRotas(MyRotas(ShowShiftInMyRotas(5))),
            "cover-requested" to NavToRotas(AllRotas(ShowShiftInAllRotas(6))),
            "cover-denied-recipient" to NavToRotas(AllRotas(ShowShiftInAllRotas(5))),
            "clock-out-reminder" to NavToDashboard,
            "unavailability-approved" to NavToRotas(MyRotas(ShowMyRotas)),
            "web_view" to NavToWebView(ShowUrl("${web}1/help")),
            "biometrics_swap_flag" to NavToSettings(BioMetricsToggle),
            "open-shifts-available" to NavToRotas(OpenShifts(OpenShiftByLocation(8))),
            "leave-request-denied" to NavToLeave(LeaveRequestApproved(7)),
            "leave-deleted" to NavToLeave(LeaveTab),
            "Shift-Reminder" to NavToSettings(null)
        ).forEach { (type, screen) -> assertEquals(type, screen, createNavigation(type, "${web}1/help", ids)) }
    }

    @Test
    fun `a push without data or a usable id in it takes the id from its url, else opens the tab`() {
        // "4a" is not a number, so the id 42 comes from the url segment after rotas, and the query
        // is ignored.
        assertEquals(NavToRotas(MyRotas(ShowShiftInMyRotas(42))), createNavigation("shift-updates", "${web}1/rotas/42?type=x", """{"shift_id":"4a"}"""))
        // A relative url works too, whether the data is an empty object or null.
        assertEquals(NavToLeave(LeaveRequestApproved(9)), createNavigation("show_leave", "/1/leave/9", "{}"))
        assertEquals(NavToLeave(LeaveRequestApproved(9)), createNavigation("show_leave", "/1/leave/9", null))
        // A path that ends at rotas, with or without a trailing slash, has no id and opens my
        // rotas.
        assertEquals(NavToRotas(MyRotas(ShowMyRotas)), createNavigation("cover-approval-required", "${web}1/rotas", "{}"))
        assertEquals(NavToRotas(MyRotas(ShowMyRotas)), createNavigation("cover-approval-required", "${web}1/rotas/", "{}"))
        // x is not a number, so open shifts opens on its tab without a location.
        assertEquals(NavToRotas(OpenShifts(OpenShiftsTab)), createNavigation("open-shifts-available", "${web}1/rotas/x", "{}"))
        // An empty url gives no id, so the leave tab opens.
        assertEquals(NavToLeave(LeaveTab), createNavigation("leave-created", "", "{}"))
    }

    @Test
    fun `the account comes from the push data's digits or the link's first segment`() {
        // Only plain digits count: "-3" gives null, and so does null data.
        assertEquals(3, getAccount("""{"account_id":"3"}"""))
        assertEquals(null, getAccount("""{"account_id":"-3"}"""))
        assertEquals(null, getAccount(null))
        // The account is the first path segment, but only when it is a number. A url that starts
        // with rotas has none.
        assertEquals(12, getAccountFromUrl("${web}12/leave?x=1"))
        assertEquals(null, getAccountFromUrl("${web}rotas/12"))
        // The bare url drops the leading slash and the query.
        assertEquals("12/leave", getBareUrl("/12/leave?x=1"))
    }

    @Test
    fun `a link opens rotas, open shifts, leave, settings or else the dashboard, in its account`() {
        // The query type=open turns a rotas link into open shifts, and its id becomes a location.
        // An unmapped section such as timesheets gives the dashboard.
        mapOf(
            "2/rotas/15" to NavToRotas(MyRotas(ShowShiftInMyRotas(15))),
            "2/rotas" to NavToRotas(MyRotas(ShowMyRotas)),
            "2/rotas/" to NavToRotas(MyRotas(ShowMyRotas)),
            "2/rotas/3?type=open" to NavToRotas(OpenShifts(OpenShiftByLocation(3))),
            "2/rotas?type=open" to NavToRotas(OpenShifts(OpenShiftsTab)),
            "2/leave/7" to NavToLeave(LeaveRequestApproved(7)),
            "2/leave/x" to NavToLeave(LeaveTab),
            "2/settings" to NavToSettings(),
            "2/timesheets/4" to NavToDashboard
        ).forEach { (path, screen) -> assertEquals(path, DeepLink(2, screen, web + path), createDeepLinkFromUrl(web + path)) }
    }

    @Test
    fun `a link's id is the number right after its section, and rotas wins over leave`() {
        // After rotas comes leave, not a number, so the rotas rule applies and opens my rotas
        // without an id. With team before leave, leave/7 supplies its id.
        assertEquals(NavToRotas(MyRotas(ShowMyRotas)), createDeepLinkFromUrl("${web}2/rotas/leave/7").employeeNavigation)
        assertEquals(NavToLeave(LeaveRequestApproved(7)), createDeepLinkFromUrl("${web}2/team/leave/7").employeeNavigation)
    }
}
