package com.garroto.ui.settings.notificationsettings

import androidx.lifecycle.MutableLiveData

/**
 * Ui Model for the single notification preference section to display the app user
 */
data class NotificationSettingsUiModel(

    /**
     * Text field to describe notification preferences
     */
    val notificationDescription: String,

    /**
     * A global error message string
     */
    val errorMessage: MutableLiveData<String>,

    /**
     * Model of the notification type of the notification preferences
     */
    val notificationType: NotificationType?,


    /**
     * Bool indicator for the email switch in the UI
     */
    val emailSelected: Boolean,
    /**
     * Bool indicator for enabling/disabling
     * the email switch in the UI
     */
    val emailDisabled: Boolean = false,

    /**
     * The reason why the email switch is disabled (in the UI)
     */
    val emailDisabledReason: String = "",
    /**
     * Bool indicator for the push switch in the UI
     */
    val pushSelected: Boolean,
    /**
     * Bool indicator for enabling/disabling
     * the push switch in the UI
     */
    val pushDisabled: Boolean = false,
    /**
     * The reason why the push switch is disabled (in the UI)
     */
    val pushDisabledReason: String = "",

    /**
     * Bool indicator for the sms switch in the UI
     */
    val smsSelected: Boolean,
    /**
     * Bool indicator for enabling/disabling
     * the sms switch in the UI
     */
    val smsDisabled: Boolean = false,

    /**
     * The reason why the sms switch is disabled (in the UI)
     */
    val smsDisabledReason: String = "",

    /**
     * Whether sms notifications are enabled on the account
     */
    val smsEnabledOnAccount: Boolean,



    /**
     * The partial function to update the notification method
     * for the single notification preference section
     */
    val updatePref: (NotificationType, NotificationMethod, isEnabled: Boolean) -> Unit
)
