/*
 * Runs the change-password screen. Each request method sets a loading flag and posts a trigger.
 * Each trigger is chained through ourSwitchMap into getMe and then a reset or save call on
 * settingsApiService. Success results become PasswordCallSuccess messages, and local checks post
 * to validationError. These, plus the service's onError, feed the one ChangePasswordLceCreator
 * exposed as show.
 */
package com.garroto.ui.settings.changepassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.R
import com.garroto.services.servicesendapidatamodels.ServiceSendChangeUserPassword
import com.garroto.services.servicesendapidatamodels.ServiceSendUserResetPassword
import com.garroto.ui.settings.SettingsApiService
import com.garroto.utils.GetResourceString
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap

class ChangePasswordViewModel(settingsApiService :SettingsApiService,
                            private val getResourceString :GetResourceString) :
    ViewModel() {

    private val updatePassword = MutableLiveData<PasswordUiModel.UpdatePasswordModel>()
    private val showLoading = MutableLiveData<Boolean>()

    private val validationError :MutableLiveData<String> = MutableLiveData()

    private val passwordReset = MutableLiveData<Boolean>()

    /**
     * Each posted passwordReset value starts a fresh chain: fetch the current user, then request a
     * reset for that user's e-mail.
     */
    private val resetPassword = passwordReset
        .ourSwitchMap {
            settingsApiService.getMe()
                .ourSwitchMap { user ->
                    // No reset request is sent when the user has no e-mail; an error is shown instead
                    user.email?.let {
                        settingsApiService.resetPassword(ServiceSendUserResetPassword(it))
                            .ourMap { PasswordUiModel.PasswordCallSuccess(getResourceString.getStringFromResource(R.string.change_password_reset_success)) }
                    } ?: run {
                        validationError.postValue(getResourceString.getStringFromResource(R.string.change_password_no_email_error))
                        null
                    }
                }
        }

    /**
     * The match check runs only after getMe returns. For example, new "abc" with retype "abc"
     * sends a save with user.id, while "abc" with "abd" posts the mismatch message.
     */
    private val saveNewPassword = updatePassword
        .ourSwitchMap  { updateModel ->
            settingsApiService.getMe()
                .ourSwitchMap {
                        user ->
                     if(updateModel.new == updateModel.retype )
                         settingsApiService.saveNewPassword(ServiceSendChangeUserPassword(user.id,
                             updateModel.current,
                             updateModel.new))
                             .ourMap { PasswordUiModel.PasswordCallSuccess(getResourceString.getStringFromResource(R.string.change_password_new_password_success)) }
                     else {
                         validationError.postValue(getResourceString.getStringFromResource(R.string.change_password_password_mismatch_error))
                         null
                     }
                }
        }

    /**
     * Must stay below the derived LiveData fields, since property initializers run in order and
     * these are passed in as sources.
     */
    val show = ChangePasswordLceCreator(saveNewPassword,
        resetPassword,
        settingsApiService.onError,
        showLoading,
        validationError)

    fun requestResetPassword(){
        // Setting value emits Loading at once on the main thread, while the posted trigger is
        // delivered later.
        showLoading.value = true
        passwordReset.postValue(true)
    }

    fun requestSaveNewPassword(currentPass :String, newPass: String, reTypePass :String) {
        showLoading.value = true
        updatePassword.postValue(PasswordUiModel.UpdatePasswordModel(currentPass, newPass, reTypePass))
    }
}
