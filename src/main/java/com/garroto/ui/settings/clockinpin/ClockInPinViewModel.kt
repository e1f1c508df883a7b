/*
 * Reads the user from getMe and maps a null pin to the placeholder. saveNewPin feeds
 * makeUpdateRequest, which saves the PIN under the loaded user's id and maps the reply the same
 * way. The loaded PIN, the save result and the service's onError feed one Lce stream.
 */
package com.garroto.ui.settings.clockinpin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.services.servicesendapidatamodels.ServiceSendUserPIN
import com.garroto.ui.settings.SettingsApiService
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap

class ClockInPinViewModel(private val settingsApiService: SettingsApiService): ViewModel() {

    private val me = settingsApiService.getMe()
    private val clockInPin = me.ourMap { it.pin ?: NULL_PIN_PLACEHOLDER }

    private val makeUpdateRequest = MutableLiveData<String>()
    private val savePinSuccess = makeUpdateRequest.ourSwitchMap { newPin ->
        me.ourSwitchMap { me ->
            settingsApiService.saveNewPIN(me.id, ServiceSendUserPIN(pin = newPin)).ourMap { it.pin ?: NULL_PIN_PLACEHOLDER }
        }
    }

    val show = ClockInPinLceCreator(clockInPin, savePinSuccess, settingsApiService.onError)

    fun saveNewPin(newPin: String) {
        // postValue can be called from any thread. Several calls made before the main thread runs
        // may collapse into only the last PIN.
        makeUpdateRequest.postValue(newPin)
    }
}
