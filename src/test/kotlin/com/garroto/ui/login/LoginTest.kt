/*
 * Drives the login screen that the launcher opens when logged out, against the stub server. It
 * covers a successful log-in, a wrong password, an empty email, two-factor sign-in and a password
 * reset. `submit` assigns `launcher` and `login`, so it must run before `type` or
 * `waitForMessage`. Tests check both the screen and the stored key in `authRepo` against the
 * server's sessions.
 */
package com.garroto.ui.login

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.stubapi.STUB_EMPLOYEE_EMAIL
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.stubapi.STUB_EMPLOYEE_PASSWORD
import com.garroto.stubapi.STUB_MANAGER_EMAIL
import com.garroto.stubapi.STUB_MANAGER_ID
import com.garroto.stubapi.STUB_MANAGER_PASSWORD
import com.garroto.stubapi.STUB_MANAGER_TWO_FACTOR_CODE
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppHarness() {

    /**
     * Kept so the login's result can be returned to it.
     */
    private lateinit var launcher: UserStatusManagerActivity
    private lateinit var login: LoginActivity

    /** Launches logged out, which opens the login form, and sends the given email and password. */
    private fun submit(email: String, password: String) {
        launcher = launch().get()
        login = follow(launcher, LoginActivity::class.java)
        type(R.id.loginEmailField, email)
        type(R.id.loginPasswordField, password)
        login.findViewById<View>(R.id.loginLoginButton).performClick()
    }

    /**
     * Targets fields on `login`, so it needs `submit` or `follow` to have run.
     */
    private fun type(field: Int, text: String) = login.findViewById<EditText>(field).setText(text)

    /**
     * Waits until the message is anywhere among the screen's texts.
     */
    private fun waitForMessage(message: String) = waitFor(message) { message in screenTexts(login) }

    @Test
    fun `logging in with email and password opens the shell, whose calls use the stored key`() {
        submit(STUB_EMPLOYEE_EMAIL, STUB_EMPLOYEE_PASSWORD)
        waitFor("the log-in") { login.isFinishing }
        // Finishing with RESULT_OK is how the login reports success to the launcher.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // The stored key must match exactly one server session, and that session must belong to
        // the employee.
        assertEquals(STUB_EMPLOYEE_ID, server.data.sessions.single { it.key == authRepo.apikey }.userId)
        // Hands the login's result back to the launcher, which then builds the shell.
        returnResult(launcher, login)
        // The shell's tabs are enabled once its own calls (me, account, settings, shifts) are answered.
        waitForShell(launcher)
    }

    @Test
    fun `a wrong password shows the server's error and stores no key`() {
        submit(STUB_EMPLOYEE_EMAIL, "not-the-password")
        waitForMessage("Incorrect email or password")
        assertFalse(login.isFinishing)
        // A failed log-in leaves the key empty.
        assertEquals("", authRepo.apikey)
    }

    @Test
    fun `an empty email is stopped by the form, before any call`() {
        // Counted beforehand, so an unchanged count shows that no session was created.
        val sessions = server.data.sessions.size
        submit("", STUB_EMPLOYEE_PASSWORD)
        waitForMessage(login.getString(R.string.login_no_email_error))
        assertEquals(sessions, server.data.sessions.size)
    }

    @Test
    fun `an account with two-factor sign-in asks for the code, which completes the log-in`() {
        submit(STUB_MANAGER_EMAIL, STUB_MANAGER_PASSWORD)
        // The manager account answers with a request for the code, not a key.
        waitFor("the two-factor field") { login.findViewById<View>(R.id.two_factor_code_field).isShown }
        // No key is stored until the code is accepted.
        assertEquals("", authRepo.apikey)
        // Six digits send the code on their own.
        type(R.id.two_factor_code_field, STUB_MANAGER_TWO_FACTOR_CODE)
        waitFor("the log-in") { login.isFinishing }
        assertEquals(STUB_MANAGER_ID, server.data.sessions.single { it.key == authRepo.apikey }.userId)
    }

    @Test
    fun `a forgotten password is reset from the form, which confirms it`() {
        launcher = launch().get()
        login = follow(launcher, LoginActivity::class.java)
        login.findViewById<View>(R.id.loginForgotPassword).performClick()
        type(R.id.loginResetEmailField, STUB_EMPLOYEE_EMAIL)
        login.findViewById<View>(R.id.loginRequestPasswordButton).performClick()
        waitFor("the confirmation") { login.findViewById<View>(R.id.loginCheckYourEmail).isShown }
        // The server recorded exactly one reset, for that email.
        assertEquals(listOf(STUB_EMPLOYEE_EMAIL), server.data.passwordResets)
    }
}
