/*
 * Merges five LiveData streams into one view state for the notification settings screen. It starts
 * as Loading, and each later emission replaces the state. Models, dependencies and update
 * completions become Content, while error strings and network exceptions become Error, so the
 * latest emission from any source wins.
 */
package com.garroto.ui.settings.notificationsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class NotificationSettingsLceCreator(uiModels:LiveData<NotificationSettingsLCEModels.UiModels>,
                                     preferenceErrorMessage:LiveData<String>,
                                     networkError:LiveData<GarroToResponseException>,
                                     updateComplete:LiveData<NotificationSettingsLCEModels.UpdateComplete>,
                                     uiDependencies:LiveData<NotificationSettingsLCEModels.UiDependencies>
):MediatorLiveData<ViewLce<NotificationSettingsLCEModels>>() {

    init {
        // This is set before any source is added, so observers see Loading until the first
        // emission.
        value=ViewLce.Loading()

        addSource(uiModels) { value = ViewLce.Content(it) }
        addSource(updateComplete) { value = ViewLce.Content(it) }
        addSource(preferenceErrorMessage){ value = ViewLce.Error(it)}
        addSource(networkError) { value = ViewLce.Error(it.message!!)}
        addSource(uiDependencies) { value = ViewLce.Content(it) }
    }
}
