/*
 * Merges the filtered list, the empty flag and API errors into one Loading, Content or Error state
 * for the screen. It starts in Loading. It emits Content on each data change once the empty flag
 * is known, and keeps that content so a code 600 error can fall back to it.
 */
package com.garroto.ui.leave.leaverequests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels
import com.garroto.utils.ViewLce

class LeaveRequestsUiLceCreator(
  private val filteredLeaveRequests: LiveData<List<MyLeaveListUiModels.LeaveRequestItemUiModel>>,
  onError: LiveData<GarroToResponseException>,
  private val noLeaveForThisPeriod: LiveData<Boolean>)
  : MediatorLiveData<ViewLce<LeaveRequestsUIContent>>() {

  /**
   * Last emitted content, kept for the code 600 fallback.
   */
  private var lastLeaveRequests: LeaveRequestsUIContent? = null

  init {
    this.value = ViewLce.Loading()

    addSource(filteredLeaveRequests) { checkContentIsReady() }
    addSource(noLeaveForThisPeriod) { checkContentIsReady() }
    addSource(onError) {
      // The error is always emitted first, and message!! throws if the exception has no message.
      value = ViewLce.Error(it.message!!)
      // On error code 600, fall back to the last loaded content if there is any
      if (it.code == 600) {
        if (lastLeaveRequests != null) value = ViewLce.Content(lastLeaveRequests!!)
      }
    }
  }

  private fun checkContentIsReady() {
    // Content waits only on the empty flag, and a missing list becomes empty. For example, flag
    // true with no list yields Content(empty list, true).
    val leaveList = filteredLeaveRequests.value ?: listOf()
    noLeaveForThisPeriod.value?.also {
      LeaveRequestsUIContent(leaveList, it).apply {
        lastLeaveRequests = this
        value = ViewLce.Content(this)
      }
    }
  }

  fun reset() {
    // Puts the screen back in Loading until the next data change emits Content.
    value = ViewLce.Loading()
  }
}
