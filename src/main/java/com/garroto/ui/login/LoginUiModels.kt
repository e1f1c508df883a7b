/*
 * Defines the content states: an auth status wrapper, or a level-check completion signal.
 */
package com.garroto.ui.login

sealed class LoginUiModels {
    data class AuthStatusModel(val status:LoginViewModel.AuthStatus):LoginUiModels()

    object LevelCheckComplete:LoginUiModels()
}
