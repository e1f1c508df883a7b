/*
 * Combines six LiveData sources into one ViewLce state that observers see while this mediator is
 * active. Model emissions become Content and exception emissions become Error with the exception's
 * message, and the latest emission from any source replaces the current value.
 */
package com.garroto.ui.admin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class AdminWebViewLceCreator(
    token: LiveData<WebViewModels.WebViewToken>,
    url: LiveData<WebViewModels.WebViewAddress>,
    accountDetails: LiveData<WebViewModels.AccountDetails>,
    clockingRequest: LiveData<WebViewModels.WebMakeClockingRequest>,
    error: LiveData<GarroToResponseException>,
    errorCreatingClocking: MutableLiveData<GarroToResponseException>
) : MediatorLiveData<ViewLce<WebViewModels>>() {

    init {
        addSource(accountDetails) {
            value = ViewLce.Content(it)
        }
        addSource(token) {
            value = ViewLce.Content(it)
        }
        addSource(url) {
            value = ViewLce.Content(it)
        }
        addSource(clockingRequest) {
            // A null clocking request is ignored, so the previous state stays in place.
            if (it != null) {
                value = ViewLce.Content(it)
            }
        }
        addSource(error) {
            // Each error must carry a non-null message, because the !! assertion throws otherwise.
            value = ViewLce.Error(it.message!!)
        }
        addSource(errorCreatingClocking) {
            value =
                ViewLce.Error(it.message!!)
        }
    }
}
