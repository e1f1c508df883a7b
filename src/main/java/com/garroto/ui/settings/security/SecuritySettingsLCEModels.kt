/*
 * States the view model emits: a loading marker, a completion marker, or the sessions to list.
 */
package com.garroto.ui.settings.security

sealed class SecuritySettingsLCEModels {
    object Loading : SecuritySettingsLCEModels()
    object CallCompleted : SecuritySettingsLCEModels()
    data class UiModels(val preferenceUiModels: List<SecuritySettingsUiModel>) : SecuritySettingsLCEModels()
}
