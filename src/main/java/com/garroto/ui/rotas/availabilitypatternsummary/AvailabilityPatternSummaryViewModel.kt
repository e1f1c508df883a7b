/*
 * Runs the deletion of an availability pattern and exposes its view state through show. Posting an
 * id to deletePattern feeds the in-progress flag and, through the ourSwitchMap chain, the service
 * delete call, whose result becomes deleteComplete; show merges both streams into Loading or
 * Content.
 */
package com.garroto.ui.rotas.availabilitypatternsummary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garroto.ui.rotas.availability.AvailabilityApiService
import com.garroto.ui.rotas.availability.models.AvailabilityUiModels
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayUiModel
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap

class AvailabilityPatternSummaryViewModel(private val availabilityApiService: AvailabilityApiService) : ViewModel() {

    private val deletePattern = MutableLiveData<Int>()
    /**
     * Derived from the current id: true whenever an id has been posted.
     */
    private val deleteInProgress: LiveData<Boolean> = deletePattern.ourMap { it != null }
    private val deleteComplete: LiveData<CallCompleted> = deleteInProgress.ourSwitchMap {
        deletePattern.ourSwitchMap {
            it?.let {
                availabilityApiService.deleteAvailabilityPattern(it).ourMap { it }
            }
        }
    }

    val show = AvailabilityPatternSummaryLceCreator(deleteInProgress, deleteComplete)

    fun deletePattern(patternId: Int) {
        deletePattern.postValue(patternId)
    }

    fun getDaysWithTimes(patternModel: AvailabilityUiModels.AvailabilityPatternUiModel)
            : List<AvailabilityPatternDayUiModel> {
        // Keeps only days that have at least one availability time, so a pattern with no times
        // gives an empty list.
        return patternModel.patternDayModels.filter { it.availabilityTimesUiModels.isNotEmpty() }
    }
}
