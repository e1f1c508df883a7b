/*
 * These are the states the view model wraps in Lce content for the dialog: the preference rows, a
 * signal that saving finished, and the reminder and phone prompt settings.
 */
package com.garroto.ui.settings.notificationsettings

import androidx.annotation.StringRes

sealed class NotificationSettingsLCEModels {
    data class UiModels(val preferenceUiModels: List<NotificationSettingsUiModel>) :
        NotificationSettingsLCEModels()

    object UpdateComplete : NotificationSettingsLCEModels()

    /**
     * A phoneNumberPromptRes of zero tells the dialog to keep its current prompt text.
     */
    data class UiDependencies(
        val shiftRemindersEnabled: Boolean,
        val shiftReminderOption: ShiftReminderOptions,
        val displayPhoneNumberPrompt: Boolean,
        @StringRes val phoneNumberPromptRes: Int
    ) : NotificationSettingsLCEModels()
}
