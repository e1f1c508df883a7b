/*
 * Shapes shifts into display rows and acknowledges them in batches of up to 100 ids. setData fills
 * ui. Each acknowledge call emits STARTED_BATCH and then either emits FINISHED or sends one batch.
 * That batch's request goes into success, so the LCE creator can report BATCH_DONE when the
 * request answers. The next batch is sent only on another acknowledge call.
 */
package com.garroto.ui.rotas.acknowledgement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.ui.rotas.RotasApiService
import com.garroto.ui.rotas.allrotas.AllRotasClockService
import com.garroto.ui.rotas.allrotas.UnacknowledgedShiftDetails
import com.garroto.utils.async.LiveDataApiRequest

import okhttp3.ResponseBody

class AcknowledgementViewModel(
    private val allRotasClockService: AllRotasClockService,
    private val rotasApiService: RotasApiService
) : ViewModel() {

    val BATCH_SIZE = 100
    var startIndex = 0
    var size = 0
    val list = mutableListOf<Int>()

    private val ui = MutableLiveData<List<UnacknowledgedShiftDetails>>()
    private val batches =
        MutableLiveData<AcknowledgementViewModels.AcknowledgementStatus>()
    private val success = MutableLiveData<LiveDataApiRequest<ResponseBody>>()

    val show = AcknowledgementLCECreator(ui, batches, rotasApiService.onError, success)

    /**
     * size is set at once, but ui changes only after postValue lands. acknowledgeShifts reads
     * ui.value with !!, so the posted list must have arrived first.
     */
    fun setData(data: List<ServiceShiftExpanded>) {
        size = data.size
        ui.postValue(data.map {
            val index = allRotasClockService.getLeaveListDate(it.startTime)
            UnacknowledgedShiftDetails(
                index,
                it.location?.name,
                it.role?.name,
                it.role?.colour?.let { "#$it" },
                allRotasClockService.formatTimeFromSeconds(it.startTime),
                allRotasClockService.formatTimeFromSeconds(it.endTime),
                it.id,
                "${it.user.firstName} ${it.user.lastName}"
            )
        })
    }

    fun acknowledge() {
        batches.value =
            AcknowledgementViewModels.AcknowledgementStatus.STARTED_BATCH
        if (startIndex >= size) {
            batches.value =
                AcknowledgementViewModels.AcknowledgementStatus.FINISHED
        } else acknowledgeShifts()
    }

    /**
     * With 250 rows, successive calls send rows 0–99, 100–199 and 200–249, and a fourth call
     * reports FINISHED. With 40 rows, one call sends all of them and the next call finishes.
     */
    private fun acknowledgeShifts() {
        if (size <= BATCH_SIZE) {
            list.addAll(ui.value!!.map {
                it.id
            })
            startIndex = size
        } else {
            list.clear()
            for (i in 0 until BATCH_SIZE) {
                if (startIndex < size) list.add(ui.value!![startIndex++].id)
            }
        }
        // The request body maps "shifts" to the id list.
        val map = hashMapOf<String, List<Int>>().apply {
            put(
                "shifts",
                list
            )
        }
        success.value = rotasApiService.acknowledgeShifts(map)
    }
}
