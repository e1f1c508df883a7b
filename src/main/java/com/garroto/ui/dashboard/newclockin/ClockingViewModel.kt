/*
 * Runs a clocking request from the UI. Posting a ClockInRequestUIModel to shiftClockInUi stores it
 * and sets show to Loading. It then switches to a new API request whose results update the stored
 * break start and log success analytics. API errors are logged with the current shift id and
 * merged into show as Error. The error mapper reads the lateinit clockInDetails, so a request must
 * have been posted before an error arrives.
 */
package com.garroto.ui.dashboard.newclockin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garroto.SmallDataRepo
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.dashboard.ClockInRequestUIModel
import com.garroto.ui.dashboard.DashboardAnalytics
import com.garroto.utils.ViewLce
import com.garroto.utils.clock.ClockService
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.map

class ClockingViewModel(
    private val clockInApiService: ClockInApiService,
    internal val clockService: ClockService,
    internal val dashboardAnalytics: DashboardAnalytics,
    internal val smallDataRepo: SmallDataRepo
) : ViewModel() {

    lateinit var clockInDetails: ClockInRequestUIModel

    val shiftClockInUi = MutableLiveData<ClockInRequestUIModel>()

    /**
     * Lets the API service release its jobs when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        clockInApiService.clear()
    }

    /**
     * Passes every error through unchanged after logging analytics for it.
     */
    private val clockInErrors: LiveData<GarroToResponseException> = clockInApiService.onError.map {
        dashboardAnalytics.errorClockIn(
            shiftId = clockInDetails.shift?.shiftId,
            code = it.code,
            urlPath = it.urlPath
        )
        it
    }

    private val shiftClockingSuccess: LiveData<Int?> =
        shiftClockInUi.ourSwitchMap { clockingRequestDetails: ClockInRequestUIModel ->

            clockInDetails = clockingRequestDetails
            // show is declared further down. This lambda runs only when a request is posted, after
            // construction has finished.
            show.value = ViewLce.Loading()

            clockInApiService.makeClockingRequest(clockInInfo = clockingRequestDetails).map {

                // START_BREAK records the current time in seconds as the break start. Every other
                // type, END_BREAK included, clears the stored break.
                when(clockInDetails.clockingType) {
                    ClockingType.START_BREAK -> smallDataRepo.startBreakTime = clockService.getCurrentTimeInSeconds()
                    else -> smallDataRepo.clearAccountShiftBreak()
                }

                dashboardAnalytics.successfulClocking(clockingRequestDetails.shift?.shiftId,
                    clockingRequestDetails.clockingType)

                it
            }
        }


    /**
     * Null and 0 both give null. For example, 90 is passed to clockService.formatBreakTime(90).
     */
    fun formatBreakTime(breakTime: Int?): String? {
        return if (breakTime == null || breakTime == 0) null else clockService.formatBreakTime(breakTime)
    }

    val show = ClockInLceCreator(serviceUserClockedIn = shiftClockingSuccess, error = clockInErrors)
}
