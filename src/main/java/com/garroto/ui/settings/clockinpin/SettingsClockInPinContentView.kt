/*
 * State for the PIN view: the current PIN and whether saving has finished.
 */
package com.garroto.ui.settings.clockinpin

data class SettingsClockInPinContentView(
        val currentPin: String = "",
        val saveComplete: Boolean = false
)
