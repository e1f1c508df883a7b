/*
 * States the launcher's view model emits: a main display type, or login with an optional reason.
 */
package com.garroto.ui.mainuserstatusmanager

sealed class UserStateViewModels {
    data class MainActivityStateModel(val displayType: DisplayType) : UserStateViewModels()
    data class ShowLogin(val reason: String? = null) : UserStateViewModels()
}
