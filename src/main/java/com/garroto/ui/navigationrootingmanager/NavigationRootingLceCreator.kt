/*
 * Combines the initial content, the shift recheck and the error streams into one Event-wrapped
 * loading, content or error state. It starts as Loading and keeps the user name from the latest
 * initial content.
 */
package com.garroto.ui.navigationrootingmanager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.Event
import com.garroto.utils.ViewLce

class NavigationRootingLceCreator(
    usersName: LiveData<NavigationRootingUiModels.Initialise>,
    reCheckShifts: LiveData<NavigationRootingUiModels.ShiftsToAck>,
    jobError: LiveData<GarroToResponseException>
) : MediatorLiveData<Event<ViewLce<NavigationRootingUiModels>>>() {

    var userName = ""

    init {
        value = Event(ViewLce.Loading())
        addSource(usersName) {
            userName = it.userName
            value = Event(ViewLce.Content(it))
        }
        addSource(reCheckShifts) {
            // A recheck with no unacknowledged shifts emits nothing, so the screen currently shown
            // is not disturbed.
            if (it.unacknowledgedShifts.size > 0)
                value = Event(ViewLce.Content(it))
        }
        addSource(jobError) {
            value = Event(ViewLce.Error(it.message!!, it.code!!))
        }
    }


}
