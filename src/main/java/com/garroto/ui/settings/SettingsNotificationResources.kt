/*
 * Chooses the notifications row's icon and title resources depending on whether any notifications
 * exist, with each constant supplying its own drawable and string ids.
 */
package com.garroto.ui.settings

import com.garroto.R

enum class SettingsNotificationResources {
    NO_NOTIFICATIONS {
        override val iconDrawableId = R.drawable.ic_settings_root_notifications_grey_background
        override val titleStringId = R.string.settings_root_notifications
    },
    SOME_NOTIFICATIONS {
        override val iconDrawableId = R.drawable.ic_settings_root_notifications_with_flag_grey_background
        override val titleStringId = R.string.settings_root_notifications_counter
    };
    
    companion object {
        /**
         * Only exactly 0 maps to NO_NOTIFICATIONS, and any other count, negative included, maps to
         * SOME_NOTIFICATIONS.
         */
        fun getResEnumForNumberOfNotifications(numberOfNotifications: Int) =
            if (numberOfNotifications == 0) NO_NOTIFICATIONS else SOME_NOTIFICATIONS
    }
    
    abstract val iconDrawableId: Int
    abstract val titleStringId: Int
}
