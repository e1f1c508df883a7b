package com.garroto.analytics

/**
 * cloudwatch holds the reported event string, so renaming one changes what is recorded for that
 * event. The enabled flag travels with each entry, and GarroToAnalyticsLogger.log forwards
 * events without checking it.
 */
enum class EventNames(val cloudwatch: String, val enabled: Boolean) {
    GOTO_LEAVE_DETAILS("dashboard-goto-leave-details", false),
    GOTO_SHIFT_DETAILS("dashboard-goto-shift-details", false),
    SHOWING_CLOCKING("dashboard-showing-clocking", false),
    SUCCESS_CLOCKING("dashboard-clocking-success", false),
    ERROR_CLOCKING("dashboard-clocking-error", false),
    DENIED_LOCATION_PERMISSION("dashboard-denied-location-permission", false),
    ERROR_LOADING("dashboard-loading-error", false),

    PUSH_NOTIFICATION_RECEIVED("notifications-push-received", false),
    JSON_PARSING_ERROR_NOTIFICATIONS("notifications-json-parsing-error", false),
    ERROR_DESERIALISING("error-deserialising", false),
    NAVIGATE_FROM_NOTIFICATION("notifications-navigate-from-notification", false),

    /**
     * Only opening is enabled; the matching close event is not.
     */
    LOGGED_IN_USER_OPENED_APP("app-opened", true),
    LOGGED_IN_USER_CLOSED_APP("app-closed", false),

    // Biometrics events
    BIOMETRIC_ENABLED("biometric-enabled", true),       // when the user enables biometric authentication
    BIOMETRIC_DISABLED("biometric-disabled", true),   // when the user disables biometric authentication

    BIOMETRIC_LOGIN_CANCELLED("biometric-login-cancelled", true), // when the user cancels the biometric authentication dialog

    BIOMETRIC_TOGGLE_CANCELLED("biometric-toggle-cancelled", true), // when the user cancels the toggle of biometric authentication

    BIOMETRIC_LOGIN_SUCCESS("biometric-login-success", true), // when the user successfully authenticates using biometric authentication

    BIOMETRIC_LOGIN_ERROR("biometric-login-error", true), // when there is an error during biometric authentication
    BIOMETRIC_LOGIN_ABANDONED("biometric-login-abandoned", true),

    // Auth events
    AUTH_FAIL("auth-fail", true),
}
