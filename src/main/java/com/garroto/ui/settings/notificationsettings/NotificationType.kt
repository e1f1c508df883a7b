/*
 * Maps each notification row to the type string the server uses, and looks up a constant from that
 * string.
 */
package com.garroto.ui.settings.notificationsettings

/**
 * NotificationType helps us group together users updated notification preferences
 * Each notification type corresponds to a row in the UI.
 *
 */
enum class NotificationType {
    ROTA_UPDATES {
        override val typeName = "rota_updates"
    }

    , OPEN_SHIFTS {
        override val typeName = "open_shifts_available"
    }

    , LEAVE_REQUEST {
        override val typeName = "leave_replies"
    }

    , SWAP_REQUEST {
        override val typeName = "swap_unavailability_replies"
    }

    , OTHER_EMPLOYEES {
        override val typeName = "employee_requests"
    }

    , SHIFTS_REMINDERS {
        override val typeName = "shift_reminders"
    }

    , CLOCK_IN_REMINDERS{
        override val typeName = "clock_in_reminders"
    };

    /**
     * Used as the key of the view model's method map and compared exactly against server strings.
     */
    abstract val typeName: String

    companion object {
        /**
         * Linear, case-sensitive search over all constants: "shift_reminders" returns
         * SHIFTS_REMINDERS, while an unknown string returns null.
         */
        fun findTypeForServiceDescription(desc: String): NotificationType? {
            values().forEach {
                if (it.typeName == desc) {
                    return it
                }
            }
            return null
        }
    }
}
