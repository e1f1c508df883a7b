/*
 * Bundles the notification count and resources, feature toggles, user identity and debug-tools
 * flag into one immutable value.
 */
package com.garroto.ui.settings

data class SettingsSetup(
    val numberOfNotifications: Int,
    val resEnum: SettingsNotificationResources,
    val timeAttendanceEnabled: Boolean,
    val accountSelectorEnabled: Boolean,
    val userId: Int,
    val userEmail: String?,
    val currentAccountName: String?,
    val showDebugTools: Boolean,
)
