/*
 * Defines three notification methods, each carrying a fixed lowercase name through the abstract
 * methodName.
 */
package com.garroto.ui.settings.notificationsettings

enum class NotificationMethod {
    EMAIL {
        override val methodName = "email"
    },
    PUSH {
        override val methodName = "push"
    },
    SMS {
        override val methodName = "sms"
    };

    abstract val methodName: String
}
