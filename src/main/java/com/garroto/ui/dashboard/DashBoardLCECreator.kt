/*
 * Combines many LiveData sources into one ViewLce state for the dashboard list. The state starts
 * as Loading, and an error replaces it with Error. Most list-item sources add their items to one
 * shared accumulated list. That list is then re-sorted by orderStamp and emitted as Content.
 * Clocking requests, refresh signals and user details instead set Content holding only their
 * single item. They leave the accumulated list untouched, so the next list-item emission shows the
 * full list again.
 */
package com.garroto.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.Event
import com.garroto.utils.ViewLce

class DashBoardLCECreator(
    openShifts: LiveData<DashBoardListViewModels.OpenShiftsUIModel?>,
    nextShift: MutableLiveData<DashBoardListViewModels.NextShiftUIModel>,
    upComingShift: MutableLiveData<DashBoardListViewModels.UpComingShiftUIModel>,
    leaves: LiveData<DashBoardListViewModels.LeaveItemUIModel?>,
    clockInWithOutShift: LiveData<DashBoardListViewModels.ClockInWithOutShiftUIModel>,
    currentShiftClockIn: LiveData<List<DashBoardListViewModels.ShiftClockingUIModel>>,
    currentShiftClockEdIn: MutableLiveData<DashBoardListViewModels.ClockedInUIModel>,
    clockUserInViewModel: LiveData<Event<MakeClockingRequest>>,
    refreshDashboard: MutableLiveData<ResetDashboard>,
    userDetails: LiveData<UserDetails>,
    error: LiveData<GarroToResponseException>
) : MediatorLiveData<ViewLce<List<DashboardView>>>() {

    /**
     * This list is shared by every list-item source, and emitList emits this same instance each
     * time.
     */
    private val dashboardItems = mutableListOf<DashBoardListViewModels>()

    init {

        // This Loading state stays until the first source emits.
        this.value = ViewLce.Loading()

        // The error replaces any list on screen. Because of !!, the exception must carry a
        // non-null message.
        this.addSource(error) { this.value = ViewLce.Error(it.message!!) }

        this.addSource(openShifts) {
            // Null emissions are ignored, so nothing is added or emitted.
            if (it != null) {
                this.dashboardItems.add(it)
                this.emitList()
            }
        }

        this.addSource(leaves) {
            if (it !=null) {
                this.dashboardItems.add(it)
                this.emitList()
            }
        }

        this.addSource(currentShiftClockIn) {
            when {
                // An empty list neither changes nor re-emits the state. Otherwise every element is
                // appended.
                it.isNotEmpty() -> {
                    this.dashboardItems.addAll(it)
                    this.emitList()
                }
            }
        }

        // Update the break time of the existing clocked-in item, or add the item if there is none yet
        this.addSource(currentShiftClockEdIn) {
            (this.dashboardItems.find { item -> item is DashBoardListViewModels.ClockedInUIModel } as? DashBoardListViewModels.ClockedInUIModel)?.breakTime = it.breakTime
            // After the first clocked-in item is added, it keeps its identity and later emissions
            // only copy breakTime into it.
            if (this.dashboardItems.find { item -> item is DashBoardListViewModels.ClockedInUIModel } == null)
                this.dashboardItems.add(it)
            // The list is re-emitted even when only the break time changed, so observers see the
            // update.
            this.emitList()
        }

        this.addSource(clockInWithOutShift) {
            this.dashboardItems.add(it)
            this.emitList()
        }


        this.addSource(nextShift) {
            this.dashboardItems.add(it)
            this.emitList()
        }

        this.addSource(upComingShift) {
            this.dashboardItems.add(it)
            this.emitList()
        }


        this.addSource(clockUserInViewModel) {
            // Each Event yields its content once. A repeat delivery gives null and no emission.
            it.getContentIfNotHandled()?.let {content ->
               this.value = ViewLce.Content(listOf(content))
            }

        }

        this.addSource(refreshDashboard) {
            this.value = ViewLce.Content(listOf(it))
        }

        this.addSource(userDetails) {
            this.value = ViewLce.Content(listOf(it))
        }
    }

    private fun emitList() {
        // Sorting is skipped for zero or one item. sortBy is stable, so stamps 3, 1, 2 become 1,
        // 2, 3, and equal stamps keep their insertion order.
        if (this.dashboardItems.size > 1)
            this.dashboardItems.sortBy { it.orderStamp }
        this.value = ViewLce.Content(this.dashboardItems)
    }

}
