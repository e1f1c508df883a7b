/*
 * Builds the state for the user's own rota screen by chaining LiveData pipelines over the local
 * database repo, the rota API services and the filter settings, and hands every resulting stream
 * to one MyRotaLCE exposed as `show`. Public calls push values into trigger streams such as
 * fetchSettings, initDate, calendarDate, requestShiftInfo and userClockedIn, and the switchMaps
 * downstream react to them. Changing initDate rebuilds the database setup, which in turn feeds the
 * paged list, network states, paging errors and location list. A few plain fields hold state
 * between pipelines: the cached user id, the shift to open on start and the shift still being
 * looked for in the list. To open on a given shift, call setStartPointWithShift before
 * buildListOfMyRotas.
 */
package com.garroto.ui.rotas.myrotas

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.garroto.ui.customviews.calendar.GarroToCalendarManager
import com.garroto.ui.customviews.calendar.StartOfWeek
import com.garroto.ui.filtering.FilterRepo
import com.garroto.ui.global.OneShotRepo
import com.garroto.ui.rotas.LocationItemUiModel
import com.garroto.ui.rotas.allrotas.AllRotasApiService
import com.garroto.ui.rotas.allrotas.AllRotasClockService
import com.garroto.ui.rotas.daynotes.RotasDayNoteUi
import com.garroto.ui.rotas.myrotas.MyRotaUIModels.ShowDayNotes
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents.DayNoteItem
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents.MyRotasShiftUI
import com.garroto.ui.rotas.myrotas.db.DbMyRotaRepo
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.distinctUntilChanged
import com.snakydesign.livedataextensions.emptyLiveData
import com.snakydesign.livedataextensions.liveDataOf
import com.snakydesign.livedataextensions.map
import com.snakydesign.livedataextensions.switchMap

