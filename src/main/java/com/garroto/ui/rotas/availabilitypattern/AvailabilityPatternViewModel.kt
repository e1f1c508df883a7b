/*
 * Holds the editable availability pattern for the dialog and turns user actions into model updates
 * and API calls. Loading starts with the current user, then the settings, which together produce
 * dependency data. The fragment answers that data by calling initialiseBlankPattern or
 * initialiseExistingPattern, which build availabilityPattern; every later change replaces or edits
 * that one model and posts it to pattern. The time-card callbacks read and mutate
 * availabilityPattern directly, so using one before initialisation throws. Saving sets
 * makingRequest, which takes the current pattern, sends a create or an update depending on whether
 * it has an id, and emits the model with saveComplete set; show merges these streams into one view
 * state.
 */
package com.garroto.ui.rotas.availabilitypattern

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.services.serviceapidatamodels.ServiceAvailabilityPattern
import com.garroto.services.serviceapidatamodels.ServiceAvailabilityTimes
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.servicesendapidatamodels.ServiceSendAvailabilityPattern
import com.garroto.ui.rotas.availability.AvailabilityApiService
import com.garroto.ui.rotas.availability.AvailabilityClockService
import com.garroto.ui.rotas.availability.DayOfWeek
import com.garroto.ui.rotas.availability.models.AvailabilityUiModels
import com.garroto.ui.rotas.availability.models.createNewAvailabilityTimeCardUiModel
import com.garroto.ui.rotas.availability.models.setPatternDayList
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterndetails.PatternRepeatOptions
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayModule
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayTimeCard
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayUiModel
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternTimeUiModel
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.map

/**
 * The shortest span a time card may cover, one hour in seconds.
 */
private const val MINIMUM_DURATION_SECONDS = 3600
private const val NO_DURATION = 0
private const val DAYS_IN_WEEK = 7
private const val INDEX_OFFSET = 1
/**
 * Code given to errors that arrive before setup finishes; the fragment closes the dialog for this
 * code instead of showing a snackbar.
 */
const val BAD_CONNECTION_CAUSED_SETUP_FAILURE = -1

