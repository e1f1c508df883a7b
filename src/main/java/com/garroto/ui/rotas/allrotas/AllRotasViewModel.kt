/*
 * Builds the data for a screen listing every staff member's shifts for one day, with that day's
 * leave, day notes and shift details. The selected day is held in seconds in currentRotaTime, and
 * each LiveData chain keyed on it re-fetches from AllRotasApiService when the day changes or is
 * refreshed. Leave lists, day notes and shift details are fetched only after the screen posts to
 * requestLeaveList, requestDayNotes or showShift, and each request is cleared once used. Every
 * call that starts a fetch first sets showLoading to Loading, and all outputs reach the view
 * through one AllRotasLceCreator.
 */
package com.garroto.ui.rotas.allrotas

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceShiftSwap
import com.garroto.services.serviceapidatamodels.ServiceShiftSwapExpanded
import com.garroto.ui.customviews.calendar.StartOfWeek
import com.garroto.ui.filtering.FilterRepo
import com.garroto.ui.global.OneShotRepo
import com.garroto.ui.rotas.LocationItemUiModel
import com.garroto.ui.rotas.daynotes.RotasDayNoteUi
import com.garroto.ui.rotas.myrotas.ShiftSwap
import com.garroto.utils.GetResourceString
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.garroto.utils.livedata.nonNull
import com.snakydesign.livedataextensions.emptyLiveData
import com.snakydesign.livedataextensions.map
import com.snakydesign.livedataextensions.switchMap

/**
 * Property initialisers run top to bottom, so each LiveData a chain reads must be declared above
 * that chain; moving a chain higher would make it read an uninitialised field during construction.
 */