class MyRotaViewModel(
    private val dbRepo: DbMyRotaRepo,
    private val clockService: MyRotaClockService,
    internal val allRotasClockService: AllRotasClockService,
    private val allRotasService: AllRotasApiService,
    filterRepo: FilterRepo,
    private val myRotasService: MyRotaApiService,
    internal val oneShotRepo: OneShotRepo
) : ViewModel() {

  private val fetchSettings = MutableLiveData<Boolean>()
  internal val calendarListBuilder = MyRotasEventsListForCalendar(filterRepo, myRotasService, clockService)
  /**
   * The mapping lambda only writes the fetched week-start day into GarroToCalendarManager, so
   * calendar views pick up the user's start of week as a side effect of loading the settings.
   */
  private val settings
      = fetchSettings.switchMap { allRotasService.getSettings().ourMap { GarroToCalendarManager.startOfWeek = StartOfWeek.getDayOfWeek(it.weekStarts) } }
  private val userClockedIn = emptyLiveData<Int>()
  private val showLoading = liveDataOf(true)
  private val showDayNotes = emptyLiveData<MyRotaUIModels.ShowDayNotes>()
  internal val initDate = liveDataOf(0L)
  private val rePosition = filterRepo.getShowEmptyDays.distinctUntilChanged()
  /**
   * Reruns every time initDate changes, so each new start date replaces the whole list setup and
   * every stream derived from it.
   */
  private val setup = initDate.ourSwitchMap { dbRepo.myRotaItemsSetup(
      it, filterRepo.getShowEmptyDays.distinctUntilChanged(), viewModelScope) }
  private val clockInUser = userClockedIn.switchMap { dbRepo.updateUserClockedIn(
      it, viewModelScope).map { MyRotaUIModels.DbUpdateSuccess } }
  private val requestShiftInfo = emptyLiveData<Int>()
  internal val showShift = emptyLiveData<MyRotasShiftUI>()
  /**
   * initDate is cleared before the request. Once the shift arrives, it is set to the day before
   * the shift starts, so the rebuilt list loads around that shift. requestedShiftId takes the
   * first swap request when there is one and the shift id otherwise.
   */
  private val getShift = requestShiftInfo.switchMap { shiftId ->
    initDate.value = null
    allRotasService.getShiftInfo(shiftId).map {
      initDate.value = allRotasClockService.setCurrentTimeToPreviousDay(it.startTime)
      requestedShiftId = it.swapRequests?.firstOrNull() ?: shiftId
    }
  }
  private val calendarDate = MutableLiveData<Long>()
  private var lastCalendarDate: Long? = null
  /**
   * Clears the pending request as soon as a shift is shown, so later page loads in `list` do not
   * open it again.
   */
  private val swap = showShift.map {
    requestedShiftId = null
    MyRotaUIModels.ShowShiftFromList(it).asContent()
  }
  /**
   * On every paged-list update, a pending requestedShiftId is searched for in the loaded items,
   * and a match is pushed into showShift, which `swap` then emits. The first ListUpdate argument
   * stays true until flagCalendarShown has been called.
   */
  private val list = setup.switchMap { it.pagedList.map {
    requestedShiftId?.let { requestedShift ->
      findRequestedShift(requestedShift, it)?.let(showShift::setValue)
    }
    MyRotaUIModels.ListUpdate(!oneShotRepo.myRotasCalendarShown, it).asContent()
  }}
  private var thisUserId: Int? = null
  private var requestedShiftId: Int? = null
  /**
   * On the first request there is no cached user id, so the user is fetched and the id stored.
   * Later requests build the event list straight from the cached id.
   */
  private val calendar = calendarDate.switchMap { startDate ->
    when(thisUserId) {
      null -> { allRotasService.getUser().switchMap {
        thisUserId = it.id
        calendarListBuilder.buildEventList(startDate, thisUserId!!).map { it.asContent() }
      }}
      else -> calendarListBuilder.buildEventList(startDate, thisUserId!!).map { it.asContent() }
    }
  }
  private var shiftToNavigateTo: Int? = null
  /**
   * The true and false flags tell the UI whether a network state belongs to loading before or
   * after the current page.
   */
  private val networkStateBefore = setup.switchMap { it.networkStateBefore.map { MyRotaUIModels.ListState(true, it).asContent() } }
  private val networkStateAfter = setup.switchMap { it.networkStateAfter.map { MyRotaUIModels.ListState(false, it).asContent() } }
  private val pageListError = setup.switchMap { it.pageListError }
  private val items = setup.map {
    // Locations with no name are listed with an empty string.
    MyRotaUIModels.ListOfLocations(it.locations.map { location -> LocationItemUiModel(
        location.name ?: "", location.id)}).asContent()
  }
  private val filterLocation = filterRepo.locationLiveData.switchMap { dbRepo.filterOnLocations(
      it, viewModelScope).map { it.asContent() } }
  private val filterAvailabilityToggle = filterRepo.getShowAvailability.distinctUntilChanged().switchMap { dbRepo.filterAvailabilityOnCurrentItems(
          it, viewModelScope).map { MyRotaUIModels.DbUpdateSuccess.asContent() } }
  private val filterBreakToggle = filterRepo.getShowBreaks.distinctUntilChanged().switchMap { dbRepo.filterBreakOnCurrentItems(
          it, viewModelScope).map { MyRotaUIModels.DbUpdateSuccess.asContent() } }
  val show = MyRotaLCE(
      getShift,
      settings,
      swap,
      list,
      calendar,
      networkStateBefore,
      networkStateAfter,
      items,
      filterAvailabilityToggle,
      filterBreakToggle,
      showDayNotes.map { it.asContent() },
      clockInUser.map { it.asContent() },
      filterRepo.locationLiveData.map { MyRotaUIModels.RefreshCalendar.asContent() },
      showLoading.map { MyRotaUIModels.Loading.asLoading() },
      pageListError,
      dbRepo.serviceOnError,
      calendarListBuilder.onError,
      filterLocation,
      rePosition
  )

  /**
   * Scans the loaded days in order and returns the first match. Within each day, a primary shift
   * id match is checked before the swap details. A swap match returns its parent shift: with
   * requestedShift 42 and shift 7 holding a swap whose shiftSwapId is 42, shift 7's UI model is
   * returned. Null placeholder items are skipped.
   */
  private fun findRequestedShift(requestedShift: Int, list: PagedList<MyRotaDayListItem>): MyRotasShiftUI? {
    list.forEach { listItem ->
      // find a match on the primary shift ID
      listItem?.dayEvents
          ?.filterIsInstance<MyRotasShiftUI>()
          ?.find { it.shiftId == requestedShift }
          ?.run { return@findRequestedShift this }

      // alternatively check the swap details
      listItem?.dayEvents
          ?.filterIsInstance<MyRotasShiftUI>()
          ?.forEach { dayEvent ->
            dayEvent
                .swapDetails
                ?.find { it.shiftSwapId == requestedShift }
                ?.run { return@findRequestedShift dayEvent }
          }
    }
    return null
  }

  fun allowFrontLoad() = dbRepo.allowFrontLoad()

  /**
   * Shows loading, then converts the millis to seconds and then to the list's timestamp before
   * setting initDate, which rebuilds the setup.
   */
  fun setStartDateFromCalendar(millis: Long) {
    showLoading.value = true
    initDate.value = clockService.timeStampForMyRotaList(clockService.getSecondsFromMillis(millis))
  }

  fun requestDayNotes(content: List<DayNoteItem>, date: Long) {
    getFilteredDayNotes(content).run {
      // The dialog model carries the note count, the notes and the date formatted for the leave
      // list.
      showDayNotes.value =
          ShowDayNotes(
              RotasDayNoteUi(
                  this.size,
                  this,
                  allRotasClockService.getLeaveListDate(date)
              )
          )
    }
  }

  fun setStartPointWithShift(shiftId: Int) {
    shiftToNavigateTo = shiftId
  }

  /**
   * Settings are always refetched. With no pending shift, the calendar loads from the start of the
   * current month. Otherwise the shift lookup runs, and shiftToNavigateTo stays set afterwards.
   */
  fun buildListOfMyRotas() {
    fetchSettings.value = true
    when (shiftToNavigateTo) {
      null -> getEventsFromDate(clockService.getStartOfMonth(clockService.getCurrentTimeInMillis()))
      else -> requestShiftInfo.value = shiftToNavigateTo
    }
  }

  fun userHasClockedIn(clockInId: Int) {
    userClockedIn.value = clockInId
  }

  fun getEventsFromDate(date: Long) {
    // The calendar pipeline expects seconds, not millis.
    calendarDate.value = clockService.getSecondsFromMillis(date)
  }

  fun flagCalendarShown() {
    oneShotRepo.myRotasCalendarShown = true
  }

  fun cancel() = dbRepo.cancel()

  fun setLastCalendarDate(date: Long? = null) {
    // Only stored here and read back by getCalendarDate.
    lastCalendarDate = date
  }

  fun getCalendarDate() = lastCalendarDate

  override fun onCleared() {
    // Releases the API services, the database repo and the calendar builder's API when the
    // ViewModel goes away.
    super.onCleared()
    allRotasService.clear()
    myRotasService.clear()
    dbRepo.clear()
    calendarListBuilder.clearApi()
  }
}
