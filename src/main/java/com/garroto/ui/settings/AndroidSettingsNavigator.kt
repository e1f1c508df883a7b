/*
 * Turns settings menu actions into screens. Most actions show a dialog or fragment on the host
 * fragment's activity. Account switching, logout, biometrics and the about, help and feedback
 * pages instead go to the shared GlobalStatesViewModel as global events. The activity is taken
 * once when the navigator is built and reused by every show call, so the navigator must be built
 * while the fragment is attached.
 */
package com.garroto.ui.settings

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garroto.R
import com.garroto.SmallDataRepo
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.globalstate.GlobalState
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.ui.settings.changepassword.ChangePasswordDialogFragment
import com.garroto.ui.settings.clockinpin.ClockInPinFragment
import com.garroto.ui.settings.debugtools.DebugToolsFragment
import com.garroto.ui.settings.notifications.NotificationsFragment
import com.garroto.ui.settings.notificationsettings.NotificationSettingsDialogFragment
import com.garroto.ui.settings.security.SecuritySettingsDialogFragment
import com.garroto.ui.settings.userdetails.UserDetailsDialogFragment
import com.garroto.utils.createDialog
import com.garroto.utils.extensions.android.show
import com.garroto.utils.extensions.android.showSingleSelectDialog

class AndroidSettingsNavigator(private val smallDataRepo: SmallDataRepo, private val fragment: Fragment, private val globalEvents: GlobalStatesViewModel) : SettingsNavigator {

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so building
     * this navigator before attachment fails at construction.
     */
    private val requiredActivity: FragmentActivity = fragment.requireActivity()

    override fun toAccountSelector(serviceAccounts: List<ServiceAccount>?) {
        // A null list shows no dialog at all; an empty list is passed on to the dialog unchanged.
        if (serviceAccounts != null) {
            // null when no account's id matches the stored account; the dialog then starts with none selected.
            val selected = serviceAccounts.firstOrNull { it.id == smallDataRepo.account }
            // Accounts are listed by name, and choosing one sends its id and name to changeAccount
            // rather than writing SmallDataRepo directly.
            fragment.showSingleSelectDialog(
                serviceAccounts,
                selected,
                { command -> command.name },
                 { localAccount ->
                    globalEvents.changeAccount(
                        localAccount.id,
                        localAccount.name
                    )
                })
        }
    }


    override fun toLogUserOut() {
        val alertDialog = AlertDialog.Builder(requiredActivity)

        val title = fragment.resources.getString(R.string.settings_logout_title)

        val message = fragment.resources.getString(R.string.settings_logout_text)

        // The first callback logs out through the shared view model and the second is a no-op.
        alertDialog.createDialog(title, message, { globalEvents.logout()}, {})

    }

    override fun toNotifications() {
        NotificationsFragment().show(requiredActivity)
    }

    override fun toUserDetails() {
        UserDetailsDialogFragment().show(requiredActivity)
    }

    override fun toNotificationSettings() {
        NotificationSettingsDialogFragment().apply {
            // The message is looked up through the dialog fragment itself when the callback fires,
            // which needs that fragment still attached to a context.
            this.setOnSuccessCallback {
                globalEvents.showSuccessEvent(this.getString(R.string.notification_settings_update_success_message))
            }
        }.show(requiredActivity)
    }

    override fun toClockInPin() {
        ClockInPinFragment().show(requiredActivity)
    }

    override fun toChangePassword() {
        ChangePasswordDialogFragment().show(requiredActivity)
    }

    override fun toAboutGarroTo() {
        globalEvents.navigateToFeature(GlobalState.GlobalNavigationModel.NavToAboutApp)
    }

    override fun toDebugTools() {
        DebugToolsFragment().show(requiredActivity)
    }

    override fun toSecuritySettings() {
        SecuritySettingsDialogFragment().show(requiredActivity)
    }

    override fun toggleBiometrics() {
        globalEvents.toggleBioMetrics()
    }

    override fun toHelpAndSupport() {
        globalEvents.navigateToFeature(GlobalState.GlobalNavigationModel.NavToWebView(GlobalPayLoad.WebPayLoads.HelpAndSupport))
    }

    override fun toFeedBack(userId: Int, email: String?) {
        // Feedback carries the user id and the possibly null email into the web view payload.
        globalEvents.navigateToFeature(GlobalState.GlobalNavigationModel.NavToWebView(GlobalPayLoad.WebPayLoads.FeedBack(userId, email)))

    }
}
