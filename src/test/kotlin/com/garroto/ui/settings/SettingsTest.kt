/*
 * Drives the settings tab of the logged-in app under Robolectric. Each test taps a settings entry
 * and follows the bottom sheet, dialog, web page or started activity it opens, then checks both
 * the screen and what the server's data holds afterwards. Every test logs in first, then
 * openSettings launches UserStatusManagerActivity and taps the settings tab. The getters shell,
 * settings, sheet and dialog look up the current fragment, sheet or dialog on each read, so they
 * stay right after the app reloads or a new sheet replaces the old one. Clicks are followed by
 * idling the main looper or by await, because the app's work and the server's answers arrive
 * later.
 */
package com.garroto.ui.settings

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.checkItem
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.globalstate.GlobalState
import com.garroto.globalstate.GlobalState.GlobalEvent.ShowMessage
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.services.ViewAs
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.stubapi.STUB_MANAGER_EMAIL
import com.garroto.stubapi.STUB_MANAGER_ID
import com.garroto.stubapi.STUB_MANAGER_PASSWORD
import com.garroto.stubapi.STUB_MANAGER_TWO_FACTOR_CODE
import com.garroto.ui.customviews.CircleCheckButton
import com.garroto.ui.login.LoginActivity
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import com.garroto.ui.navigationrootingmanager.NavigationRootingFragment
import com.garroto.ui.settings.SettingsListItem.SettingType
import com.garroto.ui.settings.debugtools.DebugToolsModels.ViewAsModel.UserDetail
import com.garroto.ui.webpages.URLS
import com.garroto.utils.extensions.android.GENERIC_BOTTOM_SHEET_TAG
import com.theartofdev.edmodo.cropper.CropImageActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppHarness() {

    /**
     * Set by openSettings or directly by a test that launches the app; every getter below reads
     * it, so it must be set before any of them is used.
     */
    private lateinit var activity: UserStatusManagerActivity

    /**
     * Looked up again on each read. After an account change or a debug-tools save rebuilds this
     * fragment, it returns the new instance, which tests compare by identity with an earlier value
     * to detect the reload.
     */
    private val shell get() = activity.supportFragmentManager.findFragmentById(R.id.user_status_manager_frame) as NavigationRootingFragment
    /**
     * Null until the settings tab has been shown inside the shell, which showSettings waits for.
     */
    private val settings get() = shell.childFragmentManager.findFragmentByTag("settings_tag") as SettingsFragment?
    private fun pref(type: SettingType) = settings!!.findPreference<Preference>(type.prefName)!!
    /**
     * The bottom sheet registered under the shared tag; opening another sheet-backed entry puts
     * the newer sheet under the same tag.
     */
    private val sheet get() = activity.supportFragmentManager.findFragmentByTag(GENERIC_BOTTOM_SHEET_TAG) as DialogFragment?
    private fun <T : View> inSheet(id: Int): T = sheet!!.requireView().findViewById(id)
    /**
     * The newest dialog Robolectric has recorded; callers cast it to MaterialDialog or AlertDialog
     * to match the kind the tapped entry opens.
     */
    private val dialog get() = ShadowDialog.getLatestDialog()

    @After
    fun endViewAs() {
        // The debug-tools test turns this global flag on; resetting it after each test keeps
        // view-as from carrying into later tests in the same process.
        ViewAs.isViewAsEnabled = false
    }

    /**
     * Depth-first list of a view and all its descendants, root first; a null root gives an empty
     * list and a plain view gives only itself.
     */
    private fun views(root: View?): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOfNotNull(root)

    /**
     * Reads the sheet's dialog window, which is outside the activity's view tree; empty when no
     * sheet is open.
     */
    private fun sheetTexts() = views(sheet?.dialog?.window?.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    /** The list row that shows the text. */
    private fun row(text: String): View {
        // Finds the first TextView with exactly this text, then climbs parents up to the direct
        // child of a RecyclerView, the whole row, so buttons in that row can be found from it.
        // Throws if the text is absent or no RecyclerView encloses it.
        var view = views(sheet?.dialog?.window?.decorView).first { it is TextView && it.text.toString() == text }
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /**
     * Looks for the snackbar text in both the activity window and the sheet window, because a
     * snackbar raised while a sheet is open can sit in the sheet's dialog.
     */
    private fun awaitMessage(message: String) = await("the message \"$message\"") {
        (views(activity.window.decorView) + views(sheet?.dialog?.window?.decorView))
            .any { it.id == R.id.snackbar_text && (it as TextView).text.toString() == message }
    }

    /**
     * Sets the whole text at once with no key events, so only the final value counts.
     */
    private fun EditText.type(text: String) = setText(text)

    /** Launches the logged-in app and opens the settings tab. */
    private fun openSettings() {
        // Stored in the activity field that all the view lookups read.
        activity = launch().get()
        showSettings()
    }

    /** Taps the settings tab once the shell has loaded, and waits for its entries. */
    private fun showSettings() {
        // The tab button can only be tapped once the shell has loaded, hence the wait before
        // openTab.
        waitForShell(activity)
        openTab(activity, R.id.action_settings)
        // Waiting for the app-version summary as well as the view makes sure the preferences are
        // filled in before a test reads them.
        await("the settings") { settings?.view != null && pref(SettingType.APP_VERSION).summary != null }
    }

    private fun open(type: SettingType) {
        // performClick only starts the work; idling the main looper then runs the handler and
        // shows the sheet, dialog or page before the caller looks for it.
        pref(type).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Checks the zero-based item in a single-choice MaterialDialog and presses its positive
     * button, as a user picking and confirming would.
     */
    private fun pickInMaterialDialog(index: Int) = (dialog as MaterialDialog).apply {
        checkItem(index)
        getActionButton(WhichButton.POSITIVE).performClick()
    }

    /**
     * Confirms the latest AlertDialog, as used before ending a session or logging out.
     */
    private fun confirmAlert() = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun `the settings list shows the entries the user's level allows, with the app version`() {
        logIn()
        openSettings()
        // The default logIn user sees the clock-in PIN but not the debug tools, which the
        // debug-tools test makes visible by logging in as the manager with a feature set.
        assertTrue(pref(SettingType.CLOCK_IN_PIN).isVisible)
        assertFalse(pref(SettingType.DEBUG_TOOLS).isVisible)
        // The expected summary is built from the same string resource with the version name and
        // code, so only those two values are being checked.
        assertEquals(activity.getString(R.string.settings_root_app_version_number, "3.3.11", 181), pref(SettingType.APP_VERSION).summary)
        assertTrue(screenTexts(activity).containsAll(listOf("Harbour Kitchen", "Your details", "Change password")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded by ImageDecoder, which only native graphics have
    fun `your details are edited and saved on the server, with a new cropped photo`() {
        logIn()
        openSettings()
        open(SettingType.USER_DETAILS)
        // Each details field is a compound view, and the EditText inside is found by a second id;
        // the phone field uses input_field_edit_text_number instead.
        val field = { id: Int, input: Int -> inSheet<View>(id).findViewById<EditText>(input) }
        // Waits until the loaded first name is shown before typing, so the typed values are not
        // replaced by the loaded ones.
        await("the details") { field(R.id.user_details_first_name, R.id.input_field_edit_text).text.toString() == "Alex" }
        field(R.id.user_details_first_name, R.id.input_field_edit_text).type("Alexandra")
        field(R.id.user_details_email_address, R.id.input_field_edit_text).type("alexandra.carter@example.com")
        field(R.id.user_details_mob_number, R.id.input_field_edit_text_number).type("07700 900999")
        // A lambda rather than a value, so each await reads the view as it is at that moment.
        val zone = { inSheet<View>(R.id.user_details_timezone).findViewById<TextView>(R.id.input_field_drop_down) }
        await("the time zones") { zone().text.toString() == "London" }
        zone().performClick()
        (dialog as AlertDialog).listView.apply { performItemClick(null, (0 until adapter.count).first { adapter.getItem(it) == "Dublin" }, 0) }
        await("the picked time zone") { zone().text.toString() == "Dublin" }

        // the camera or gallery hands back a picked image; the cropper cuts it square
        val picked = File(activity.cacheDir, "picked.png")
        // A 400×300 PNG, wider than tall, so the square crop checked at the end has to cut it.
        picked.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        inSheet<View>(R.id.user_details_avatar).performClick()
        // The avatar tap starts an activity for result; answering it with RESULT_OK and the file's
        // URI gives the app a picked image.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The picked image then passes through CropImageActivity, whose result comes back to the
        // settings activity.
        returnResult(activity, follow(activity, CropImageActivity::class.java))
        // Runs the result handling so the cropped photo is in the sheet before save is pressed.
        shadowOf(Looper.getMainLooper()).idle()

        inSheet<View>(R.id.user_details_save).performClick()
        awaitMessage(activity.getString(R.string.user_details_success))
        server.data.user(STUB_EMPLOYEE_ID)!!.run {
            // The server record must hold the typed name, email and phone, and the picked zone as
            // its timezone value.
            assertEquals(listOf("Alexandra", "alexandra.carter@example.com", "07700 900999", 2), listOf(firstName, email, phone, timezone))
            // the 400x300 image comes back cropped square and scaled to 300 px
            val sent = Base64.decode(photo, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            assertEquals(listOf(300, 300), listOf(sent.width, sent.height))
        }
        // Reopening loads the details again, so the full name shown proves the server kept the new
        // first name.
        open(SettingType.USER_DETAILS)
        await("the saved details") { inSheet<TextView>(R.id.user_details_user_name).text.toString() == "Alexandra Carter" }
    }

    @Test
    fun `cancelling the photo pick leaves the app and the details open`() {
        logIn()
        openSettings()
        open(SettingType.USER_DETAILS)
        inSheet<View>(R.id.user_details_avatar).performClick()
        // A cancelled result with no data intent must neither finish the activity nor close the
        // details sheet.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertNotNull(sheet?.view)
    }

    @Test
    fun `the password is changed with the old one, a mismatch or a wrong old one is refused, and a reset is asked for`() {
        logIn()
        openSettings()
        open(SettingType.CHANGE_PASSWORD)
        // Fills all three fields and presses save; the sheet stays open between attempts, so each
        // call overwrites the previous input.
        fun attempt(current: String, new: String, retyped: String) {
            inSheet<EditText>(R.id.change_password_current_password_field).type(current)
            inSheet<EditText>(R.id.change_password_new_password_field).type(new)
            inSheet<EditText>(R.id.change_password_re_type_password_field).type(retyped)
            inSheet<View>(R.id.change_password_save_button).performClick()
        }
        // The new and retyped passwords differ, so the mismatch message is shown.
        attempt("harbour-staff-1", "harbour-staff-2", "harbour-staff-9")
        awaitMessage(activity.getString(R.string.change_password_password_mismatch_error))
        attempt("not-my-password", "harbour-staff-2", "harbour-staff-2")
        // The server's refusal text is shown as the server gives it.
        awaitMessage("Your current password isn't right")
        // Neither refused attempt changed the stored password.
        assertEquals("harbour-staff-1", server.data.passwords[STUB_EMPLOYEE_ID])
        attempt("harbour-staff-1", "harbour-staff-2", "harbour-staff-2")
        awaitMessage(activity.getString(R.string.change_password_new_password_success))
        assertEquals("harbour-staff-2", server.data.passwords[STUB_EMPLOYEE_ID])

        // Opens the sheet again so the forgotten-password button is available.
        open(SettingType.CHANGE_PASSWORD)
        inSheet<View>(R.id.change_password_forgotten_password_button).performClick()
        (dialog as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        awaitMessage(activity.getString(R.string.change_password_reset_success))
        // After the confirm dialog, a reset is recorded for the logged-in user's email address.
        assertEquals(listOf("alex.carter@example.com"), server.data.passwordResets)
    }

    @Test
    fun `the clock-in PIN is shown, and a new one is saved once the server accepts it`() {
        // Seeded before login so the PIN sheet loads this value.
        server.data.user(STUB_EMPLOYEE_ID)!!.pin = "4821"
        logIn()
        openSettings()
        open(SettingType.CLOCK_IN_PIN)
        await("the PIN") { inSheet<TextView>(R.id.settings_clock_in_pin_pin_text).text.toString() == "4821" }
        inSheet<View>(R.id.settings_clock_in_pin_change_pin_button).performClick()
        await("the PIN editor") { sheet?.view?.findViewById<View>(R.id.edit_clock_in_pin_edit_pin_field) != null }
        // Three characters including a letter get the four-digit message instead of a success.
        inSheet<EditText>(R.id.edit_clock_in_pin_edit_pin_field).type("12a")
        inSheet<View>(R.id.edit_clock_in_pin_save_button).performClick()
        awaitMessage("The PIN must be four digits")
        // Typing replaces the refused text, and this save reaches the server.
        inSheet<EditText>(R.id.edit_clock_in_pin_edit_pin_field).type("5678")
        inSheet<View>(R.id.edit_clock_in_pin_save_button).performClick()
        awaitMessage(activity.getString(R.string.settings_clock_in_pin_update_success))
        assertEquals("5678", server.data.user(STUB_EMPLOYEE_ID)!!.pin)
    }

    @Test
    fun `notifications list the server's requests, and notification settings are saved and shown again, or the refusal shown`() {
        logIn()
        openSettings()
        val saved = activity.getString(R.string.notification_settings_update_success_message)
        open(SettingType.NOTIFICATIONS)
        await("the notifications") { sheetTexts().containsAll(listOf("Sam Patel asked you to cover a shift", "Your holiday request was approved", activity.getString(R.string.settings_root_notifications_counter, 2))) }

        // Closes the notifications sheet before the next entry opens its own.
        sheet!!.dismiss()
        open(SettingType.NOTIFICATION_SETTINGS)
        await("the notification types") { "Changes to my shifts" in sheetTexts() }
        // a save that the server refuses shows its reason, and no success before it
        val messages = mutableListOf<GlobalState?>()
        // Keeps only ShowMessage events, so a success message shown before the refusal would make
        // the list longer than the single expected entry.
        activity.getViewModel<GlobalStatesViewModel>().show.observeForever { if (it is ShowMessage) messages += it }
        // A deleted user makes the server refuse the save with the message awaited below.
        server.data.user(STUB_EMPLOYEE_ID)!!.deleted = true
        inSheet<View>(R.id.notification_settings_save).performClick()
        awaitMessage("No such user")
        // Exactly one message, the refusal, must have been sent.
        assertEquals(listOf(ShowMessage("No such user", false)), messages)
        // Restored so the next save succeeds.
        server.data.user(STUB_EMPLOYEE_ID)!!.deleted = false

        open(SettingType.NOTIFICATION_SETTINGS)
        await("the notification types") { "Changes to my shifts" in sheetTexts() }
        // Email and SMS are toggled. The saved result is push and SMS selected with email not, so
        // email started selected, SMS started off, and push was left as it was.
        row("Changes to my shifts").findViewById<View>(R.id.notification_settings_module_email_button).performClick()
        row("Changes to my shifts").findViewById<View>(R.id.notifications_settings_module_sms_button).performClick()
        inSheet<View>(R.id.notification_settings_shift_reminder_drop_down).performClick()
        // Index 3 is the two-hour choice, as the wait below confirms; the server stores it as 120
        // minutes.
        pickInMaterialDialog(3)
        val twoHours = activity.getString(R.string.notification_settings_shift_reminder_x_hours, 2)
        await("the reminder") { inSheet<TextView>(R.id.notification_settings_shift_reminder_drop_down).text.toString() == twoHours }
        inSheet<View>(R.id.notification_settings_save).performClick()
        awaitMessage(saved)
        server.data.user(STUB_EMPLOYEE_ID)!!.run {
            assertEquals(120, reminderMinutesBefore)
            // rota_updates is the server type behind the row that shows the shift-changes text,
            // whose selected methods are compared in order.
            assertEquals(listOf("push", "sms"), notifications.first { it.type == "rota_updates" }.methods.filter { it.selected }.map { it.method })
        }

        open(SettingType.NOTIFICATION_SETTINGS)
        await("the saved settings") { "Changes to my shifts" in sheetTexts() && inSheet<TextView>(R.id.notification_settings_shift_reminder_drop_down).text.toString() == twoHours }
        // Read back after reopening, in email, push and SMS order, matching what was saved.
        val checked = { id: Int -> row("Changes to my shifts").findViewById<CircleCheckButton>(id).isChecked }
        assertEquals(listOf(false, true, true), listOf(checked(R.id.notification_settings_module_email_button), checked(R.id.notification_settings_module_push_button), checked(R.id.notifications_settings_module_sms_button)))
    }

    @Test
    fun `security has the biometric switch and the sessions, and ending another session removes it on the server`() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The device must report a secure lock and usable biometrics for ENABLE_FINGERPRINT to be
        // visible.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        logIn()
        openSettings()
        assertTrue(pref(SettingType.ENABLE_FINGERPRINT).isVisible)
        // the switch flips the setting, and the check that it asks for keeps it when passed
        for (on in listOf(true, false)) {
            // The first pass turns the switch on and the second turns it off; the switch state
            // changes at once, before the check runs.
            open(SettingType.ENABLE_FINGERPRINT)
            assertEquals(on, (pref(SettingType.ENABLE_FINGERPRINT) as SwitchPreferenceCompat).isChecked)
            // The switch starts LoginActivity with only_check_for_biometrics set, which shows the
            // biometric prompt handled below.
            val check = follow(activity, LoginActivity::class.java)
            assertTrue(check.intent.getBooleanExtra("only_check_for_biometrics", false))
            waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            waitFor("the check to close") { check.isFinishing }
            // Removes the check's intent from the started-activity queue, so the next pass and
            // later peeks see only newer starts.
            shadowOf(activity).nextStartedActivity
            // Once the prompt passes, the stored setting matches the switch.
            assertEquals(on, smallDataRepo.useBiometric)
        }

        open(SettingType.SECURITY_SETTINGS)
        await("the sessions") { "Firefox on Linux" in sheetTexts() }
        // Ends the web session with id web-1 after confirming.
        row("Firefox on Linux").findViewById<View>(R.id.setting_security_log_off).performClick()
        confirmAlert()
        await("the session to end") { server.data.sessions.none { it.info.id == "web-1" } && "Firefox on Linux" !in sheetTexts() }
        // One session remains: the app's own, which the log-out test later sees removed.
        assertEquals(1, server.data.sessions.size)
    }

    @Test
    fun `changing account reloads the app with the picked account`() {
        logIn()
        openSettings()
        // Kept to detect the reload by identity, because a new shell instance means the app was
        // rebuilt for the picked account.
        val before = shell
        activity.findViewById<View>(R.id.toolbar).performClick()
        // Index 1 is the second account; smallDataRepo then holds account 2.
        pickInMaterialDialog(1)
        await("the reload") { shell !== before && shell.view != null }
        assertEquals(2, smallDataRepo.account)
        // Settings are opened again in the new shell before the toolbar title is read.
        showSettings()
        assertEquals("Harbour Bar", activity.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun `help, feedback and about open their pages, and logging out returns to the login`() {
        logIn()
        openSettings()
        // The URL that the WebView in the web-page fragment last loaded, or null while that
        // fragment or its view is absent.
        fun page() = (shell.childFragmentManager.findFragmentByTag("webview_tag")?.view?.findViewById<WebView>(R.id.webView))?.let { shadowOf(it).lastLoadedUrl }
        open(SettingType.HELP_AND_SUPPORT)
        await("the help page") { page() == URLS.SUPPORT.url }
        showSettings()
        open(SettingType.FEEDBACK)
        // The feedback URL carries query parameters that start with the device OS and end with the
        // user id and email.
        await("the feedback page") { page()?.startsWith(URLS.FEEDBACK.url + "?Device-Os=android") == true }
        assertTrue(page()!!.endsWith("&user_id=$STUB_EMPLOYEE_ID&email=alex.carter@example.com"))
        showSettings()
        open(SettingType.APP_VERSION)
        await("the about page") { shell.childFragmentManager.findFragmentByTag("about_app_tag")?.view != null }
        assertTrue(activity.getString(R.string.about_app_version, "3.3.11") in screenTexts(activity))

        showSettings()
        open(SettingType.LOG_OUT)
        confirmAlert()
        // peekNextStartedActivity looks without removing, so repeated polling does not lose the
        // login intent.
        await("the login") { shadowOf(activity).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        // the log-out call goes out as the login opens: the server has it a moment later
        await("the session to end") { server.data.sessions.map { it.info.id } == listOf("web-1") }
    }

    /** Saves the debug tools, waits for the app to reload, and opens the details, which show [name]. */
    private fun saveAndSeeDetailsOf(name: String) {
        // The debug-tools sheet uses the notification_settings_save id for its save button.
        val before = shell
        inSheet<View>(R.id.notification_settings_save).performClick()
        // Saving reloads the app, which shows up as a new shell instance.
        await("the reload") { shell !== before && shell.view != null }
        showSettings()
        open(SettingType.USER_DETAILS)
        await("$name's details") { sheet?.view?.findViewById<TextView>(R.id.user_details_user_name)?.text.toString() == name }
    }

    @Test
    fun `debug tools view the app as another user of the account until turned off`() {
        // Giving the manager this feature makes DEBUG_TOOLS visible for that login.
        server.data.user(STUB_MANAGER_ID)!!.garroToEmployeePro!!.features = listOf("new_admin_app")
        logIn(STUB_MANAGER_EMAIL, STUB_MANAGER_PASSWORD, STUB_MANAGER_TWO_FACTOR_CODE)
        openSettings()
        assertTrue(pref(SettingType.DEBUG_TOOLS).isVisible)
        open(SettingType.DEBUG_TOOLS)
        inSheet<SwitchCompat>(R.id.debug_tools_enable_view_as).performClick()
        // ?: binds tighter than >, so a missing adapter counts as 0; more than one entry means the
        // account's users have loaded.
        await("the users") { inSheet<Spinner>(R.id.debug_tools_input_user_id).adapter?.count ?: 0 > 1 }
        // Selects the entry whose UserDetail has STUB_EMPLOYEE_ID, so the details then show that
        // employee.
        inSheet<Spinner>(R.id.debug_tools_input_user_id).apply { setSelection((0 until adapter.count).first { (adapter.getItem(it) as UserDetail).userId == STUB_EMPLOYEE_ID }) }
        saveAndSeeDetailsOf("Alex Carter")

        // The switch is still on after reopening, so view-as survives the reload; turning it off
        // and saving brings back the manager's own details.
        inSheet<View>(R.id.user_details_cancel).performClick()
        open(SettingType.DEBUG_TOOLS)
        assertTrue(inSheet<SwitchCompat>(R.id.debug_tools_enable_view_as).isChecked)
        inSheet<SwitchCompat>(R.id.debug_tools_enable_view_as).performClick()
        saveAndSeeDetailsOf("Morgan Reed")
    }

    @Test
    fun `a manager's admin web view fetches its web-app token and opens the account's admin page`() {
        logIn(STUB_MANAGER_EMAIL, STUB_MANAGER_PASSWORD, STUB_MANAGER_TWO_FACTOR_CODE)
        // With the manager logged in, the launched activity shows the admin web view and no
        // settings tab is opened.
        activity = launch().get()
        val page = { activity.findViewById<WebView>(R.id.admin_webview)?.let { shadowOf(it).lastLoadedUrl } }
        await("the admin page") { page() != null }
        // single() requires exactly one web-app token to have been issued, and the loaded URL must
        // contain it.
        val token = server.data.webTokens.single()
        assertTrue(page()!!.startsWith("https://portal.teamshifts.example/1"))
        assertTrue(page()!!.contains(token))
        // The bottom menu stays hidden while the admin page is shown.
        assertFalse(activity.findViewById<View>(R.id.fragment_app_bottom_menu).isShown)
    }
}