class AllRotasViewModel(
    private val allRotasClockService: AllRotasClockService,
    private val allRotasApiService: AllRotasApiService,
    private val getResourceString: GetResourceString,
    private val filterRepo: FilterRepo,
    private val oneShotRepo: OneShotRepo
) : ViewModel() {

    /**
     * Settings are requested once per ViewModel; week start and the user are derived from them.
     */
    private val settings = allRotasApiService.getSettings()
    private val weekStart = settings.ourMap { it.weekStarts }
    /**
     * The user is fetched again each time settings emit, so the main list waits until settings
     * have loaded.
     */
    private val user = settings.ourSwitchMap { allRotasApiService.getUser() }

    /**
     * Holds the selected day in seconds, set to the start of the day by init and by the date
     * setters; every date-dependent chain switches on it.
     */
    private val currentRotaTime = MutableLiveData<Long>()
    val requestLeaveList = emptyLiveData<Boolean?>()
    val requestDayNotes = emptyLiveData<Boolean?>()

    /**
     * Carries the id of the tapped shift; the list items post to it directly through their
     * onClick.
     */
    private val requestShiftInfo = emptyLiveData<Int>()

    val showLoading = emptyLiveData<ViewLce<AllRotasUiModels>>()

    /**
     * A shift id starts a fresh user lookup and a shift-with-swaps fetch, and the result is turned
     * into shift details for that user.
     */
    private val showShiftInfo: LiveData<ViewLce.Content<AllRotasUiModels>> = requestShiftInfo.nonNull().switchMap { shiftId ->
        showLoading.value = ViewLce.Loading()
        // Clearing the request right after it is taken stops LiveData from replaying the old id to
        // a later observer and fetching the same shift again.
        requestShiftInfo.value = null
        // The user is fetched here instead of through user, so shift details do not depend on
        // settings having loaded.
        allRotasApiService.getUser().ourSwitchMap { thisUser ->
            allRotasApiService.getShiftInfoWithSwaps(shiftId).map { shift ->
                val createShiftDetails = createShiftDetails(
                    shift,
                    thisUser.id,
                    allRotasClockService,
                    settings.value?.shiftSwapsRequireApproval ?: true
                )
                // If settings have not loaded, swaps are treated as needing approval, because of
                // the true default above.
                ViewLce.Content(createShiftDetails)
            }
        }
    }

    private val onError = allRotasApiService.onError.ourMap { ViewLce.Error<AllRotasUiModels>(it.message!!) }

    /**
     * The outer switch rebuilds the day-note request chain for each new day, so a note request
     * always uses the currently selected day.
     */
    private val showDayNotes: LiveData<ViewLce.Content<AllRotasUiModels>> = currentRotaTime.ourSwitchMap { currentRotaTime ->
        requestDayNotes.nonNull().ourSwitchMap {
            showLoading.value = ViewLce.Loading()
            // Cleared for the same replay reason as requestShiftInfo, so a new observer does not
            // re-fetch the notes.
            requestDayNotes.value = null

            allRotasApiService.getDayNotes(
                allRotasClockService.setTimeToStartOfDay(currentRotaTime),
                allRotasClockService.setTimeToEndOfDay(currentRotaTime)
            )
        }.ourMap { listOfDayNotes ->
            val leaveListDate =
                allRotasClockService.getLeaveListDate(currentRotaTime)
            // The header date comes from getLeaveListDate on the selected time, and the count is
            // the number of notes returned.
            ViewLce.Content<AllRotasUiModels>(
                AllRotasUiModels.DayNotesUI(
                    RotasDayNoteUi(
                        listOfDayNotes.size,
                        listOfDayNotes.map {
                            // Location names are joined with the default ", " separator, and the
                            // location count is passed beside them.
                            RotasDayNoteUi.DayNote(
                                it.locations.joinToString { it.name.toString() },
                                it.message,
                                it.locations.size,
                                it.title,
                                allRotasClockService.createNoteDateString(it.startDate, it.endDate)
                            )
                        },
                        leaveListDate
                    )
                )
            )
        }
    }

    /**
     * Works like showDayNotes but for staff on leave over the selected day, and only after
     * requestLeaveList gets a non-null value.
     */
    private val showLeaveList: LiveData<ViewLce.Content<AllRotasUiModels>> = currentRotaTime.ourSwitchMap { currentRotaTime ->
        requestLeaveList.nonNull().ourSwitchMap {
            showLoading.value = ViewLce.Loading()
            // Cleared so a new observer does not replay the request.
            requestLeaveList.value = null

            allRotasApiService.getLeaveUserNames(
                allRotasClockService.setTimeToStartOfDay(currentRotaTime),
                allRotasClockService.setTimeToEndOfDay(currentRotaTime)
            ).ourMap { listOfLeave ->
                // Return the date and list of staff to UI
                val leaveListDate = allRotasClockService.getLeaveListDate(allRotasClockService.setTimeToStartOfDay(currentRotaTime))
                // Each entry is the staff member's first and last name joined by a space, for
                // example "Ann Lee".
                val items = listOfLeave.map { it.user.firstName.plus(" ").plus(it.user.lastName) }
                ViewLce.Content<AllRotasUiModels>(AllRotasUiModels.StaffOnLeaveUI(leaveListDate, items))
            }
        }
    }

    /**
     * Unlike the leave list, the count needs no request and is re-fetched for every change of day;
     * it is the number of leave ids returned.
     */
    private val leaveCount = currentRotaTime.ourSwitchMap { currentRotaTime ->
        allRotasApiService.getLeaveIds(
            allRotasClockService.setTimeToStartOfDay(currentRotaTime),
            allRotasClockService.setTimeToEndOfDay(currentRotaTime)
        ).ourMap { ViewLce.Content<AllRotasUiModels>(AllRotasUiModels.LeaveCount(it.size)) }
    }

    init {
        // Loading is posted before the first day is set, so the view shows a loading state until
        // the first chain emits.
        showLoading.value = ViewLce.Loading()
        // Setting the day here starts every chain keyed on currentRotaTime once it is observed.
        currentRotaTime.value = allRotasClockService.getCurrentTimeAsStartOfDay()
    }

    /**
     * The main list is rebuilt when any source in the nested chain emits, from the day, user and
     * locations to the day-note ids, the break and avatar filters, week start and the chosen
     * location.
     */
    val show: AllRotasLceCreator =
        AllRotasLceCreator(
            currentList = currentRotaTime.ourSwitchMap { currentRotaTime ->
                /*
                    Note: This live data is responsible for updating the
                    title,
                    the list of scheduled shifts
                    and the number of day notes
                 */
                user.ourSwitchMap { userDetails ->
                    allRotasApiService.getLocationsAsync().ourSwitchMap { locs ->
                        allRotasApiService.getShiftsWithSwaps(
                            allRotasClockService.setTimeToStartOfDay(currentRotaTime),
                            allRotasClockService.setTimeToEndOfDay(currentRotaTime)
                        ).ourSwitchMap { listOfServiceShifts ->
                            allRotasApiService.getDayNoteIds(
                                allRotasClockService.setTimeToStartOfDay(currentRotaTime),
                                allRotasClockService.setTimeToEndOfDay(currentRotaTime)
                            ).ourSwitchMap { listOfServiceDayNotes ->
                                filterRepo.getShowBreaks.ourSwitchMap { showBreak ->
                                    filterRepo.getShowAvatars.ourSwitchMap { showAvatar ->
                                        weekStart.ourSwitchMap { strtOfWeek ->
                                            filterRepo.locationLiveData.ourMap { id ->
                                                val listOfLocations: MutableList<String> = locs.mapNotNull { it.name }.distinct().toMutableList()
                                                // Get the location that the user has filtered on

                                                // An id of -1 selects all locations
                                                val filteredLocation: String = if (id != null && id == -1) {
                                                    // A location id of -1 makes the filter the "all
                                                    // locations" text, which createListOfAllRotaItems
                                                    // matches by string.
                                                    getResourceString.getStringFromResource(R.string.rotas_all_rotas_filter_all_locations)
                                                } else {
                                                    // An id with no matching location gives an empty
                                                    // name, and that empty name then keeps only shifts
                                                    // whose location name is also empty.
                                                    locs.firstOrNull { it.id == id }?.name
                                                        ?: ""
                                                }

                                                // all locations goes at the top of the list
                                                listOfLocations.add(
                                                    0,
                                                    getResourceString.getStringFromResource(R.string.rotas_all_rotas_filter_all_locations)
                                                )
                                                //if there is only one location
                                                val locationTitle = if (listOfLocations.size == 2)
                                                    // Two entries mean "all" plus one distinct name, so
                                                    // that name becomes the title: locations named North
                                                    // and North leave ["all", "North"], and the title is
                                                    // North.
                                                    listOfLocations[1]
                                                else
                                                    filteredLocation

                                                // Shows the calendar while the one-shot flag is
                                                // unset; the flag is read only when this map runs,
                                                // so flagCalendarShown takes effect on the next
                                                // emission.
                                                ViewLce.Content<AllRotasUiModels>(
                                                    AllRotasUiModels.UpdateListAndTitleUI(
                                                        createListOfAllRotaItems(
                                                            listOfServiceShifts,
                                                            userDetails.id,
                                                            filteredLocation,
                                                            showAvatar, showBreak
                                                        ), listOfServiceDayNotes.size,
                                                        locationTitle,
                                                        locs.map {
                                                            LocationItemUiModel(
                                                                it.name ?: "",
                                                                it.id
                                                            )
                                                        },
                                                        allRotasClockService.secondsToMillis(
                                                            currentRotaTime
                                                        ),
                                                        StartOfWeek.getDayOfWeek(strtOfWeek), !oneShotRepo.allRotasCalendarShown
                                                    )
                                                )
                                            }
                                        }

                                    }
                                }

                            }
                        }
                    }
                }
            },
            showLeaveList = showLeaveList,
            showDayNotes = showDayNotes,
            showLoading = showLoading,
            showShiftInfo = showShiftInfo,
            leaveCount = leaveCount,
            onError = onError
        )


    /**
     * Filters the day's shifts by location name, not id, turns each into a row for the user, and
     * sorts rows by formatted start-time text and then by first name.
     */
    private fun createListOfAllRotaItems(
        listOfServiceShifts: List<ServiceShiftSwapExpanded>,
        userId: Int, filteredLocation: String?,
        showAvatar : Boolean,
        showBreak: Boolean
    ): List<AllRotasItemUI> {

        /*
        Limit list to the location filtered by the user
         */
        val locationFilteredAppropriateList =listOfServiceShifts.filter {
            val propLocation = it.location?.name
            // When the filter is the "all locations" text, the test compares a value with itself,
            // so every shift is kept.
            if (filteredLocation == getResourceString.getStringFromResource(R.string.rotas_all_rotas_filter_all_locations))
                propLocation == it.location?.name
            else
                propLocation == filteredLocation
        }

        // A missing break counts as 0 minutes, and a break is shown only when it is non-zero and
        // the break filter is on.
        return locationFilteredAppropriateList.map { shift ->
            val shiftBreak = shift.minutesBreak ?: 0

            // A row is marked as the user's own when the shift's user id equals userId; initials
            // are the upper-cased first letters of first and last names; role colours get a "#"
            // prefix.
            AllRotasItemUI(
                allRotasClockService.formatTimeFromSeconds(shift.startTime),
                allRotasClockService.formatTimeFromSeconds(shift.endTime),
                allRotasClockService.formatBreakTime(shiftBreak),
                shift.notes.isNullOrEmpty().not(),
                shift.user.firstName,
                shift.user.lastName,
                shift.role?.name ?: getResourceString.getStringFromResource(R.string.rotas_no_role_title),
                shift.location?.name,
                shift.role?.colour?.let { "#$it" },
                shift.user.id == userId,
                initials = (shift.user.firstName.first().toString() + "" + shift.user.lastName.first().toString()).toUpperCase(),
                id = shift.id,
                photo = shift.user.photo,
                onClick = requestShiftInfo,
                showAvatar = showAvatar,
                showBreak = shiftBreak != 0 && showBreak,
                shiftSwap = getSwaps(userId, shift.swapRequests)

            )
        }.sortedWith(
            compareBy(
                { it.startTime },
                { it.firstName })
        )
    }

    /**
     * Takes seconds. It posts Loading and then moves the day, which re-runs every date-keyed
     * chain.
     */
    fun setDateFromMyRota(seconds: Long) {
        showLoading.value = ViewLce.Loading()
        currentRotaTime.value = seconds
    }

    /**
     * Converts calendar milliseconds to the seconds that currentRotaTime holds.
     */
    fun setDateFromCalender(timeMillis: Long) {
        this.setDateFromMyRota(
            allRotasClockService.getSecondsFromMillis(
                timeMillis
            )
        )
    }

    fun refresh() {
        showLoading.value = ViewLce.Loading()
        // Setting the same value again still notifies observers, so all date-keyed chains fetch
        // again for the same day.
        currentRotaTime.value = currentRotaTime.value
    }

    override fun onCleared() {
        super.onCleared()
        // Lets the API service release its work when the ViewModel is destroyed.
        allRotasApiService.clear()
    }

    /**
     * Returns the status of the last swap where the user is the old or new user; returns null when
     * there is no swap list or no swap includes the user.
     */
    private fun getSwaps(thisUser: Int, allSwaps: List<ServiceShiftSwap>?): ShiftSwap? {
        var swap : ShiftSwap? = null
        allSwaps?.forEach { detail ->
            if( (thisUser == detail.oldUser.id) || (thisUser == detail.newUser.id) ){
                swap = ShiftSwap.getShiftSwap(detail.status)
            }
        }
        return swap
    }

    fun showShift(shiftId : Int) {
        // Starts the showShiftInfo chain for this id.
        requestShiftInfo.value = shiftId
    }

    fun flagCalendarShown() {
        // Stores in OneShotRepo that the calendar was shown, so later list emissions ask the view
        // to hide it.
        oneShotRepo.allRotasCalendarShown = true
    }

}
