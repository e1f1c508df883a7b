/*
 * Shows the settings screen from a preference XML and fills it in when the view model emits
 * content. It sets the app version summary, the visibility of the clock-in PIN and debug tools
 * items, the toolbar's account name and click listener, the account switch menu item, and the
 * notifications title. Preference taps, the account switch menu item and toolbar taps all go to
 * the view model's onSettingSelected. Errors go to the shared global state view model. The toolbar
 * listener is set on content, cleared in onPause and set again in onResume once content exists.
 */
package com.garroto.ui.settings

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.garroto.R
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseFeatureFragment
import com.garroto.ui.biometrics.RotaBiometricManager
import com.garroto.ui.navigationrootingmanager.NavigationRootingFragment
import com.garroto.ui.settings.SettingsListItem.SettingType
import com.garroto.utils.ViewLce
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SettingsFragment : PreferenceFragmentCompat(), BaseFeatureFragment {

    override val featureTag: String = "settings_tag"

    private val globalEvents: GlobalStatesViewModel by sharedViewModel()

    /**
     * Resolved on first access by casting parentFragment, so this fragment must sit inside a
     * NavigationRootingFragment; the view model below is built with this navigator.
     */
    private val settingsNavigator: SettingsNavigator by inject { parametersOf(parentFragment as NavigationRootingFragment, globalEvents) }

    private val viewModel: SettingsFragmentViewModel by viewModel { parametersOf(settingsNavigator) }

    // Tapping the toolbar's account name opens the account selector.
    private val changeAccountOnClick = View.OnClickListener { viewModel.onSettingSelected(SettingType.CHANGE_ACCOUNT) }

    private val bioMetricsManager: RotaBiometricManager by inject { parametersOf(this) }

    /**
     * Stays null until onCreateOptionsMenu runs, so setting its visibility before then has no
     * effect.
     */
    private var accountSwitchButton: MenuItem? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_root, rootKey)

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)

        // Runs after the preferences are inflated, since findPreference needs the hierarchy to
        // exist.
        biometricsDisplay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.show.observe(viewLifecycleOwner) {
            when (it) {
                is ViewLce.Content -> initialSetup(it.content)
                is ViewLce.Error -> {
                    globalEvents.showErrorMessage(it.error)
                }
                else -> Unit
            }
        }
    }

    private fun biometricsDisplay() {
        findPreference<Preference>(SettingType.ENABLE_FINGERPRINT.prefName)?.apply {
            isVisible = bioMetricsManager.areBiometricsAvailable()
            // Cleared first so that only the biometric case shows a subtext.
            summary = ""

            if (bioMetricsManager.usingBiometrics()) {
                title = getString(R.string.settings_root_enable_biometric_text)
                summary = getString(R.string.settings_root_enable_biometric_subtext)
            } else {
                title = getString(R.string.settings_root_enable_pattern_text)
            }
        }
    }

    private fun initialSetup(setup: SettingsSetup) {
        findPreference<Preference>(SettingType.APP_VERSION.prefName)
            ?.summary = getString(R.string.settings_root_app_version_number, "3.3.11", 181)

        findPreference<Preference>(SettingType.CLOCK_IN_PIN.prefName)?.isVisible = setup.timeAttendanceEnabled
        findPreference<Preference>(SettingType.DEBUG_TOOLS.prefName)?.isVisible = setup.showDebugTools
        // The toolbar belongs to the activity, so the click listener set here is removed in
        // onPause and set again in onResume.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.also { toolbar ->
            toolbar.title = setup.currentAccountName

            toolbar.setTitleTextAppearance(toolbar.context, R.style.settings_toolbar_style)

            toolbar.setOnClickListener(changeAccountOnClick)
        }

        accountSwitchButton?.isVisible = setup.accountSelectorEnabled

        renderNotificationPreference(setup)
    }

    override fun onResume() {
        super.onResume()

        // Reattaches only once content has been shown, matching the first attach in initialSetup.
        if (viewModel.show.value is ViewLce.Content) {
            activity?.findViewById<Toolbar>(R.id.toolbar)?.setOnClickListener(changeAccountOnClick)
        }
    }

    override fun onPause() {
        // Cleared before super.onPause so taps on the activity's toolbar do not reach this view
        // model while the fragment is paused.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.also { toolbar ->
            toolbar.setOnClickListener(null)
        }

        super.onPause()
    }

    private fun renderNotificationPreference(setup: SettingsSetup) {
        findPreference<Preference>(SettingType.NOTIFICATIONS.prefName)?.apply {
            // The title string comes from the setup's enum and is formatted with the notification
            // count.
            title = getString(setup.resEnum.titleStringId, setup.numberOfNotifications)

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_settings_root_notifications_grey_background)
            }
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Keys with no matching SettingType are ignored, and the default handling still runs for
        // every preference.
        SettingType.getSettingItemForPreferenceName(preference.key)?.let {
            viewModel.onSettingSelected(it)
        }

        return super.onPreferenceTreeClick(preference)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_settings_account_change, menu)

        accountSwitchButton = menu.findItem(R.id.settings_account_switch)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.settings_account_switch) {
            viewModel.onSettingSelected(SettingType.CHANGE_ACCOUNT)
        }

        return super.onOptionsItemSelected(item)
    }
}
