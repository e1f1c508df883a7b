/*
 * Describes one settings row by type, label and icon id, and maps stored preference keys back to
 * row types through each type's prefName.
 */
package com.garroto.ui.settings

data class SettingsListItem(
    val type: SettingType,
    val name: String,
    val icon: Int
) {
    enum class SettingType {
        // Account
        CHANGE_ACCOUNT { override val prefName: String = "account" },
        
        // About You
        NOTIFICATIONS { override val prefName: String = "notifications" },
        USER_DETAILS { override val prefName: String = "your_details" },
        NOTIFICATION_SETTINGS { override val prefName: String = "notifications_settings" },
        
        // Account Settings
        SECURITY_SETTINGS { override val prefName: String = "security" },
        HELP_AND_SUPPORT { override val prefName: String = "help_and_support" },
        CLOCK_IN_PIN { override val prefName: String = "clock_in_pin" },
        CHANGE_PASSWORD { override val prefName: String = "change_password" },
        ENABLE_FINGERPRINT { override val prefName: String = "enable_fingerprint" },
        LOG_OUT { override val prefName: String = "log_out" },
        
        // About App
        FEEDBACK { override val prefName: String = "app_feedback" },
        DEBUG_TOOLS { override val prefName: String = "debug_tools" },
        APP_VERSION { override val prefName: String = "version_name" };
        
        /**
         * Each constant supplies its own key, and keys must stay distinct because lookup returns
         * the first match in declaration order.
         */
        abstract val prefName: String
        
        companion object {
            /**
             * Compares whole strings case-sensitively, for example "log_out" gives LOG_OUT and
             * "logout" gives null, a value that onSettingSelected ignores.
             */
            fun getSettingItemForPreferenceName(prefName: String) =
                values().find { value -> value.prefName == prefName }
        }
    }
}
