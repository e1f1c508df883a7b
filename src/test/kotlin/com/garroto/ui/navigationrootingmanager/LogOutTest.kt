/*
 * Covers the two ways back to the login: an explicit log-out from settings, and a call the server
 * refuses with 401. Both must clear the stored key. The first also checks that the server's
 * session is gone.
 */
package com.garroto.ui.navigationrootingmanager

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.ui.login.LoginActivity
import com.garroto.ui.settings.SettingsFragment
import com.garroto.ui.settings.SettingsListItem.SettingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LogOutTest : AppHarness() {

    @Test
    fun `logging out from the settings ends the session and shows the login`() {
        logIn()
        val launcher = launch().get()
        val shell = waitForShell(launcher)
        // Saved before logging out, so the server's session can be looked up afterwards.
        val key = authRepo.apikey
        openTab(launcher, R.id.action_settings)
        val settings = shell.childFragmentManager.findFragmentById(R.id.appFrame) as SettingsFragment
        // The log-out preference asks for confirmation first.
        settings.findPreference<Preference>(SettingType.LOG_OUT.prefName)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val login = follow(launcher, LoginActivity::class.java)
        assertTrue(login.findViewById<View>(R.id.loginLoginButton).isShown)
        assertEquals("", authRepo.apikey)
        // The session may end on the server after the login already shows, so this waits rather
        // than asserts.
        waitFor("the session to end") { server.data.sessions.none { it.key == key } }
    }

    @Test
    fun `a call refused with 401 logs out to the login, which tells why`() {
        logIn()
        val launcher = launch().get()
        waitForShell(launcher)
        // Without sessions the server refuses the stored key, so the leave tab's calls get a 401.
        server.data.sessions.clear()
        openTab(launcher, R.id.action_leave)
        val login = follow(launcher, LoginActivity::class.java)
        // the reason is a snackbar, which may wait for one on the screen before to leave: time passes meanwhile
        await("the reason") { login.getString(R.string.app_api_message_no_api_key) in screenTexts(login) }
        // The 401 also clears the stored key.
        assertEquals("", authRepo.apikey)
    }
}
