/*
 * Carries a password-call success message and the three typed password strings.
 */
package com.garroto.ui.settings.changepassword

sealed class PasswordUiModel {
    data class PasswordCallSuccess(val message: String) :PasswordUiModel()
    data class UpdatePasswordModel(val current :String, val new :String,
                                   val retype:String)
}
