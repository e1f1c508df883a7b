/*
 * Drives the open-shifts screen by turning dates and filter values from the caller into one merged
 * `show` stream built by OpenShiftsLceCreator. Setting initDate rebuilds the paging setup, and
 * list state, locations, the paged list and page errors are all derived from that setup.
 * calendarDataDate feeds listBuilder for calendar data. Break, location and empty-day filters from
 * filterRepo drive filtering and repositioning. The empty inputs emit nothing until set, so one of
 * initForTimestamp, setStartDateFromCalendar or buildListOfOpenShifts must run before any list
 * appears.
 */
package com.garroto.ui.rotas.openshifts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garroto.ui.customviews.calendar.StartOfWeek
import com.garroto.ui.filtering.FilterRepo
import com.garroto.ui.global.OneShotRepo
import com.garroto.ui.rotas.LocationItemUiModel
import com.garroto.ui.rotas.RotasApiService
import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.openshifts.listbuilder.GarroToOpenShiftsListBuilderForCalendar
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.distinctUntilChanged
import com.snakydesign.livedataextensions.emptyLiveData
import com.snakydesign.livedataextensions.liveDataOf
import com.snakydesign.livedataextensions.map
import com.snakydesign.livedataextensions.switchMap

class OpenShiftsViewModel(
    rotasApiService: RotasApiService,
    private val clockService: OpenShiftsClockService,
    private val openShiftsPagingRepo: OpenShiftsPagingRepo,
    private val filterRepo: FilterRepo,
    internal val oneShotRepo: OneShotRepo,
    openShiftsApiService: OpenShiftsApiService,
    myRotaClockService: MyRotaClockService
) : ViewModel() {

    /**
     * Only stored and read back through calendarDate; no stream here uses it.
     */
    private var lastCalendarDate: Long? = null

    /**
     * Shares filterRepo with this model, and its onError is merged into show.
     */
    private val listBuilder = GarroToOpenShiftsListBuilderForCalendar(openShiftsApiService, myRotaClockService, filterRepo)

    /**
     * Each new value replaces the paging setup; null starts the list without a paging timestamp.
     */
    private val initDate = emptyLiveData<Long?>()

    /**
     * Holds seconds; each value starts a new listBuilder.buildList call.
     */
    private val calendarDataDate = emptyLiveData<Long>()

    // A null date sets up the list without a paging start timestamp
    private val setup = initDate.ourSwitchMap { timestamp ->

        timestamp?.let { date ->
            openShiftsPagingRepo.openShiftItemSetup(clockService.timeStampForPagingList(date), filterRepo.getShowEmptyDays, viewModelScope)
        } ?: openShiftsPagingRepo.openShiftItemSetup(null, filterRepo.getShowEmptyDays, viewModelScope)
    }

    /**
     * Every break-filter change re-filters the current items, and any result becomes
     * DbUpdateSuccess.
     */
    private val filterForBreaks = filterRepo.getShowBreaks.ourSwitchMap { breakFilter ->
        openShiftsPagingRepo.filterBreakOnCurrentItems(breakFilter, viewModelScope).map {
            OpenShiftUiModels.DbUpdateSuccess
        }
    }

    /**
     * Repeated identical empty-day values do not trigger a reposition.
     */
    private val rePosition = filterRepo.getShowEmptyDays.distinctUntilChanged()

    /**
     * Acts only as a trigger for calendarStartOfWeek; the date itself is ignored.
     */
    private val startDate = emptyLiveData<Long>()

    /**
     * Starts true, so show emits Loading before any content.
     */
    private val showLoading = liveDataOf(true)

    /**
     * Emits only after settings load and startDate is set; settings must be non-null here.
     */
    private val calendarStartOfWeek = rotasApiService.getSettings().ourSwitchMap { serviceSettings ->
        startDate.ourMap { calendarStartOfDate ->
            ViewLce.Content<OpenShiftUiModels>(OpenShiftUiModels.CalendarStartOfWeek(StartOfWeek.getDayOfWeek(serviceSettings!!.weekStarts)))
        }
    }

    val show = run {

        // Five of these sources derive from setup, so each new initDate swaps them all together.
        // The ListUpdate flag reads openShiftsCalendarShown each time a paged list arrives.
        OpenShiftsLceCreator(
            setup.ourSwitchMap { it.networkStateBefore.ourMap { ViewLce.Content<OpenShiftUiModels>(OpenShiftUiModels.ListState(true, it)) } },
            setup.ourSwitchMap { it.networkStateAfter.ourMap { ViewLce.Content<OpenShiftUiModels>(OpenShiftUiModels.ListState(false, it)) } },
            setup.ourMap { it.locations.map { LocationItemUiModel(it.name ?: "", it.id) }.let { ViewLce.Content<OpenShiftUiModels>(OpenShiftUiModels.ListOfLocations(it)) } },
            filterForBreaks.ourMap { ViewLce.Content(it) },
            setup.ourSwitchMap { openShiftsListEvents -> openShiftsListEvents.pagedList.ourMap { openShiftDayListItems -> ViewLce.Content(OpenShiftUiModels.ListUpdate(!oneShotRepo.openShiftsCalendarShown, openShiftDayListItems)) } },
            calendarStartOfWeek.ourMap { it },
            setup.ourSwitchMap { it.pageListError },
            rotasApiService.onError,
            showLoading.ourMap { ViewLce.Loading(OpenShiftUiModels.Loading) },
            calendarDataDate.ourSwitchMap { timestamps ->
                listBuilder.buildList(timestamps).map { OpenShiftUiModels.CalendarUpdate(it) }
            }.ourMap { ViewLce.Content(it) },
            filterRepo.locationLiveData.ourMap { ViewLce.Content(OpenShiftUiModels.RefreshCurrentCalendar) },
            listBuilder.onError,
            filterRepo.locationLiveData.switchMap {
                // Reapplies the location filter to the items already loaded.
                openShiftsPagingRepo.filterLocationOnCurrentItems(it, viewModelScope).map { ViewLce.Content<OpenShiftUiModels>(it) }
            },
            rePosition = rePosition
        )
    }

    fun initForTimestamp(timestamp: Long) {
        // Zero counts as no date and is ignored. postValue allows calls from any thread.
        if (timestamp != 0L) {
            startDate.postValue(timestamp)
            initDate.postValue(timestamp)
        }
    }

    fun setStartDateFromCalendar(dateMillis: Long) {
        // Uses setValue, so it must run on the main thread.
        showLoading.value = true
        // Converts milliseconds to seconds before restarting setup.
        initDate.value = clockService.getSecondsFromMillis(dateMillis)
    }

    fun buildListOfOpenShifts() {
        // Null takes the setup branch with no paging timestamp.
        initDate.value = null
    }

    fun flagCalendarShown() {
        // After this, later ListUpdate values carry false.
        oneShotRepo.openShiftsCalendarShown = true
    }

    fun setLocationFilter(location: Int) {
        filterRepo.locationId = location
    }

    fun cancel() {
        openShiftsPagingRepo.cancel()
    }

    fun setLastCalendarDate(date: Long? = null) {
        lastCalendarDate = date
    }

    val calendarDate get() = lastCalendarDate

    fun getDataFromDate(date: Long) {
        // Same conversion as setStartDateFromCalendar, but it feeds the calendar builder instead
        // of the paged list.
        calendarDataDate.value = clockService.getSecondsFromMillis(date)
    }

    fun allowFrontLoad() {
        openShiftsPagingRepo.allowFrontLoad()
    }
}
