/*
 * Builds the leave requests screen state. Each refresh fetches leaves from the API service and
 * keeps those starting in the future. It turns them into list item models and passes these to
 * LeaveRequestsUiLceCreator, along with an emptiness flag and the service's errors. Construction
 * starts the first fetch, reset starts another, and clearing the view model clears the service's
 * jobs.
 */
package com.garroto.ui.leave.leaverequests

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.ui.leave.LeaveClockService
import com.garroto.ui.leave.LeaveStatusType
import com.garroto.ui.leave.LeaveType
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels
import com.garroto.utils.buildLeaveItemTitle
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.getDaysAndHolidays
import com.garroto.utils.getLeaveItemIcon
import com.snakydesign.livedataextensions.switchMap

class LeaveRequestsViewModel(private val leaveRequestApiService: LeaveRequestsApiService, clockService: LeaveClockService) : ViewModel() {

  private val refresh = MutableLiveData<Boolean>()

  /**
   * Each refresh value calls the service again and switches to the LiveData it returns, because
   * that object can change between calls.
   */
  private val leaveRequests = refresh.switchMap {
    leaveRequestApiService.getLeaveRequestAsync()
  }

  private val filteredLeaveRequests = leaveRequests.ourMap { listOfLeaves: List<ServiceLeave> ->
    listOfLeaves.filter {
      // Leaves whose start date is not in the future are dropped.
      clockService.checkDateIsInFuture(it.startDate)
    }.map { leave ->
      leave.dates.getDaysAndHolidays().let {
        MyLeaveListUiModels.LeaveRequestItemUiModel(buildLeaveItemTitle(clockService, leave.startDate, leave.endDate, leave.startAmPm, leave.endAmPm),
          leave.type.name,
          LeaveType.getLeaveType(leave.type.id).icon,
          "#${leave.type.colour}",
          LeaveStatusType.getLeaveStatusType(leave.status),
          getLeaveItemIcon(leave.adminMessage, leave.userMessage),
          leave.id,
          clockService.dateMonthYearFromMills(clockService.secondsToMillis(leave.requestedAt)),
          leave.userMessage,
          leave.adminExpand?.let { "${it.firstName} ${it.lastName}" } ?: "",
          leave.adminMessage,
          it.second,
          it.first)
      }
    }
  }

  /**
   * True when no future leave remains, which sets LeaveRequestsUIContent.noLeavesForThisPeriod.
   */
  private val noLeaveForThisPeriod = filteredLeaveRequests.ourMap { it.isEmpty() }
  val show = LeaveRequestsUiLceCreator(filteredLeaveRequests, leaveRequestApiService.onError, noLeaveForThisPeriod)

  init {
    // postValue queues the first fetch, which runs once the show chain is observed.
    refresh.postValue(true)
  }

  fun reset() {
    // Shows Loading again before the next request's result replaces the old content.
    show.reset()
    refresh.postValue(true)
  }

  override fun onCleared() {
    super.onCleared()
    // Clears the service's jobs when the view model is destroyed.
    leaveRequestApiService.clear()
  }
}
