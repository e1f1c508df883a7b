/*
 * Builds the availability screen's data from chained LiveData requests and exposes it through one
 * ViewLce stream. The user and settings load first, and together with the month start and the week
 * start they drive the pattern request, whose result becomes the list items. Calendar events are
 * fetched separately each time a start date is requested, and each posted pattern id runs a
 * deletion. The public methods only push values into these inputs.
 */
package com.garroto.ui.rotas.availability

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garroto.ui.customviews.calendar.StartOfWeek
import com.garroto.ui.rotas.availability.models.AvailabilityUiModels
import com.garroto.ui.rotas.availability.models.createAvailabilityPatternUiModels
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.garroto.utils.livedata.nonNull
import com.garroto.utils.mutableMap

private typealias EventListItems = List<AvailabilityUiModels.AvailabilityCalendarUiModel.AvCalendarEvent>

class AvailabilityViewModel(private val availabilityApiService: AvailabilityApiService,
                            private val clock: AvailabilityClockService) :
        ViewModel(){

    private val me = availabilityApiService.getMe()
    private val settings = availabilityApiService.getSettings()
    private val startOfWeek = settings ourMap ({ it.weekStarts })

    /* Start of the current month, set once the user is loaded */
    private val monthStart = me.mutableMap { clock.getStartOfMonthMillis(clock.getCurrentTimeInMillis()) }

    // The value of monthStart is not read here; each of its emissions only re-runs the pattern
    // request for the current user, whose id is the only filter passed.
    private val availabilityPatterns = (me ourSwitchMap { me ->
        (monthStart ourSwitchMap {
            // get start of week then the patterns
            startOfWeek ourSwitchMap { startOfWeek ->
                availabilityApiService.getAvailabilityPatternsAsync(
                        null,
                        null,
                        listOf(me.id)) ourMap { createAvailabilityPatternUiModels(it, clock, startOfWeek) }
            }
        })
    })

    // The calendar model always comes last: two patterns give [pattern, pattern, calendar], and
    // none gives [empty placeholder, calendar].
    private val items = availabilityPatterns ourSwitchMap { patterns ->
        startOfWeek ourMap { startWeek ->
            mutableListOf<AvailabilityUiModels>().apply {
                if (patterns.isEmpty()) add (AvailabilityUiModels.AvailabilityEmptyUiModel)
                else addAll(patterns)
                add (AvailabilityUiModels.AvailabilityCalendarUiModel(StartOfWeek.getDayOfWeek(startWeek)))
            }.map { it }
        }
    }

    private val calendarLoading = MutableLiveData<AvailabilityContentView.CalendarLoading>()
    private val eventListStartDate = MutableLiveData<Long>()
    // The requested date is the start of the range and the clock's end of that month is its end.
    // calendarLoading is set before each request, and only the first returned entry's dates become
    // events.
    private val eventsForMonth :LiveData<EventListItems> =
            eventListStartDate.nonNull() ourSwitchMap { instruction ->
                calendarLoading.value = AvailabilityContentView.CalendarLoading
                me ourSwitchMap { user ->
                availabilityApiService.getAvailabilityAsync(
                        clock.getApiDateFromMillis(instruction),
                        clock.getApiDateFromMillis(clock.getEndOfMonthMillis(instruction)),
                        listOf(user.id))
                        .ourMap { availability ->
                            getEventsForAvDates(availability.first().dates, clock).map { it }
                        }
                }
            }

    private val deletePattern = MutableLiveData<Int>()
    private val deleteInProgress :LiveData<CallCompleted> = deletePattern ourSwitchMap {
        availabilityApiService.deleteAvailabilityPattern(it).ourMap { callComplete -> callComplete }
    }

    // map the live data to availability Lce
    val show = AvailabilityUiLceCreator(items, deleteInProgress, eventsForMonth, calendarLoading,
            availabilityApiService.onError)

    fun deletePattern (patternId :Int) {
        // postValue lets deletion be requested from any thread, and each id starts a new delete
        // call.
        deletePattern.postValue(patternId)
    }

    fun refresh () {
        // Re-posting the current values emits them again, so the pattern and event requests built
        // on them run once more.
        monthStart.postValue(monthStart.value)
        (eventListStartDate).postValue(eventListStartDate.value)
    }

    fun requestsDataForDate (date :Long) {
        // Unlike the posting methods, setValue here must be called on the main thread.
        eventListStartDate.value = date
    }

    override fun onCleared() {
        super.onCleared()
        availabilityApiService.clear()
    }
}
