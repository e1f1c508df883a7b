/*
 * Drives the my-leave screen as a chain of LiveData. A refresh signal loads the user, then the
 * settings, then the current leave date. From that date come the leaves, the leave overview and
 * the holiday allowance, which are merged into one list of UI models. The list's values, its
 * header title, an empty flag and readyToEmit all feed MyLeaveUiLceCreator. Moving between years
 * or resetting clears readyToEmit and show first, then pushes a new date or refresh value so the
 * chain runs again.
 */
package com.garroto.ui.leave.myleave

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.ui.leave.LeaveClockService
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.createHolidayOverViewUIModel
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.createLeaveListItemViewUIModel
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.switchMap
import java.io.Serializable

class MyLeaveViewModel(
  private val leaveApiService: MyLeaveApiService,
  private val clock: LeaveClockService
) : ViewModel() {

  private val refresh: MutableLiveData<Boolean> = MutableLiveData()

  init {
    // Posting true starts the first load. Every later post from reset re-runs the whole chain from
    // the user fetch down.
    refresh.postValue(true)
  }

  private val userAsync: LiveData<ServiceUser> = refresh.switchMap {
    leaveApiService.getUserAsync()
  }

  /**
   * Settings are requested only after a user value arrives, and again for each new user.
   */
  private val settings: LiveData<ServiceSettings> = userAsync.switchMap {
    leaveApiService.getSettingsAsync()
  }

  /**
   * The leave date is built from the leave-year start day and month in the settings. Because
   * leaves switch-map on this value, any new date rebuilds the list.
   */
  private val currentLeaveDate: LiveData<String> = settings.ourMap {
    clock.createLeaveDate(it.leaveYearStartDay, it.leaveYearStartMonth)
  }

  private val leaveCurrentBetweenDatesTitle = currentLeaveDate.ourMap {
    "$it - ${clock.getLeaveNextYear(it)}"
  }

  private val readyToEmit = MutableLiveData<Boolean>()

  // Holiday overview followed by the user's leave items for the selected leave year
  private val leaves: LiveData<List<MyLeaveListUiModels>> = userAsync.ourSwitchMap { currentUser ->
    currentLeaveDate.ourSwitchMap { leaveDate ->
      val year = clock.getLeaveYearFromLeaveFormat(leaveDate).toInt()
      // The range runs from the current leave date to the next one, and only the current user's id
      // is sent.
      leaveApiService.getLeavesAsync(
        clock.getCurrentLeaveDateApiFormat(leaveDate),
        clock.getNextLeaveDateApiFormat(leaveDate),
        listOf(currentUser.id)
      ).ourSwitchMap { leavesList ->
        leaveApiService.getLeaveOverviewAsync(year)
          .ourSwitchMap { leaveOverView ->
            leaveOverView.first { it.user.id == currentUser.id }.let { myLeaveOverview ->
              leaveApiService.getHolidayAllowanceAsync(year, currentUser.id)
                .ourMap { userHolidayLeaveStats ->
                   mutableListOf<MyLeaveListUiModels>().apply {
                     // The holiday overview models go first and the leave items follow.
                     // readyToEmit is set only after both are added, inside the same apply.
                     addAll(createHolidayOverViewUIModel(userHolidayLeaveStats, myLeaveOverview))
                     addAll(createLeaveListItemViewUIModel(leavesList, clock))
                     readyToEmit.value = true
                   }.toList()
                }
            }
          }
      }
    }
  }

  private val switchToRequests = MutableLiveData<Boolean>()
  /**
   * This is true when the list holds no LeaveListItemUiModel, for example when it has only
   * overview entries.
   */
  private val noLeaveForThisPeriod = leaves.ourMap {
    it.none {  it is MyLeaveListUiModels.LeaveListItemUiModel }
  }

  /**
   * onError comes from the API service, so failures of any request in the chain surface through
   * show.
   */
  val show = MyLeaveUiLceCreator(
    currentLeaveDate = leaveCurrentBetweenDatesTitle,
    leaves = leaves,
    noLeaveForThisPeriod = noLeaveForThisPeriod,
    settings = settings,
    readyToEmit = readyToEmit,
    switchToRequests = switchToRequests,
    onError = leaveApiService.onError
  )

  /**
   * readyToEmit and show are cleared before refresh is posted, so show waits for the rebuilt list.
   */
  fun reset() {
    readyToEmit.value = false
    show.reset()
    refresh.postValue(true)
  }

  /**
   * This does nothing until a leave date exists. Setting the decreased date re-runs the leaves
   * chain for the previous year.
   */
  fun previousCurrentLeaveDate() {
    currentLeaveDate.value?.let {
      readyToEmit.value = false
      show.reset()
      (currentLeaveDate as MutableLiveData).value = clock.decreaseLeaveDate(it)
    }
  }

  fun nextCurrentLeaveDate() {
    currentLeaveDate.value?.let {
      readyToEmit.value = false
      show.reset()
      (currentLeaveDate as MutableLiveData).value = clock.increaseLeaveDate(it)
    }
  }

  /**
   * Clearing the service when the ViewModel ends releases the shared jobs of all pending requests.
   */
  override fun onCleared() {
    super.onCleared()
    leaveApiService.clear()
  }

  /**
   * Only LeaveRequestDenied is handled, and any other payload, including null, is ignored.
   */
  fun runFromGlobalEvent(payload: Serializable?) {
    when (payload){
      is GlobalPayLoad.LeavePayLoads.LeaveRequestDenied -> {
        switchToRequests.value = true
      }
    }
  }

}
