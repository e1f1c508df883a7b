/*
 * Turns calendar requests into a stream of CalendarModels for the calendar view, delegating date
 * arithmetic, titles and month contents to CalendarManager. Each model subtype has its own
 * MutableLiveData, and all seven feed the merged show stream that the view observes. Public
 * methods update the manager first and then set values in a fixed order. setValue dispatches
 * synchronously to active observers, so the view handles them in that order, while an inactive
 * observer gets only the latest value per subtype.
 */
package com.garroto.ui.customviews.calendar.view

import android.text.SpannableStringBuilder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garroto.ui.customviews.RotaCalendarDay
import com.garroto.ui.customviews.RotaCalendarEvent
import com.garroto.ui.customviews.RotaCalendarMonth
import com.garroto.ui.customviews.calendar.CalendarManager
import com.garroto.ui.customviews.calendar.DayTitleFormat
import com.garroto.ui.customviews.calendar.ScrollDirection
import com.garroto.ui.customviews.calendar.StartOfWeek

class RotaCalendarViewModel(private val calendarManager: CalendarManager) : ViewModel() {

    private val monthTitle = MutableLiveData<CalendarModels.MonthTitle>()
    private val positionCalendar = MutableLiveData<CalendarModels.PositionCalendar>()
    private val dayTitle = MutableLiveData<CalendarModels.DayTitle>()
    private val dataRequest = MutableLiveData<CalendarModels.FetchDataForDate>()
    private val updateMonth = MutableLiveData<CalendarModels.UpdateMonth>()
    private val startInfo = MutableLiveData<CalendarModels.StartUp>()
    private val selectedDay = MutableLiveData<CalendarModels.SelectedDay>()
    val show = RotaCalendarLce(dayTitle, monthTitle, positionCalendar, dataRequest, updateMonth, startInfo, selectedDay)

    /**
     * One subtype per kind of instruction to the view; month fields are page indices and day
     * fields are dates in milliseconds.
     */
    sealed class CalendarModels {
        data class DayTitle(val spannable: SpannableStringBuilder) : CalendarModels()
        data class MonthTitle(val monthTitle: SpannableStringBuilder) : CalendarModels()
        data class PositionCalendar(val month: Int) : CalendarModels()
        data class FetchDataForDate(val dateInMillis: Long) : CalendarModels()
        data class UpdateMonth(val month: Int, val data: List<RotaCalendarDay>) : CalendarModels()
        data class StartUp(val monthNumber: Int, val days: RotaCalendarMonth) : CalendarModels()
        data class SelectedDay(val day: Long, val month: Int) : CalendarModels()
    }

    fun setDayTitleFromMillis(date: Long){
        dayTitle.value = CalendarModels.DayTitle(calendarManager.fullDayTitle(date))
    }

    /**
     * Treats today as a tap on it, so the host gets onDayClick and the calendar may collapse.
     */
    fun positionToToday() {
        positionToDate(calendarManager.todaysDate())
    }

    /**
     * Order matters: the manager's selection is set before the month is rebuilt, so the rebuilt
     * days reflect it, and SelectedDay comes last, after the title and month data.
     */
    fun setSelectedDate(dateInMillis: Long) {
        calendarManager.setSelected(dateInMillis)
        setDayTitleFromMillis(dateInMillis)
        updateMonth(calendarManager.getMonthNumber(dateInMillis))
        selectedDay.value = CalendarModels.SelectedDay(dateInMillis, calendarManager.getMonthNumber(dateInMillis))
    }

    private fun getDaysOfMonth(month: Int): List<RotaCalendarDay> {
        return calendarManager.getMonth(month)
    }

    /**
     * Events are stored in the manager first, so the month rebuilt next includes them.
     */
    fun refreshCalendarDisplayed(month: Int, calendarEvents: List<RotaCalendarEvent>, actives: List<Long>) {
        calendarManager.refreshEvents(calendarEvents, actives)
        updateMonth(month)
    }

    private fun positionToDate(dateInMillis: Long) {
        setSelectedDate(dateInMillis)
    }

    /**
     * Same steps as setSelectedDate, but it ends with PositionCalendar instead of SelectedDay: the
     * pager scrolls to the month without informing the host or collapsing.
     */
    fun setDay(dateInMillis: Long) {
        calendarManager.setSelected(dateInMillis)
        setDayTitleFromMillis(dateInMillis)
        updateMonth(calendarManager.getMonthNumber(dateInMillis))
        positionCalendar.value = CalendarModels.PositionCalendar(calendarManager.getMonthNumber(dateInMillis))
    }

    fun setStartOfWeek(startOfWeek: StartOfWeek) {
        calendarManager.setStartOfWeek(startOfWeek)
    }

    /**
     * The format is set before the first title is built; StartUp carries today's month index for
     * the view to open on.
     */
    fun start(format: DayTitleFormat) {
        calendarManager.dayFormat = format
        val todaysDate = calendarManager.todaysDate()
        val monthNumber = calendarManager.getMonthNumber(todaysDate)
        setDayTitleFromMillis(todaysDate)
        startInfo.value = CalendarModels.StartUp(monthNumber, RotaCalendarMonth(getDaysOfMonth(monthNumber)))

    }

    private fun updateMonth(month: Int) {
        updateMonth.value = CalendarModels.UpdateMonth(month, getDaysOfMonth(month))
    }

    // When new month is selected, update month and send data fetch request in VM
    fun newMonth(month: Int, direction: ScrollDirection) {
        // Emits the title, the month's days and a data request for its first day, then rebuilds
        // the neighbour in the scroll direction, or both neighbours for NONE. For month 120 going
        // BACK, months 120 and 119 are rebuilt; for NONE, 120, then 121, then 119.
        monthTitle.value = CalendarModels.MonthTitle(calendarManager.getMonthName(month))
        updateMonth(month)
        dataRequest.value = CalendarModels.FetchDataForDate(calendarManager.getFirstDayOfMonthForApi(month))
        when (direction) {
            ScrollDirection.FORWARD -> {
                updateMonth(month + 1)
            }
            ScrollDirection.BACK -> {
                updateMonth(month - 1)
            }
            ScrollDirection.NONE -> {
                updateMonth(month + 1)
                updateMonth(month - 1)
            }
        }
    }

    /**
     * addDayToSelected returns the new date, which goes through the full selection path, including
     * SelectedDay.
     */
    fun moveDay(days: Int) {
        setSelectedDate(calendarManager.addDayToSelected(days))
    }

    fun setSelectable(selectable: Boolean) {
        calendarManager.canBeSelected = selectable
    }
}
