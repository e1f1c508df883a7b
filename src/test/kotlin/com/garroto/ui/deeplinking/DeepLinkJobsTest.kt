/*
 * Tests push messages and web links from the system's side. A message bundle is handed to the
 * messaging service, which must post exactly one notification. Tapping relaunches the launcher
 * with the intent saved in the notification's pending intent, and the test waits for the screen or
 * sheet that intent opens. Links are resolved through the package manager and started directly.
 * Tests log in first, except the logged-out case, which follows the login activity and hands its
 * result back to the launcher.
 */
package com.garroto.ui.deeplinking

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.stubapi.STUB_ACCOUNT_ID
import com.garroto.stubapi.STUB_EMPLOYEE_EMAIL
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.stubapi.STUB_EMPLOYEE_PASSWORD
import com.garroto.ui.dashboard.DashboardFragment
import com.garroto.ui.deeplinking.push.RotaMessagingService
import com.garroto.ui.global.NotificationChannels
import com.garroto.ui.leave.LeaveFragment
import com.garroto.ui.login.LoginActivity
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import com.garroto.ui.navigationrootingmanager.NavigationRootingFragment
import com.garroto.ui.rotas.allrotas.AllRotasUiModels
import com.garroto.ui.rotas.allrotas.shiftbottomsheet.ShiftInfoBottomSheet
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents.MyRotasShiftUI
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.MyRotaShiftInfoCradle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push notifications and app links into the app, from the system's side, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkJobsTest : AppHarness() {

    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val notificationManager get() = context.getSystemService(NotificationManager::class.java)

    /**
     * Builds a browsable VIEW intent for a path on the app's web host, the form a browser sends.
     */
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.shiftplanner.example/$path")).addCategory(Intent.CATEGORY_BROWSABLE)

    private fun start(intent: Intent) = launch(intent).get()

    /**
     * The screen inside the navigation fragment's app frame, or null before the shell has loaded
     * it.
     */
    private fun UserStatusManagerActivity.screen(): Fragment? = (supportFragmentManager.findFragmentById(R.id.user_status_manager_frame) as? NavigationRootingFragment)
        ?.childFragmentManager?.findFragmentById(R.id.appFrame)

    private fun waitForScreen(activity: UserStatusManagerActivity, type: Class<*>) = waitFor(type.simpleName) { type.isInstance(activity.screen()) }

    /**
     * Finds a bottom sheet by its type among the activity's top-level fragments.
     */
    private inline fun <reified T : Fragment> UserStatusManagerActivity.sheet(): T? = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** Hands a message to the messaging service as the system does, and returns the one notification it posts. */
    private fun push(type: String, custom: String, title: String = "GarroTo"): Notification {
        // Clears earlier notifications, so single() sees only the one this message posts. No
        // notification, or more than one, fails the test.
        notificationManager.cancelAll()
        val message = bundleOf("title" to title, "body" to "Tap to see it", "notification_type" to type, "custom" to custom)
        // Creates the service with the message as intent extras and starts it once, with no flags
        // and start id 1.
        Robolectric.buildService(RotaMessagingService::class.java, Intent().putExtras(message)).create().startCommand(0, 1)
        return shadowOf(notificationManager).allNotifications.single()
    }

    /** Taps the notification: the launcher starts with the intent that its pending intent holds. */
    private fun tap(notification: Notification): UserStatusManagerActivity {
        // savedIntent is the intent the pending intent would launch, and it must name the launcher
        // activity.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(UserStatusManagerActivity::class.java.name, intent.component?.className)
        return start(intent)
    }

    @Test
    fun `a new push token is stored and sent to the server with the next calls`() {
        logIn()
        val launcher = launch().get()
        waitForShell(launcher)
        // A fresh service instance receives the token directly. It is stored in authRepo at once,
        // but reaches the server only with a later call; here that call is the leave tab's
        // loading.
        Robolectric.buildService(RotaMessagingService::class.java).create().get().onNewToken("new-token")
        assertEquals("new-token", authRepo.pushId)
        openTab(launcher, R.id.action_leave)
        // The server keeps the push id on the session that matches the current api key.
        waitFor("a call with the new token") { server.data.sessions.single { it.key == authRepo.apikey }.pushId == "new-token" }
    }

    @Test
    fun `a push for a shift, a swap, leave or an open shift posts on the app's channel, and tapping it opens its screen`() {
        // With every shift acknowledged, no acknowledgement prompt comes up before the screens.
        server.data.shifts.forEach { it.acknowledged = true }
        logIn()
        val data = server.data
        // A published future shift of the employee, the only swap and an approved leave request
        // supply the ids that the pushes carry.
        val own = data.shifts.first { it.user == STUB_EMPLOYEE_ID && it.published == true && it.startTime > data.now() }
        val cover = data.swaps.single()
        val leave = data.leave.first { it.user == STUB_EMPLOYEE_ID && it.status == "approved" }

        // The custom field is a JSON object, and the shift push also names the account.
        val shiftPush = push("shift-reminder", """{"shift_id":${own.id},"account_id":$STUB_ACCOUNT_ID}""", "Your shift starts soon")
        assertEquals(NotificationChannels.GARROTO_CHANNEL_ID, shiftPush.channelId)
        assertEquals("Your shift starts soon", shiftPush.extras.getString(Notification.EXTRA_TITLE))
        var launcher = tap(shiftPush)
        // The channel exists by the time the notification is tapped.
        assertNotNull(notificationManager.getNotificationChannel(shiftPush.channelId))
        // Success means the my-rota shift sheet holds that shift as its argument under key "0".
        waitFor("the shift's info in my rota") { (launcher.sheet<MyRotaShiftInfoCradle>()?.arguments?.getSerializable("0") as? MyRotasShiftUI)?.shiftId == own.id }

        // A cover request carries swapped_shift_id and opens that shift's sheet in all rotas.
        launcher = tap(push("cover-requested", """{"swapped_shift_id":${cover.shift}}"""))
        waitFor("the shift to cover in all rotas") { (launcher.sheet<ShiftInfoBottomSheet>()?.arguments?.getSerializable("allRotasShiftInfo") as? AllRotasUiModels.ShiftDetails)?.shiftId == cover.shift }

        launcher = tap(push("leave-request-approved", """{"leave_request_id":${leave.id}}"""))
        waitForScreen(launcher, LeaveFragment::class.java)

        // A location id opens the rotas pager on its open-shifts page, with the location button
        // showing that location's name.
        launcher = tap(push("open-shifts-available", """{"location_id":2}"""))
        waitFor("Riverside's open shifts") {
            val pager = launcher.findViewById<ViewPager>(R.id.rotas_view_pager)
            pager?.adapter?.getPageTitle(pager.currentItem) == launcher.getString(R.string.rotas_open_shifts) &&
                launcher.findViewById<View>(R.id.open_shifts_toolbar)?.findViewById<TextView>(R.id.rotas_toolbar_location_btn)?.text?.toString() == "Riverside"
        }
    }

    @Test
    fun `an app link opens its screen, and a link the app doesn't know leaves it on the dashboard`() {
        server.data.shifts.forEach { it.acknowledged = true }
        logIn()
        val leaveLink = link("$STUB_ACCOUNT_ID/leave")
        // The package manager resolves the link to the launcher activity.
        assertEquals(UserStatusManagerActivity::class.java.name, context.packageManager.resolveActivity(leaveLink, 0)?.activityInfo?.name)
        waitForScreen(start(leaveLink), LeaveFragment::class.java)
        // The app doesn't map the reports section, so the launcher stays on the dashboard.
        val launcher = start(link("$STUB_ACCOUNT_ID/reports/3"))
        waitForShell(launcher)
        waitForScreen(launcher, DashboardFragment::class.java)
    }

    @Test
    fun `a link opened while logged out is kept and followed, in its account, after logging in`() {
        server.data.shifts.forEach { it.acknowledged = true }
        // The link names the account one past the stub account, and that account must be the one
        // in use after logging in.
        val launcher = start(link("${STUB_ACCOUNT_ID + 1}/leave"))
        val login = follow(launcher, LoginActivity::class.java)
        login.findViewById<EditText>(R.id.loginEmailField).setText(STUB_EMPLOYEE_EMAIL)
        login.findViewById<EditText>(R.id.loginPasswordField).setText(STUB_EMPLOYEE_PASSWORD)
        login.findViewById<View>(R.id.loginLoginButton).performClick()
        // Waits for the login activity to finish, then hands its result back to the launcher,
        // which then follows the kept link.
        waitFor("the log-in") { login.isFinishing }
        returnResult(launcher, login)
        waitForScreen(launcher, LeaveFragment::class.java)
        assertEquals(STUB_ACCOUNT_ID + 1, smallDataRepo.account)
    }
}
