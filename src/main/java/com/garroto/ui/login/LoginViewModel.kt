/*
 * Drives the login screen with MutableLiveData triggers. login and requestResetPassword reject
 * blank input by posting to loginError; otherwise they post a value whose ourSwitchMap starts the
 * matching LoginApiService request. requestUserLevelCheck starts a getMe check the same way.
 * LoginLCECreator merges the error, login, reset, admin-check and loading streams, together with
 * loginApiService.onError, into show. onCleared hands cleanup to loginApiService.clear.
 */
package com.garroto.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.R
import com.garroto.SmallDataRepo
import com.garroto.services.AuthRepo
import com.garroto.services.servicesendapidatamodels.ServiceSendUserResetPassword
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.GetResourceString
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.garroto.utils.livedata.nonNull
import com.snakydesign.livedataextensions.emptyLiveData

class LoginViewModel(private val loginApiService: LoginApiService, val repo: AuthRepo, val smallDataRepo: SmallDataRepo, private val getResourceString: GetResourceString) : ViewModel() {

    data class Credentials(val username: String, val password: String, val twoFactorCode: String? = null)
    enum class AuthStatus { AUTHORIZED, UNAUTHORIZED, PASSWORD_RESET_ACCEPTED }

    /**
     * Set to true in login once the credentials pass the blank checks.
     */
    private val showLoading = emptyLiveData<Boolean>()

    @Suppress("RedundantModalityModifier")
    private final val checkUserAdmin = MutableLiveData<Boolean?>().apply { value = null }

    @Suppress("RedundantModalityModifier")
    private final val userIsAdmin: LiveData<LoginUiModels.LevelCheckComplete> = checkUserAdmin.nonNull().ourSwitchMap {
                                                                                                        checkUserAdmin.postValue(null)
                                                                                                        loginApiService.getMe().ourMap {
                                                                                                            // The getMe result itself is discarded, and only its
                                                                                                            // arrival becomes LevelCheckComplete.
                                                                                                            LoginUiModels.LevelCheckComplete
                                                                                                        }
                                                                                                      }

    private final val credentials = MutableLiveData<Credentials>()
    private final val resetPasswordModel = MutableLiveData<ServiceSendUserResetPassword>()
    /**
     * Each posted reset model starts a password reset, and a completed call is reported as
     * PASSWORD_RESET_ACCEPTED.
     */
    private final val resetPassword : LiveData<LoginUiModels.AuthStatusModel> = resetPasswordModel.ourSwitchMap { loginApiService.resetPassword(it).ourMap { LoginUiModels.AuthStatusModel(AuthStatus.PASSWORD_RESET_ACCEPTED) } }
    private final val authFromCredentials = credentials.ourSwitchMap {
        loginApiService.logUserInWithNamePassword(it.username, it.password, it.twoFactorCode).ourMap {
            var authStatus: AuthStatus = AuthStatus.UNAUTHORIZED
            // A twoFactorSession in the response sets AUTHORIZED and skips storing any key or
            // account.
            it.twoFactorSession?.let {
                authStatus = AuthStatus.AUTHORIZED
            } ?: run {
                // When there is no twoFactorSession, apiKey must be present, because !! throws if
                // it is null.
                repo.apikey = it.apiKey!!
                it.accounts?.let {
                    // Prefer the previously selected account, otherwise fall back to the first one
                    val account = it.find { it.id == repo.account } ?: it.first()
                    // Example: with saved account 7 and account ids 3 and 7, account 7 is kept;
                    // with ids 3 and 5, the first one, 3, is chosen. An empty list makes first()
                    // throw.
                    repo.account = account.id
                    smallDataRepo.apply {
                        accountName = account.name
                        this.account = account.id
                        this.biometricNeedsToBePassed = false
                    }
                }
            }
            LoginUiModels.AuthStatusModel(authStatus)
        }
    }
    private final val loginError = emptyLiveData<GarroToResponseException>()

    final val show = LoginLCECreator(loginError, authFromCredentials, resetPassword, userIsAdmin, loginApiService.onError, showLoading)

    fun login(enteredCredentials: Credentials) {
        //Check fields for empty input
        val error: GarroToResponseException? = if(enteredCredentials.username.isEmpty())
            GarroToResponseException(USERNAME_BLANK_CODE, getResourceString.getStringFromResource(R.string.login_no_email_error))
        else if(enteredCredentials.password.isEmpty())
            GarroToResponseException(PASSWORD_BLANK_CODE, getResourceString.getStringFromResource(R.string.login_no_password_error))
        else
            null
        // Posts at most one error, checking username before password, so if both are blank only
        // USERNAME_BLANK_CODE is reported. Otherwise it posts the credentials to start login and
        // shows loading.
        error?.run {
            loginError.postValue(this)
        } ?: run {
            credentials.postValue(enteredCredentials)
            // This is assigned through value, so it must run on the main thread, unlike the
            // postValue calls.
            showLoading.value = true
        }
    }

    fun requestUserLevelCheck() {
        checkUserAdmin.postValue(true)
    }

    /**
     * An empty user returns false and posts EMAIL_BLANK_CODE with the login email message. A
     * return of true means the reset request was posted.
     */
    fun requestResetPassword(user: String) : Boolean {
        if(user.isEmpty()) {
            loginError.postValue(GarroToResponseException(EMAIL_BLANK_CODE, getResourceString.getStringFromResource(R.string.login_no_email_error)))
            return false
        } else {
            resetPasswordModel.postValue(ServiceSendUserResetPassword(user))
            return true
        }
    }

    override fun onCleared() {
        super.onCleared()
        loginApiService.clear()
    }
}
