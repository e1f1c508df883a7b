/*
 * Builds the clocked-in card and, while a break is open, keeps its break duration updating.
 * createClockedInUIModel picks a shift-based or clock-in-time-based model depending on whether the
 * clocked-in record carries a shift. Both paths share the break and clock-out flags derived from
 * settings and attendance. When a break is open, a once-per-second task on the injected Timer
 * rewrites the break fields of that same LiveData's model and reposts it. Nothing here cancels the
 * Timer.
 */
package com.garroto.ui.dashboard.uimodelcreators

import androidx.lifecycle.MutableLiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceUserClockedInWithShift
import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.dashboard.DashBoardListViewModels.ClockedInUIModel
import com.garroto.ui.dashboard.GenericShiftDetailsUIModel
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * If no Timer is passed, the break duration is never refreshed after the first build. A
 * startBreakTime of 0 means the break start is read from the clocked breaks instead.
 */
class CreateClockedInCardUI(

    private var updateBreakTimeLength: Timer? = null,
    private val settings: ServiceSettings,
    private val userClockedInInfo: ServiceUserClockedInWithShift?,
    private val clockService: DashBoardClockService,
    private val accountHasAttendance: Boolean,
    private val startBreakTime: Long = 0,
) {

    /**
     * Returns an empty LiveData when there is no clocked-in record or mobile clocking is disabled.
     */
    fun createClockedInUIModel(): MutableLiveData<ClockedInUIModel>{
        val clockedUI: MutableLiveData<ClockedInUIModel>  = MutableLiveData<ClockedInUIModel>()

        userClockedInInfo?.let {
            if(settings.mobileClockingEnabled) {
                // Null when no clocked break is open; that null both hides the on-break state and
                // skips the ticking below.
                val lengthOfBreak = getTimePassesSinceBreakStarted(it.breaksClocked, clockService)
                clockedUI.value = if(it.shift != null){
                    createInitClockedInWithShiftUiModel(lengthOfBreak, it.shift!!)
                }else {
                    createInitClockedInWithOutShiftUI(lengthOfBreak, it)
                }
                // The model must already be set before the timer starts, because the task edits
                // data.value in place.
                if(lengthOfBreak != null) startLengthOfBreakTimeUpdate(clockedUI)
            }
        }
        return clockedUI
    }

    private fun createInitClockedInWithOutShiftUI(
        timeOnBreak: String?,
        userClockedInInfo: ServiceUserClockedInWithShift
    ): ClockedInUIModel {
        // With no shift, the date and start time both come from the moment the user clocked in.
        return ClockedInUIModel(
            GenericShiftDetailsUIModel(
                false,
                clockService.getDayDateMonthFromSeconds(userClockedInInfo.inTime),
                null,
                clockService.getShiftStartTimeFromSeconds(userClockedInInfo.inTime)
            ),
            showStartBreak =  settings.attendanceRecordBreaks == "clocked" && accountHasAttendance,
            showOnBreak = !timeOnBreak.isNullOrBlank() && accountHasAttendance,
            breakTime = timeOnBreak ?: "",
            orderStamp = clockService.getTimeAtStartOfDay(),
            showClockOutButton = accountHasAttendance
        )
    }

    private fun createInitClockedInWithShiftUiModel(
        timeOnBreak: String?,
        shift: ServiceShiftExpanded
    ): ClockedInUIModel {
        // The flags match the shift-less model; only the shift details differ.
        return ClockedInUIModel(
            GenericShiftDetailsUIModel(shift, clockService),
            showStartBreak = settings.attendanceRecordBreaks == "clocked" && accountHasAttendance,
            showOnBreak = !timeOnBreak.isNullOrBlank() && accountHasAttendance,
            breakTime = timeOnBreak ?: "",
            orderStamp = clockService.getTimeAtStartOfDay(),
            showClockOutButton = accountHasAttendance
        )
    }

    private fun startLengthOfBreakTimeUpdate(
        data: MutableLiveData<ClockedInUIModel>
    ) {
        // A delay of 0 makes the first refresh run immediately, and it then repeats every 1000 ms
        // on the Timer's thread.
        updateBreakTimeLength?.scheduleAtFixedRate(
            timerTask {
                userClockedInInfo?.let {
                    // Uses startBreakTime when set, otherwise the latest open clocked break
                    val timeOnBreak = if(startBreakTime == 0L){
                        getTimePassesSinceBreakStarted(it.breaksClocked, clockService)
                    }else {
                        clockService.getTimeSinceBreakStarted(startBreakTime)
                    }
                    // The existing model object is mutated and reposted. postValue is used because
                    // this runs off the main thread, where setValue is not allowed.
                    data.value?.showOnBreak = !timeOnBreak.isNullOrBlank() && accountHasAttendance
                    data.value?.breakTime = timeOnBreak ?: ""
                    data.postValue(data.value)
                }
            },
            0, 1000L  /* period*/
        )
    }
}
