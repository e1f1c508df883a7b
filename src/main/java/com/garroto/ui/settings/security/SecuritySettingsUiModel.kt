/*
 * Holds one session row's display data, including relative last-active text and whether it can be
 * logged off.
 */
package com.garroto.ui.settings.security

data class SecuritySettingsUiModel(val id: String,
                                   val platform: PlatformType,
                                   val deviceName: String,
                                   val lastActive: String,
                                   val cancellable: Boolean)
