/*
 * Exposes the user's sessions as a view state for the security settings screen. Sessions are
 * fetched once at construction. Deleting a session posts its id, which triggers the delete call
 * and then a fresh fetch. Both results feed the same LceCreator, together with the service's error
 * stream and a loading flag.
 */
package com.garroto.ui.settings.security

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garroto.services.serviceapidatamodels.ServiceSession
import com.garroto.ui.settings.SettingsApiService
import com.garroto.ui.settings.SettingsClockService
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.switchMap

class SecuritySettingsViewModel(private val settingsApiService: SettingsApiService, private val clockService: SettingsClockService) : ViewModel() {

    /**
     * Each posted session id starts a new delete-then-reload chain through the switch map.
     */
    private val deleteRequest = MutableLiveData<String>()
    /**
     * Set only by deleteSession, so the screen shows Loading while a delete is in progress.
     */
    private val loadingIndicator = MutableLiveData<Boolean>()

    // After a session is deleted, reload the session list
    private val deleteSuccess = deleteRequest.ourSwitchMap {sessionId ->
        settingsApiService.deleteSession(sessionId)
          .switchMap {
              settingsApiService.getSessions().ourMap {
                  convertData(it!!)
              }
          }
    }

    /**
     * Converts service sessions to row models. The current session becomes non-cancellable, and
     * accessed_at is turned into relative text by the clock service.
     */
    private  fun convertData(list: List<ServiceSession>) : SecuritySettingsLCEModels.UiModels {
        val uiModels = list.map { session ->
            SecuritySettingsUiModel(session.id,
              PlatformType.getPlatform(session.platform),
              session.device,
              clockService.getLengthOfTimeAgo(session.accessed_at),
              !session.current_session)
        }
        return SecuritySettingsLCEModels.UiModels(uiModels)
    }



    /**
     * The initial session load starts when the view model is created.
     */
    private var sessions = settingsApiService.getSessions().ourMap {
        convertData(it!!)
    }

    /**
     * Relies on sessions and deleteSuccess already holding values, because Kotlin initialises
     * properties in declaration order.
     */
    var show = SecuritySettingsLceCreator(sessions, settingsApiService.onError, deleteSuccess, loadingIndicator)

   fun deleteSession(id : String) {
       // Shows Loading straight away; the state goes back to Content once the reload after the
       // delete emits.
       loadingIndicator.postValue(true)
        deleteRequest.postValue(id)
    }

}
