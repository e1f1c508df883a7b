/*
 * Turns the service's settings and errors into screen state: settings become tab flags in a
 * content state, error messages become an error state, and both feed show. Clearing the view model
 * clears the service.
 */
package com.garroto.ui.rotas

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.ourMap

class RotasViewModel(private val rotasApiService: RotasApiService) : ViewModel() {

    private val settings = rotasApiService.getSettings()
    /**
     * The middle flag is inverted, so it is true when employees may see others.
     */
    private val fragsToShow: LiveData<ViewLce.Content<RotasTabsUiModel>> = settings.ourMap { settings ->
        ViewLce.Content(
            RotasTabsUiModel(
                settings.openShiftClaimingEnabled,
                !settings.employeesCanOnlySeeSelf,
                settings.availabilityEmployeesCanEdit
            )
        )
    }

    private val error = rotasApiService.onError.ourMap { ViewLce.Error<RotasTabsUiModel>(it.message!!) }

    val show = RotasFragLceCreator(fragsToShow, error)

    override fun onCleared() {
        super.onCleared()
        rotasApiService.clear()
    }

}