@Suppress("UNCHECKED_CAST")
class AvailabilityPatternViewModel(
    private val clockService: AvailabilityClockService,
    private val availabilityApiService: AvailabilityApiService
) :
    ViewModel() {

    /**
     * The user request starts at construction; the settings are fetched only once it emits.
     */
    private val currentUser: LiveDataApiRequest<ServiceUser> = availabilityApiService.getMe()
    private val settings: LiveData<ServiceSettings> = currentUser ourSwitchMap { availabilityApiService.getSettings() }
    private var setupComplete = false
    /**
     * Emits only after both the user and the settings have arrived; setupComplete becomes true at
     * that point and changes how later code-600 errors are reported.
     */
    val dependencyData: LiveData<AvailabilityPatternDependencyData> =
        settings ourSwitchMap { serviceSettings ->
            currentUser ourMap {
                setupComplete = true
                AvailabilityPatternDependencyData(
                    it.id,
                    serviceSettings.weekStarts,
                    clockService.dayOfWeekFromDayShortName(
                        serviceSettings.weekStarts
                    )
                )
            }
        }

    private val startDate = MutableLiveData<String>()
    private val endDate = MutableLiveData<String>()
    /**
     * Single stream carrying every model change to the UI through show.
     */
    private val pattern = MutableLiveData<ExtendedAvailabilityPatternUiModel>()
    /**
     * Starts false, so the save chain has a value but sends nothing until savePatternChanges posts
     * true.
     */
    private val makingRequest = MutableLiveData<Boolean>().apply { value = false }
    /**
     * The one editable copy of the form: field changes replace it through copy(), while the
     * time-card callbacks mutate its day lists in place.
     */
    private lateinit var availabilityPattern: ExtendedAvailabilityPatternUiModel

    /**
     * provide models and lambda functions to ui to allow interactions with data layer
     */

    private val formatTo24hrTime = { hours: Int, minutes: Int ->
        clockService.get24hrTimeFromTimePicker(hours, minutes)
    }

    /**
     * "--:--" is the blank-time placeholder and parses as 0 hours and 0 minutes.
     */
    private val parseFrom24hrTime = { timeString: String ->
        if (timeString != "--:--") {
            clockService.getHoursMinutesFrom24hrTime(timeString)
        } else 0 to 0
    }

    /**
     * A new start clashes when it falls inside another card of the same day or after this card's
     * end. Other cards' ends are reduced by one second so touching ranges are allowed: for another
     * card at 09:00-12:00 the range is 32400..43199, so a start of 12:00 (43200) passes and 11:59
     * fails. With no end entered, the clock's getTimeInSeconds24hrsFromNow value is used as the
     * end.
     */
    private val checkForStartClash =
        { time: AvailabilityPatternTimeUiModel, hours: Int, minutes: Int ->

            val day =
                availabilityPattern.patternDays.first { it.dayOfWeek == time.dayOfWeek }

            val endTimeSeconds =
                if (time.endTime == "--:--") {
                    clockService.getTimeInSeconds24hrsFromNow()
                } else {
                    clockService.getSecondsFrom24hrTime(time.endTime)
                }

            val startTimeSeconds = clockService.getSecondsFromDatePicker(hours, minutes)

            val potentialClashesIgnoringOwnTime =
                day.availabilityTimesUiModels.filter { it.index != time.index }

            val clashesWithOtherTime = potentialClashesIgnoringOwnTime.any { timeModel ->
                val otherTimeStartInSeconds =
                    clockService.getSecondsFrom24hrTime(timeModel.startTime)
                val otherTimeEndInSeconds =
                    clockService.getSecondsFrom24hrTime(timeModel.endTime) - 1

                startTimeSeconds in otherTimeStartInSeconds..otherTimeEndInSeconds
            }

            val isAfterEndTime = startTimeSeconds > endTimeSeconds

            clashesWithOtherTime || isAfterEndTime

        }

    /**
     * A new end clashes when it is earlier than this card's start, or later than the start of any
     * card beginning after it. For a card starting at 09:00 and another starting at 11:00 (39600),
     * an end of 11:30 clashes while 11:00 does not, because the test is strictly greater.
     */
    private val checkForEndClash =
        { time: AvailabilityPatternTimeUiModel, hours: Int, minutes: Int ->

            val day =
                availabilityPattern.patternDays.first { it.dayOfWeek == time.dayOfWeek }

            val startTimeSeconds = clockService.getSecondsFrom24hrTime(time.startTime)

            val endTimeSeconds = clockService.getSecondsFromDatePicker(hours, minutes)

            val potentialClashesIgnoringOwnTime =
                day.availabilityTimesUiModels.filter { clockService.getSecondsFrom24hrTime(it.startTime) > startTimeSeconds }

            val clashesWithOtherTime = potentialClashesIgnoringOwnTime.any { timeModel ->
                val otherTimeStartInSeconds =
                    clockService.getSecondsFrom24hrTime(timeModel.startTime)

                endTimeSeconds > otherTimeStartInSeconds
            }

            val isBeforeStartTime = endTimeSeconds < startTimeSeconds

            clashesWithOtherTime || isBeforeStartTime

        }

    /**
     * True when the span is at least one hour: 09:00 to 10:00 gives 3600 and passes, and 09:00 to
     * 09:59 gives 3540 and fails.
     */
    private val checkForMinimumDuration = { start: String, end: String ->
        val startTimeSeconds = clockService.getSecondsFrom24hrTime(start)
        val endTimeSeconds = clockService.getSecondsFrom24hrTime(end)

        (endTimeSeconds - startTimeSeconds) >= MINIMUM_DURATION_SECONDS
    }

    /**
     * Strict comparison, so equal start and end times are not logical.
     */
    private val areTimesLogical: (String, String) -> Boolean = { start: String, end: String ->
        val startTimeSeconds = clockService.getSecondsFrom24hrTime(start)
        val endTimeSeconds = clockService.getSecondsFrom24hrTime(end)

        endTimeSeconds > startTimeSeconds
    }

    /**
     * Writes the formatted time into the passed card model in place, then reposts the whole model;
     * postValue allows calls from any thread.
     */
    private val updatePatternTimes =
        { timeUiModel: AvailabilityPatternTimeUiModel, timeField: AvailabilityPatternDayTimeCard.TimeField, hours: Int, minutes: Int ->

            val timeResult = formatTo24hrTime(hours, minutes)

            when (timeField) {
                AvailabilityPatternDayTimeCard.TimeField.START -> timeUiModel.startTime = timeResult
                AvailabilityPatternDayTimeCard.TimeField.END -> timeUiModel.endTime = timeResult
            }

            availabilityPattern.patternDays.first { it.dayOfWeek == timeUiModel.dayOfWeek }
                .availabilityTimesUiModels.first { it.index == timeUiModel.index }

            pattern.postValue(availabilityPattern)

        }

    /**
     * Removes the cards whose indexes are listed from the matching day. When exactly one is
     * removed, later indexes close the gap: removing index 1 from 0,1,2 leaves 0,2, which becomes
     * 0,1. Any other count leaves the remaining indexes as they are.
     */
    private val removePatternTime =
        { dayOfWeek: DayOfWeek, indices: List<Int> ->
            val day =
                availabilityPattern.patternDays.first { it.dayOfWeek.index == dayOfWeek.index }
            val timesRemoved =
                day.availabilityTimesUiModels.filter { time -> indices.contains(time.index) }


            day.availabilityTimesUiModels.removeAll(timesRemoved)

            if (timesRemoved.count() == 1) {
                // if 1 card was removed, shift down the indexes of the later time cards
                day.availabilityTimesUiModels
                    .filter { it.index > indices.first() }
                    .forEach { it.index -= 1 }
            }

            pattern.postValue(availabilityPattern)

        }

    /**
     * The new card's index is the list size, so the card is appended: an empty day has lastIndex
     * -1 and gives index 0. The factory is also told whether the day was empty.
     */
    private val addNewPatternTime =
        { dayOfWeek: DayOfWeek, prefType: AvailabilityPatternDayModule.PreferenceType ->

            val day =
                availabilityPattern.patternDays.first { it.dayOfWeek.index == dayOfWeek.index }
            val newCardIndex = day.availabilityTimesUiModels.lastIndex + 1
            val newTimeModel = createNewAvailabilityTimeCardUiModel(
                day.availabilityTimesUiModels.isEmpty(),
                prefType = prefType,
                index = newCardIndex,
                patternDay = dayOfWeek
            )
            day.availabilityTimesUiModels.add(newTimeModel.index, newTimeModel)

            pattern.postValue(availabilityPattern)

        }

    /**
     * Bundles the lambdas above so day modules act on this view model's model; each initialisation
     * builds a fresh bundle.
     */
    private fun callbacksModel() =
        AvailabilityPatternDayUiModel.AvailabilityPatternDayCallbackModel(
            formatTo24hrTime,
            parseFrom24hrTime,
            updatePatternTimes,
            removePatternTime,
            addNewPatternTime,
            checkForStartClash,
            checkForEndClash,
            areTimesLogical,
            checkForMinimumDuration
        )

    /**
     * Recomputed whenever the start or end date changes, and 0 if either is blank. Each
     * recomputation also calls updatePatternRepeats(WEEKLY), which does nothing before the model
     * exists or when it is already WEEKLY.
     */
    val patternDuration: LiveData<Int> = startDate ourSwitchMap { startDateString ->
        endDate ourMap { endDateString ->
            updatePatternRepeats(PatternRepeatOptions.WEEKLY)
            if (endDateString.isBlank() || startDateString.isBlank()) {
                0
            } else {
                clockService.getNumberOfDaysDifference(
                    clockService.getMillisFromApiDate(startDateString),
                    clockService.getMillisFromApiDate(endDateString)
                )
            }
        }
    }

    /**
     * True only when every card that is not all-day has both times filled; an empty list gives
     * true.
     */
    fun timesAreEntered(timeModels: List<AvailabilityPatternTimeUiModel>) =
        timeModels.none {
            it.isAllDay.not() && (it.startTime == "--:--" || it.endTime == "--:--")
        }

    /**
     * Passes the current model on while a request is wanted and null otherwise, which the next
     * stage ignores.
     */
    private val saveChanges: LiveData<ExtendedAvailabilityPatternUiModel?> = makingRequest ourMap {
        if (it) pattern.value else null
    }
    /**
     * Uses create when patternId is null and update otherwise; the emitted value is the local
     * model with saveComplete set, not the response body.
     */
    private val updateSuccess: LiveData<ExtendedAvailabilityPatternUiModel> = saveChanges ourSwitchMap { storedModel ->
        storedModel?.let { patternUiModel ->
            val payload = serviceSendModel(patternUiModel)
            val apiCall = if (patternUiModel.patternId == null) {
                availabilityApiService.createNewAvailabilityPattern(payload)
            } else {
                availabilityApiService.updateAvailabilityPattern(patternUiModel.patternId, payload)
            }
            apiCall ourMap { availabilityPattern = availabilityPattern.copy(saveComplete = true); availabilityPattern }
        }
    }

    /**
     * Merged UI state; an error coded 600 before setupComplete is rewritten to -1 so the fragment
     * closes instead of showing a snackbar.
     */
    val show = AvailabilityPatternUiLceCreator(
        pattern,
        availabilityApiService.onError.map {
            if (it.code == 600 && !setupComplete) it.copy(code = -1) else it
        },
        updateSuccess,
        makingRequest
    )

    /**
     * Blank titles are not stored, but the model is reposted either way.
     */
    fun updateTitle(newTitle: CharSequence?) {
        newTitle.let { if (!it.isNullOrBlank()) availabilityPattern = availabilityPattern.copy(patternTitle = it.toString()) }
        pattern.postValue(availabilityPattern)
    }

    /**
     * monthOfYear is the picker's zero-based month; the clock service turns the picked date into
     * an API date string, and the stored month, day and year are read back from that string.
     * Changing either date rebuilds the day list for the new range, and setting startDate or
     * endDate recomputes patternDuration.
     */
    fun updateDates(
        dateSelected: AvailabilityPatternDialogFragment.DateSelected,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {

        val apiDateString = clockService.getApiDateFromDatePicker(year, monthOfYear, dayOfMonth)


        if (dateSelected == AvailabilityPatternDialogFragment.DateSelected.START_DATE) {
            val dayNumber = clockService.getDayOfMonthFromDatePicker(apiDateString)
            val monthNumber = clockService.getMonthOfYearFromDatePicker(apiDateString)
            val yearNumber = clockService.getYearFromDatePicker(apiDateString)
            val monthName = clockService.getAvailabilityDateMonthYear(clockService.getMillisFromApiDate(apiDateString))

            val adjustedPattern = adjustAvailabilityPattern(
                apiDateString,
                availabilityPattern.endDate,
                availabilityPattern.patternOngoing,
                availabilityPattern.patternDays
            )
            availabilityPattern = availabilityPattern.copy(
                startDate = apiDateString,
                startMonth = monthNumber,
                startDayOfMonth = dayNumber,
                startYear = yearNumber,
                startDateFieldString = monthName,
                patternDays = adjustedPattern
            )
            // Set with value rather than postValue, so this call must happen on the main thread.
            startDate.value = apiDateString

        } else if (dateSelected == AvailabilityPatternDialogFragment.DateSelected.END_DATE) {
            val dayNumber = clockService.getDayOfMonthFromDatePicker(apiDateString)
            val monthNumber = clockService.getMonthOfYearFromDatePicker(apiDateString)
            val yearNumber = clockService.getYearFromDatePicker(apiDateString)
            val monthName = clockService.getAvailabilityDateMonthYear(clockService.getMillisFromApiDate(apiDateString))

            val adjustedPattern = adjustAvailabilityPattern(
                availabilityPattern.startDate,
                apiDateString,
                availabilityPattern.patternOngoing,
                availabilityPattern.patternDays
            )
            availabilityPattern = availabilityPattern.copy(
                endDate = apiDateString,
                endYear = yearNumber,
                endMonth = monthNumber,
                endDayOfMonth = dayNumber,
                endDateFieldString = monthName,
                patternDays = adjustedPattern
            )
            endDate.value = apiDateString

        }

        pattern.postValue(availabilityPattern)

    }

    /**
     * Ignored until the model exists and when the flag is unchanged; otherwise the day list is
     * rebuilt, becoming a full week when ongoing.
     */
    fun updatePatternOngoing(isOngoing: Boolean) {
        if (::availabilityPattern.isInitialized.not()) {
            return
        }

        if (isOngoing != availabilityPattern.patternOngoing) {
            val adjustedPattern = adjustAvailabilityPattern(
                availabilityPattern.startDate,
                availabilityPattern.endDate,
                isOngoing,
                availabilityPattern.patternDays
            )
            availabilityPattern =
                availabilityPattern.copy(patternDays = adjustedPattern, patternOngoing = isOngoing)

            pattern.postValue(availabilityPattern)
        }

    }

    /**
     * Stores the option's ordinal, the same index the fragment uses into
     * FourOptionSelector.ButtonSelected, so the two enums must stay in matching order.
     */
    fun updatePatternRepeats(optionSelected: PatternRepeatOptions) {
        if (::availabilityPattern.isInitialized.not()) {
            return
        }

        if (optionSelected.ordinal != availabilityPattern.patternRepeatWeeks) {
            availabilityPattern = availabilityPattern.copy(patternRepeatWeeks = optionSelected.ordinal)

            pattern.postValue(availabilityPattern)
        }

    }

    /**
     * Builds the editable model from a saved pattern, using today when the end date is blank. Day
     * and time models are copied into new lists so the callbacks' in-place edits do not touch the
     * passed pattern's lists.
     */
    fun initialiseExistingPattern(currentPattern: AvailabilityUiModels.AvailabilityPatternUiModel) {

        val correctedEndDate = if (currentPattern.endDateString.isNotBlank()) {
            currentPattern.endDateString
        } else {
            clockService.getApiDateFromMillis(clockService.getCurrentTimeInMillis())
        }

        val newInstanceOfModel = ArrayList<AvailabilityPatternDayUiModel>()
        newInstanceOfModel.addAll(currentPattern.patternDayModels.map { dayModel ->
            val newInstanceOfTimeModels = ArrayList<AvailabilityPatternTimeUiModel>()
            newInstanceOfTimeModels.addAll(dayModel.availabilityTimesUiModels.map { it.copy() })
            dayModel.copy(availabilityTimesUiModels = newInstanceOfTimeModels)
        })

        val userId = currentPattern.patternUserId
        val patternId = currentPattern.patternID
        val newStartDateString = currentPattern.startDateString
        val newStartYear = clockService.getYearFromDatePicker(currentPattern.startDateString)
        val newStartMonthNumber = clockService.getMonthOfYearFromDatePicker(currentPattern.startDateString)
        val newStartDayNumber = clockService.getDayOfMonthFromDatePicker(currentPattern.startDateString)
        val newStartMonthName =
            clockService.getAvailabilityDateMonthYear(clockService.getMillisFromApiDate(currentPattern.startDateString))
        val newEndYear = clockService.getYearFromDatePicker(correctedEndDate)
        val newEndMonthNumber = clockService.getMonthOfYearFromDatePicker(correctedEndDate)
        val newEndDayNumber = clockService.getDayOfMonthFromDatePicker(correctedEndDate)
        val newEndMonthName = clockService.getAvailabilityDateMonthYear(clockService.getMillisFromApiDate(correctedEndDate))
        val adjustedPattern = adjustAvailabilityPattern(
            currentPattern.startDateString,
            correctedEndDate,
            currentPattern.patternOngoing,
            newInstanceOfModel
        )

        val patternOngoing = currentPattern.patternOngoing
        val patternTitle = currentPattern.patternTitle
        val patternRepeatWeeks = currentPattern.patternRepeats
        val callbacks = callbacksModel()

        availabilityPattern = ExtendedAvailabilityPatternUiModel(
            newStartDateString,
            newStartMonthNumber,
            newStartDayNumber,
            newStartYear,
            newStartMonthName,
            correctedEndDate,
            newEndYear,
            newEndMonthNumber,
            newEndDayNumber,
            newEndMonthName,
            adjustedPattern,
            patternId = patternId,
            patternTitle = patternTitle,
            patternOngoing = patternOngoing,
            patternRepeatWeeks = patternRepeatWeeks,
            patternUserId = userId,
            saveComplete = false,
            callbacks = callbacks
        )
        startDate.postValue(currentPattern.startDateString)

        // An ongoing pattern posts no end date from here, so patternDuration, which combines both
        // dates, gets no end value from this call.
        if (currentPattern.patternOngoing.not()) {
            endDate.postValue(correctedEndDate)
        }

        pattern.postValue(availabilityPattern)

    }

    /**
     * A new pattern starts and ends today with a single day, today's weekday, and has no id, so
     * saving it creates rather than updates.
     */
    fun initialiseBlankPattern(userId: Int) {
        val currentDateApiDate = clockService.getApiDateFromMillis(clockService.getCurrentTimeInMillis())
        val currentDateName = clockService.dayOfWeekFromMillis(clockService.getCurrentTimeInMillis())
        val startYear = clockService.getYearFromDatePicker(currentDateApiDate)
        val startMonthNumber = clockService.getMonthOfYearFromDatePicker(currentDateApiDate)
        val startDayNumber = clockService.getDayOfMonthFromDatePicker(currentDateApiDate)
        val startMonthName = clockService.getAvailabilityDateMonthYear(clockService.getCurrentTimeInMillis())
        val endYear = clockService.getYearFromDatePicker(currentDateApiDate)
        val endMonthNumber = clockService.getMonthOfYearFromDatePicker(currentDateApiDate)
        val endDayNumber = clockService.getDayOfMonthFromDatePicker(currentDateApiDate)
        val endMonthName = clockService.getAvailabilityDateMonthYear(clockService.getCurrentTimeInMillis())

        val patternDays = setPatternDayList(
            weekStart = currentDateName,
            numberOfDays = 1,
            clock = clockService
        )

        val callbacks = callbacksModel()

        availabilityPattern = ExtendedAvailabilityPatternUiModel(
            startDate = currentDateApiDate,
            startMonth = startMonthNumber,
            startDayOfMonth = startDayNumber,
            startYear = startYear,
            startDateFieldString = startMonthName,
            endDate = currentDateApiDate,
            endYear = endYear,
            endMonth = endMonthNumber,
            endDayOfMonth = endDayNumber,
            endDateFieldString = endMonthName,
            patternUserId = userId,
            patternDays = patternDays,
            saveComplete = false,
            callbacks = callbacks
        )

        startDate.postValue(currentDateApiDate)
        endDate.postValue(currentDateApiDate)

        pattern.postValue(availabilityPattern)

    }

    /**
     * Only flags the request; saveChanges and updateSuccess do the work, and show turns the flag
     * into Loading.
     */
    fun savePatternChanges() {
        makingRequest.postValue(true)
    }

    override fun onCleared() {
        super.onCleared()
        availabilityApiService.clear()
    }

    /**
     * Flattens the model into the send shape: end is null for ongoing patterns, and each weekday
     * gets its own entry, which is empty when the pattern lacks that day.
     */
    private fun serviceSendModel(patternUiModel: ExtendedAvailabilityPatternUiModel): ServiceSendAvailabilityPattern {
        val userId = patternUiModel.patternUserId
        val start = patternUiModel.startDate
        val end = if (patternUiModel.patternOngoing) null else patternUiModel.endDate
        val patternTitle = patternUiModel.patternTitle
        val repeatWeeks = patternUiModel.patternRepeatWeeks
        val monday = getPatternDayServiceModel(DayOfWeek.MONDAY, patternUiModel.patternDays)
        val tuesday = getPatternDayServiceModel(DayOfWeek.TUESDAY, patternUiModel.patternDays)
        val wednesday = getPatternDayServiceModel(DayOfWeek.WEDNESDAY, patternUiModel.patternDays)
        val thursday = getPatternDayServiceModel(DayOfWeek.THURSDAY, patternUiModel.patternDays)
        val friday = getPatternDayServiceModel(DayOfWeek.FRIDAY, patternUiModel.patternDays)
        val saturday = getPatternDayServiceModel(DayOfWeek.SATURDAY, patternUiModel.patternDays)
        val sunday = getPatternDayServiceModel(DayOfWeek.SUNDAY, patternUiModel.patternDays)

        return ServiceSendAvailabilityPattern(
            userId,
            patternTitle,
            start,
            end,
            repeatWeeks,
            monday,
            tuesday,
            wednesday,
            thursday,
            friday,
            saturday,
            sunday
        )
    }

    /**
     * All-day cards are sent as 00:00 to 00:00; AVAILABILITY cards go to the available list and
     * every other preference goes to the unavailable list.
     */
    private fun getPatternDayServiceModel(
        dayOfWeek: DayOfWeek,
        patternDays: List<AvailabilityPatternDayUiModel>
    ): ServiceAvailabilityPattern.ServiceAvailabilityPatternDay {
        val day = patternDays.firstOrNull { it.dayOfWeek == dayOfWeek }

        val availableTimesList = mutableListOf<ServiceAvailabilityTimes>()
        val unavailableTimesList = mutableListOf<ServiceAvailabilityTimes>()
        if (day != null) {
            val timeModels = day.availabilityTimesUiModels

            timeModels?.forEach {

                val startTime: String
                val endTime: String

                if (it.isAllDay) {
                    startTime = "00:00"
                    endTime = "00:00"
                } else {
                    startTime = it.startTime
                    endTime = it.endTime
                }


                if (it.prefType == AvailabilityPatternDayModule.PreferenceType.AVAILABILITY) {
                    availableTimesList.add(ServiceAvailabilityTimes(startTime, endTime))
                } else {
                    unavailableTimesList.add(ServiceAvailabilityTimes(startTime, endTime))
                }
            }
        }

        return ServiceAvailabilityPattern.ServiceAvailabilityPatternDay(
            availableTimesList,
            unavailableTimesList
        )
    }

    /**
     * Sizes the day list from the date range, and a null end counts as the start, giving one day.
     * A 2-day difference gives 3 days starting on the start date's weekday. A difference of 6 or
     * more, or an ongoing pattern, gives a full week from the settings' week start, or from Monday
     * if the settings have not loaded. The old days are passed to setPatternDayList along with the
     * new layout.
     */
    private fun adjustAvailabilityPattern(
        startDate: String,
        endDate: String?,
        isOngoing: Boolean,
        oldPattern: List<AvailabilityPatternDayUiModel>
    ): MutableList<AvailabilityPatternDayUiModel> {

        val startMillis = clockService.getMillisFromApiDate(startDate)
        val endMillis = clockService.getMillisFromApiDate(endDate ?: startDate)
        val difference = clockService.getNumberOfDaysDifference(startMillis, endMillis)
        val datePatternDays = minOf(difference + 1, 7)

        val patternDaysList: MutableList<AvailabilityPatternDayUiModel> =
            if (isOngoing || datePatternDays >= 7) {
                val defaultWeekStart = settings.value?.weekStarts ?: DayOfWeek.MONDAY.shortName
                setPatternDayList(
                    defaultWeekStart,
                    7,
                    clockService,
                    oldPattern
                )
            } else {
                val startDayName = clockService.dayOfWeekFromMillis(startMillis)
                setPatternDayList(
                    startDayName,
                    datePatternDays,
                    clockService,
                    oldPattern
                )
            }.toMutableList()

        return patternDaysList
    }
}
