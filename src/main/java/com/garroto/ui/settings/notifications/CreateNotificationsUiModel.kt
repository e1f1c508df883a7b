/*
 * Turns one service notification into the row model the notifications list shows. It formats the
 * seconds timestamp through the clock service and chooses where a tap on the row leads.
 */
package com.garroto.ui.settings.notifications

import com.garroto.globalstate.GlobalState
import com.garroto.services.serviceapidatamodels.ServiceRequestNotification
import com.garroto.ui.deeplinking.createNavigation
import com.garroto.ui.settings.SettingsClockService

fun createNotificationsUiModel(
    notification: ServiceRequestNotification,
    clockService: SettingsClockService
): NotificationUiModel {
    return notification.let {
        val time = getTimeString(it.time, clockService)
        val image = it.image
        val link = it.link ?: ""
        val text = it.text
        val colour = it.colour
        val icon = it.icon

        // A deep-link destination is built only when both type and link are non-empty; otherwise
        // NavToSettings is used, which the fragment treats as close-without-navigating.
        val nav =
            if (notification.type.isNullOrEmpty() || notification.link.isNullOrEmpty())
                GlobalState.GlobalNavigationModel.NavToSettings()
            else createNavigation(
                notification.type!!,
                notification.link!!,
                "${notification.data}"
            )


        NotificationUiModel(time, text, image, link, colour, icon, nav)
    }
}

private fun getTimeString(notificationTime: Long?, clock: SettingsClockService): String {
    // A null time gives an empty string instead of a formatted date.
    return notificationTime?.let { clock.getDateAndTimeFromSeconds(it) }
        ?: ""
}
