/*
 * Loads the user, their account and the app settings, and combines them into LiveData streams for
 * the notification settings screen: prompt and reminder state in uiDependencies, and one row model
 * per notification type in preferenceModels. Building the row models also fills
 * notificationTypeMethodMap with each type's selected methods. updateMethods then edits that map
 * as the user toggles switches. saveChanges sends the map with the chosen reminder minutes to the
 * server, and the reply becomes UpdateComplete. All streams, plus errors, go to
 * NotificationSettingsLceCreator as show.
 */
package com.garroto.ui.settings.notificationsettings

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garroto.R
import com.garroto.SmallDataRepo
import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.servicesendapidatamodels.ServiceSendUserNotificationPreferences
import com.garroto.ui.settings.SettingsApiService
import com.garroto.utils.mutableMap
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap

class NotificationSettingsViewModel(
    settingsApiService: SettingsApiService,
    sharedPreferences: SmallDataRepo
) : ViewModel() {

    internal val errorLiveData = MutableLiveData<String>()

    internal val user = settingsApiService.getMe()
    internal val account = settingsApiService.getAccountForId(sharedPreferences.account)
    private val settings = settingsApiService.getSettings()
    /**
     * Starts from the option matching the user's stored minutes and is later overwritten directly
     * by updateShiftReminderOption.
     */
    internal val reminderOption = user.mutableMap { ShiftReminderOptions.reminderOptionForDuration(it?.reminderMinutesBefore) }

    /**
     * Because the switch maps are nested, a new value from any of the four sources produces a
     * fresh UiDependencies.
     */
    private val uiDependencies = settings.ourSwitchMap { serviceSettings ->
        account.ourSwitchMap { serviceAccount ->
            user.ourSwitchMap { user ->
                reminderOption.ourMap { currentReminderOption ->
                    NotificationSettingsLCEModels.UiDependencies(serviceSettings.remindersEnabled, currentReminderOption, shouldDisplayPrompt(user, serviceAccount), promptResource(user))
                }
            }
        }
    }

    private val preferenceModels = settings.ourSwitchMap { serviceSettings ->
        user.ourSwitchMap { user ->
            account.ourMap { serviceAccount ->
                val alwaysEmail = serviceAccount.services.contains(NotificationMethod.SMS.methodName)
                // Each rebuild also resets this type's entry in notificationTypeMethodMap to the
                // server's selection, which discards unsaved toggles for that type.
                val notificationModels = user.notifications.mapTo(ArrayList()) {
                    initMethodMap(it)
                    createNotificationSettingsUiModel(it, errorLiveData, alwaysEmail, updateMethods)
                }

                // Only the displayed list is filtered: the reminder type's entry stays in the
                // method map and is still sent on save.
                val modifiedList = if (!serviceSettings.remindersEnabled) {
                    notificationModels.filter { it.notificationType != NotificationType.SHIFTS_REMINDERS }.toMutableList()
                } else {
                    notificationModels
                }
                NotificationSettingsLCEModels.UiModels(modifiedList)
            }
        }
    }

    private val notificationTypeMethodMap = HashMap<String, MutableList<String>>()

    /**
     * Changes the map in place only for types already added by initMethodMap; a type with no entry
     * is ignored.
     */
    internal val updateMethods: (NotificationType, NotificationMethod, Boolean) -> Unit = { notificationType: NotificationType, method: NotificationMethod, toggleState: Boolean ->
        notificationTypeMethodMap[notificationType.typeName]?.run {
            if (toggleState) {
                add(method.methodName)
            } else {
                remove(method.methodName)
            }
        }

        notificationTypeMethodMap[notificationType.typeName]
    }

    private val saveChanges = MutableLiveData<Boolean>()

    /**
     * Each posted value sends one update with the full map and the reminder minutes, not just the
     * changed entries. Nothing is sent while the user is not loaded, and the update completes only
     * when the server has answered.
     */
    private val saveCall = saveChanges.ourSwitchMap {
        // The posted value itself is ignored, so any post triggers a save of the current state.
        user.value?.run { settingsApiService.updateNotificationPreferences(id, ServiceSendUserNotificationPreferences(HashMap(notificationTypeMethodMap), reminderOption.value!!.minutes)) }
    }

    private val updateComplete = saveCall.ourMap { NotificationSettingsLCEModels.UpdateComplete }

    fun saveChanges() {
        saveChanges.postValue(true)
    }

    val show = NotificationSettingsLceCreator(
        preferenceModels,
        errorLiveData,
        settingsApiService.onError,
        updateComplete,
        uiDependencies
    )

    /**
     * postValue delivers on the main thread, so several calls before delivery leave only the last
     * option.
     */
    fun updateShiftReminderOption(selectedOption: ShiftReminderOptions) {
        reminderOption.postValue(selectedOption)
    }

    @StringRes
    internal fun promptResource(user: ServiceUser): Int {
        // Example: phoneValid true with phoneConfirmed null gives the not-confirmed prompt,
        // because only an explicit true counts as confirmed.
        return if (!user.phoneValid) {
            R.string.notification_settings_phone_invalid_prompt
        } else if (user.phoneValid and (user.phoneConfirmed != true)) {
            R.string.notification_settings_phone_not_confirmed_prompt
        } else {
            // 0 means no prompt text.
            0
        }
    }

    internal fun shouldDisplayPrompt(user: ServiceUser, account: ServiceAccount): Boolean {
        var needsPrompt = false
        // A prompt is needed only when the phone is invalid or unconfirmed and the account offers
        // SMS; a valid, confirmed phone always gives false.
        if (!user.phoneValid or (user.phoneConfirmed != true)) {
            needsPrompt = account.services.contains(NotificationMethod.SMS.methodName)
        }

        return needsPrompt
    }

    internal fun initMethodMap(notificationType: ServiceUser.ServiceNotification) {
        val type = notificationType.type
        val notificationPreferences = notificationType.methods
        // Keeps only the names of selected methods, so a type whose two methods have only the
        // first selected maps to a one-element list.
        val methods = notificationPreferences.filter { it.selected }.map { it.method }
        notificationTypeMethodMap[type] = methods.toMutableList()
    }

}
