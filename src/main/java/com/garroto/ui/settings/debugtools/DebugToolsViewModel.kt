/*
 * Turns the service's view-as response into display models and hands them, the enabled flag and
 * the service's error stream to one DebugToolsLce for the screen; the service's clear() runs when
 * the view model is cleared.
 */
package com.garroto.ui.settings.debugtools

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garroto.services.AuthRepo
import com.garroto.ui.settings.debugtools.DebugToolsModels.IsViewAsEnabled
import com.garroto.ui.settings.debugtools.DebugToolsModels.ViewAsModel
import com.garroto.ui.settings.debugtools.DebugToolsModels.ViewAsModels
import com.snakydesign.livedataextensions.map

class DebugToolsViewModel(
        private val smallDataRepo: AuthRepo,
        private val debugToolsApiService: DebugToolsApiService
) : ViewModel() {

    /**
     * Starts out holding a fresh IsViewAsEnabled, so observers get the current flag at once.
     */
    var setViewAsEnabled = MutableLiveData<IsViewAsEnabled>().apply { value = IsViewAsEnabled() }

    /**
     * Each user name joins first and last name with one space; a null users list stays null rather
     * than becoming empty.
     */
    private val showAs = debugToolsApiService.getViewAs().map { serviceViewAsList ->
        ViewAsModels(
                serviceViewAsList.map { viewAsModel ->
                    ViewAsModel(
                            viewAsModel.id,
                            viewAsModel.users?.map { userDetail ->
                                ViewAsModel.UserDetail(userDetail.id,
                                "${userDetail.firstName} ${userDetail.lastName}") }
                    )
                }
        )
    }

    var show = DebugToolsLce(
            showAs = showAs,
            viewAsEnabled = setViewAsEnabled,
            onError = debugToolsApiService.onError
    )

    override fun onCleared() {
        super.onCleared()
        debugToolsApiService.clear()
    }

}
