/*
 * Checks where the launcher sends the user: to maintenance when the config is offline, to the
 * login when logged out, to the shell with working tabs when logged in, and to the no-network
 * screen when there is no active network. Each test sets server config, log-in state or shadow
 * connectivity before `launch`.
 */
package com.garroto.ui.mainuserstatusmanager

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.ui.appunavailable.AppNoNetworkActivity
import com.garroto.ui.appunavailable.DownForMaintenanceActivity
import com.garroto.ui.dashboard.DashboardFragment
import com.garroto.ui.leave.LeaveFragment
import com.garroto.ui.login.LoginActivity
import com.garroto.ui.rotas.RotasFragment
import com.garroto.ui.settings.SettingsFragment
import com.garroto.ui.timesheets.TimeSheetsFragment
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest : AppHarness() {

    @Test
    fun `config offline, the launcher shows the maintenance screen`() {
        // Only the offline flag changes; the rest of the config is kept.
        server.data.config = server.data.config.copy(offline = true)
        val launcher = launch().get()
        val screen = follow(launcher, DownForMaintenanceActivity::class.java)
        // The launcher hands off and finishes.
        assertTrue(launcher.isFinishing)
        assertTrue(screen.getString(R.string.app_down_for_maintenance_message) in screenTexts(screen))
    }

    @Test
    fun `online and logged out, the launcher shows the login`() {
        val login = follow(launch().get(), LoginActivity::class.java)
        assertTrue(login.findViewById<View>(R.id.loginLoginButton).isShown)
    }

    @Test
    fun `logged in, the launcher shows the shell and each tab opens its screen`() {
        logIn()
        val launcher = launch().get()
        val shell = waitForShell(launcher)
        // The class of the fragment currently in the shell's frame, or null if it is empty.
        fun shown() = shell.childFragmentManager.findFragmentById(R.id.appFrame)?.javaClass
        // The seeded shifts ask for acknowledgement first; the tabs work meanwhile.
        mapOf(R.id.action_rotas to RotasFragment::class.java, R.id.action_leave to LeaveFragment::class.java,
            R.id.action_time_sheets to TimeSheetsFragment::class.java, R.id.action_settings to SettingsFragment::class.java,
            R.id.action_dashboard to DashboardFragment::class.java).forEach { (tab, screen) ->
            openTab(launcher, tab)
            // Each tab must put its own screen in the frame.
            assertEquals(screen, shown())
        }
    }

    @Test
    fun `without a network the no-network screen shows, and its retry goes back to the launcher once the network is back`() {
        // The current network is saved so it can be restored for the retry.
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        // With no active network, the launcher goes straight to the no-network screen.
        connectivity.setActiveNetworkInfo(null)
        val launcher = launch().get()
        val screen = follow(launcher, AppNoNetworkActivity::class.java)
        assertTrue(launcher.isFinishing)
        val retry = screen.findViewById<Button>(R.id.app_unavailable_check)
        retry.performClick()
        // Retrying while still offline keeps the screen open.
        assertFalse(screen.isFinishing)
        connectivity.setActiveNetworkInfo(network)
        retry.performClick()
        assertTrue(screen.isFinishing)
        // Once online, the retry restarts the launcher and closes this screen.
        assertEquals(UserStatusManagerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
