/*
 * Builds the calendar's cell list from CalendarClockService data and keeps the selection, the
 * active days and the event colours that style each cell. refreshEvents stores days as
 * local-midnight millis and setSelected sets its value to the start of the day, so generateMonth
 * can match both against grid keys by equality. getMonth puts seven header cells before the 42
 * grid days, giving 49 items.
 */
package com.garroto.ui.customviews.calendar

import android.text.SpannableStringBuilder
import com.garroto.ui.customviews.RotaCalendarDay
import com.garroto.ui.customviews.RotaCalendarEvent

const val TOTAL_MONTHS = 240

class GarroToCalendarManager(private val clockService: CalendarClockService): CalendarManager {

    companion object {
        /**
         * Shared by every instance and read by GarroToCalendarClockService.getMonthMillis, so
         * changing it shifts all later grids and headers.
         */
        var startOfWeek = StartOfWeek.MONDAY
    }

    private val events: MutableList<RotaCalendarEvent> = ArrayList()
    override var dayFormat: DayTitleFormat = DayTitleFormat.SHORTEST

    private val actives: MutableList<Long> = ArrayList()

    private var selected: Long = clockService.todaysDate()

    override var canBeSelected: Boolean = true

    private fun getWeekHeaders(): List<String> {
        return clockService.getWeekHeaders(startOfWeek, dayFormat)
    }

    override fun fullDayTitle(dateInMillis: Long): SpannableStringBuilder {
        return clockService.getDayTitle(dateInMillis)
    }

    private fun generateMonth(relative_month : Int): List<RotaCalendarDay> {

        return clockService.getMonthMillis(relative_month).map {
            // The order settles overlaps. A day outside the month stays PADDING even when it is
            // selected or today. SELECTED, when canBeSelected is true, wins over TODAY, and TODAY
            // wins over ACTIVE.
            val dayType = when {
                !it.value -> DayType.PADDING
                it.key == selected && canBeSelected -> DayType.SELECTED
                it.key == clockService.todaysDate() -> DayType.TODAY
                isActive(it.key) -> DayType.ACTIVE
                else -> DayType.INACTIVE
            }

            // Padding days carry no event colours; every other day gets each matching colour,
            // repeats included.
            val events = when (dayType) {
                DayType.PADDING -> emptyList<String>()
                else -> getRotaEvents(it.key)
            }
            RotaCalendarDay(it.key, clockService.getDayOfMonth(it.key).toString(), dayType, events)
        }
    }

    private fun getRotaEvents(dateInMillis: Long): List<String> {
        return events.filter { it.dayInMillis == dateInMillis }.map { it.color }
    }

    private fun isActive(dateInMillis: Long) = actives.contains(dateInMillis)



    override fun getMonthName(month: Int): SpannableStringBuilder = clockService.getMonthText(month)

    override fun getMonthNumber(dateInMillis: Long): Int = clockService.getMonthNumber(dateInMillis)

    override fun setSelected(date: Long) {
        selected = clockService.getStartOfDay(date)
    }

    override fun getMonth(relative_month : Int): List<RotaCalendarDay> {

        val titles = getWeekHeaders().map {
            RotaCalendarDay(0, it, DayType.TITLE)
        }
        val monthList = generateMonth(relative_month)
        return titles + monthList
    }

    override fun getFirstDayOfMonthForApi(relative_month: Int) = clockService.getFirstDayOfMonthForApi(relative_month)

    override fun getSelectedDate() = selected

    override fun setStartOfWeek(newStartOfWeek: StartOfWeek) {
        startOfWeek = newStartOfWeek
    }

    override fun todaysDate() = clockService.todaysDate()

    /**
     * Returns the shifted date and leaves selected unchanged.
     */
    override fun addDayToSelected(days: Int) = clockService.addDays(selected, days)

    /**
     * Replaces both lists. Incoming day values are epoch seconds, which are turned into
     * local-midnight millis to match the grid keys. Actives are deduplicated after conversion, but
     * events are not.
     */
    override fun refreshEvents(newCalendarEvents: List<RotaCalendarEvent>, newActives: List<Long>) {

        events.clear()
        actives.clear()
        newCalendarEvents.forEach {
            events.add(it.copy(dayInMillis = clockService.getLocalMillis(it.dayInMillis)))
        }
        newActives.forEach {
            val time = clockService.getLocalMillis(it)
            if (!actives.contains(time))
                actives.add(time)
        }
    }
}
