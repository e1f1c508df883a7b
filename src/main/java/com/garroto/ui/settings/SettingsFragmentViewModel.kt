/*
 * Builds the settings screen state and turns taps on settings rows into navigator calls. Accounts,
 * the user profile, the current account and notifications are requested from SettingsApiService
 * when the view model is created. They are nested with ourSwitchMap and ourMap into one
 * SettingsSetup, which SettingsLceCreator pairs with the service's error stream. onSettingSelected
 * reads the cached values of accounts and of that setup.
 */
package com.garroto.ui.settings

import androidx.lifecycle.ViewModel
import com.garroto.SmallDataRepo
import com.garroto.ui.settings.SettingsListItem.SettingType
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap

private const val TIME_ATTENDANCE_KEY = "time_attendance"
/**
 * The comparison is strictly greater, so one account disables the account selector and two or more
 * enable it.
 */
private const val WHEN_TO_SHOW_ACCOUNT_SELECTION = 1

class SettingsFragmentViewModel(private val settingsNavigator: SettingsNavigator, private val settingsApiService: SettingsApiService, sharedPrefs: SmallDataRepo) :
    ViewModel() {
    
    //calls
    private val accounts = settingsApiService.getAccounts()
    internal val me = settingsApiService.getMe()
    /**
     * Looks up the account whose id is stored in sharedPrefs.account.
     */
    private val currentAccount = settingsApiService.getAccountForId(sharedPrefs.account)
    
    //mapping
    private val timeAttendanceEnabled = currentAccount.ourMap { it.services.contains(TIME_ATTENDANCE_KEY) }
    internal val notifications = settingsApiService.getNotifications()
    
    /**
     * Three notifications give numberOfNotifications 3 and SOME_NOTIFICATIONS, and zero gives
     * NO_NOTIFICATIONS. Debug tools show only for an admin garroToEmployeePro. The account name
     * comes from sharedPrefs, not from currentAccount.
     */
    private val initialSetup = accounts.ourSwitchMap { accountList ->
        timeAttendanceEnabled.ourSwitchMap { timeAttendanceEnabled ->
            notifications.ourSwitchMap { notificationList ->
                me.ourMap { me ->
                    SettingsSetup(
                        numberOfNotifications = notificationList.size,
                        resEnum = SettingsNotificationResources.getResEnumForNumberOfNotifications(
                            notificationList.size
                        ),
                        timeAttendanceEnabled = timeAttendanceEnabled,
                        accountSelectorEnabled = accountList.size > WHEN_TO_SHOW_ACCOUNT_SELECTION,
                        userId = me.id,
                        userEmail = me.email,
                        currentAccountName = sharedPrefs.accountName,
                        showDebugTools = me.garroToEmployeePro?.admin ?: false
                    )
                }
            }
        }
    }
    
    /**
     * Starts as Loading, then holds the latest setup or error.
     */
    val show = SettingsLceCreator(initialSetup, settingsApiService.onError)
    
    fun onSettingSelected(settingType: SettingType?) {
        // Every SettingType has a branch, so else only catches null, such as
        // getSettingItemForPreferenceName returns for an unknown key. Account switching re-checks
        // the count and does nothing before the accounts load.
        when (settingType) {
            // Account
            SettingType.CHANGE_ACCOUNT -> accounts.value?.let { accountList ->
                if (accountList.size > WHEN_TO_SHOW_ACCOUNT_SELECTION) settingsNavigator.toAccountSelector(accountList)
            }
            
            // About You
            SettingType.DEBUG_TOOLS -> settingsNavigator.toDebugTools()
            SettingType.NOTIFICATIONS -> settingsNavigator.toNotifications()
            SettingType.USER_DETAILS -> settingsNavigator.toUserDetails()
            SettingType.NOTIFICATION_SETTINGS -> settingsNavigator.toNotificationSettings()
            
            // Staff Button
            SettingType.CLOCK_IN_PIN -> settingsNavigator.toClockInPin()
            
            // Account Settings
            SettingType.CHANGE_PASSWORD -> settingsNavigator.toChangePassword()
            SettingType.HELP_AND_SUPPORT -> settingsNavigator.toHelpAndSupport()
            SettingType.SECURITY_SETTINGS -> settingsNavigator.toSecuritySettings()
            SettingType.LOG_OUT -> settingsNavigator.toLogUserOut()
            
            // About App
            SettingType.APP_VERSION -> settingsNavigator.toAboutGarroTo()
            // Uses the latest setup's id and email, and does nothing while the setup has no value.
            SettingType.FEEDBACK -> this.initialSetup.value?.let { settingValue -> settingsNavigator.toFeedBack(settingValue.userId, settingValue.userEmail) }
            SettingType.ENABLE_FINGERPRINT -> settingsNavigator.toggleBiometrics()
            
            else -> {}
        }
    }
    
    override fun onCleared() {
        super.onCleared()
        // Calls clear on the shared service when the view model is discarded.
        settingsApiService.clear()
    }
}
