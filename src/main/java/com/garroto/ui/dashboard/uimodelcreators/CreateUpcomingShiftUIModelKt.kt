package com.garroto.ui.dashboard.uimodelcreators

import androidx.lifecycle.MutableLiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.dashboard.DashBoardListViewModels.UpComingShiftUIModel
import com.garroto.ui.dashboard.GenericShiftDetailsUIModel

//Presents the first of the user's next shifts, skipping the first one if it starts within one day plus the early clock in minutes
fun createUpComingShiftUIModel(
    usersNext2Shifts: List<ServiceShiftExpanded>,
    clockService: DashBoardClockService,
    settings: ServiceSettings
): MutableLiveData<UpComingShiftUIModel> {
    val next2ShiftsUiModel = MutableLiveData<UpComingShiftUIModel>()
    // This is a copy, so dropping the first shift leaves the caller's list unchanged.
    val shiftList = usersNext2Shifts.toMutableList()
    // With earlyClockInMinutes at 10, the first shift is dropped if it starts within 1450 minutes
    // of now. Only the first shift is checked.
    shiftList.firstOrNull()?.apply {
        // 1440 minutes is one day
        if (startTime <= clockService.getCurrentTimeInSecondsPlusMinutes(settings.earlyClockInMinutes + 1440)) {
            // A shift starting within this window is not shown as the upcoming shift
            shiftList.remove(shiftList.first())
        }
    }

    // Only the first remaining shift becomes the model. If none remain, no value is set.
    shiftList.toList().map {

        UpComingShiftUIModel(
            GenericShiftDetailsUIModel(
                it,
                clockService
            ),
            orderStamp = it.startTime
        )

    }.firstOrNull()?.let { next2ShiftsUiModel.value = it }

    return next2ShiftsUiModel

}
