/*
 * Turns one service notification preference into the UI model for its settings section, finding
 * the email, push and sms method entries by name and copying each one's disabled, reason and
 * selected flags. The error LiveData, account sms flag and update callback are passed through
 * unchanged, so sections built with the same arguments share them.
 */
package com.garroto.ui.settings.notificationsettings

import androidx.lifecycle.MutableLiveData

import com.garroto.services.serviceapidatamodels.ServiceUser

fun createNotificationSettingsUiModel(
    serviceNotificationPref: ServiceUser.ServiceNotification,
    errorLiveData: MutableLiveData<String>,
    smsEnabled: Boolean,
    updateNotificationMethod: (NotificationType, NotificationMethod, Boolean) -> Unit
) : NotificationSettingsUiModel {


    // first throws NoSuchElementException when no entry has the name, so the service data must
    // list all three methods; with duplicate names only the earliest entry is used.
    val emailMethodData = serviceNotificationPref.methods
        .first { it.method == NotificationMethod.EMAIL.methodName }
    val pushMethodData = serviceNotificationPref.methods
        .first { it.method == NotificationMethod.PUSH.methodName }
    val smsMethodData = serviceNotificationPref.methods
        .first { it.method == NotificationMethod.SMS.methodName }

    // Null disabled reasons become empty strings, matching the model's defaults.
    return NotificationSettingsUiModel(
        notificationDescription = serviceNotificationPref.description,
        errorMessage = errorLiveData,
        notificationType = NotificationType
            .findTypeForServiceDescription(
                serviceNotificationPref.type
            ),
        emailDisabled = emailMethodData.disabled,
        emailDisabledReason = emailMethodData.disabledReason ?: "",
        emailSelected = emailMethodData.selected,
        pushDisabled = pushMethodData.disabled,
        pushDisabledReason = pushMethodData.disabledReason ?: "",
        pushSelected = pushMethodData.selected,
        smsDisabled = smsMethodData.disabled,
        smsDisabledReason = smsMethodData.disabledReason ?: "",
        smsSelected = smsMethodData.selected,
        updatePref = updateNotificationMethod,
        smsEnabledOnAccount = smsEnabled
    )
}
