/*
 * Merges the notification and error streams into one loading/content/error state. It starts as
 * Loading, and whichever source emits last sets either Content with the list or Error with the
 * exception's message.
 */
package com.garroto.ui.settings.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class NotificationsLceCreator(
    notifications: LiveData<List<NotificationUiModel>>,
    error: LiveData<GarroToResponseException>
) : MediatorLiveData<ViewLce<List<NotificationUiModel>>>() {


    init {
        value = ViewLce.Loading()

        addSource(error) {
            value = ViewLce.Error(it.message!!)
        }
        addSource(notifications) {
            value = ViewLce.Content(it)
        }
    }
}
