/*
 * Converts availability patterns from the service API into the UI models used by the rotas
 * availability screens. createAvailabilityPatternUiModels maps each pattern to an
 * AvailabilityPatternUiModel. For each pattern it derives a date range string, a repeat string
 * resource id and seven day models laid out from the configured week start. Each day model comes
 * from createPatternDayUiModel, whose time cards list the day's available times and then its
 * unavailable times. setPatternDayList builds a day list for editing and reuses an existing day
 * model wherever the weekday matches. All date text and day names come from the
 * AvailabilityClockService passed in.
 */
package com.garroto.ui.rotas.availability.models

import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceAvailabilityPattern
import com.garroto.services.serviceapidatamodels.ServiceAvailabilityTimes
import com.garroto.ui.rotas.availability.AvailabilityClockService
import com.garroto.ui.rotas.availability.DayOfWeek
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayModule
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayUiModel
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternTimeUiModel

private const val DAYS_IN_WEEK = 7
/**
 * Shown as the start and end time of a card that has no times or is all day.
 */
const val INIT_STRING = "--:--"
private const val MIDNIGHT_STRING = "00:00"
/**
 * Equals 86,400,000 milliseconds; dividing a millisecond difference by it truncates to whole days.
 */
private const val MILLIS_TO_DAYS_FACTOR = 24 * 60 * 60 * 1000

fun createAvailabilityPatternUiModels(
    availabilityPatterns: List<ServiceAvailabilityPattern>,
    clock: AvailabilityClockService,
    weekStart: String
): List<AvailabilityUiModels> =
    buildList {
        addAll(
            availabilityPatterns.map { pattern ->
                val patternDays = with(pattern) {
                    // getPatternDayModels indexes this list with DayOfWeek.index, so this
                    // Sunday-first order must match those indices.
                    listOf(
                        sun,
                        mon,
                        tue,
                        wed,
                        thu,
                        fri,
                        sat
                    )
                }
                val dates = getDatesForPattern(pattern, clock)
                val repeats = getRepeatsForPattern(pattern, clock)

                // patternRepeatString receives a string resource id rather than text. A missing
                // end date makes the pattern ongoing and leaves endDateString empty.
                AvailabilityUiModels.AvailabilityPatternUiModel(
                    patternID = pattern.id,
                    patternUserId = pattern.user,
                    patternTimestamp = clock.getSecondsFromApiDate(pattern.startDate),
                    patternTitle = pattern.name,
                    patternDates = dates,
                    patternRepeatString = repeats,
                    patternRepeats = pattern.repeatWeeks,
                    patternDayModels = getPatternDayModels(
                        weekStart,
                        patternDays,
                        clock
                    ),
                    patternOngoing = pattern.endDate == null,
                    startDateString = pattern.startDate,
                    endDateString = pattern.endDate.orEmpty()
                )
            }
        )
    }

private fun getPatternDayModels(weekStart: String, patternDays: List<ServiceAvailabilityPattern.ServiceAvailabilityPatternDay>, clock: AvailabilityClockService): ArrayList<AvailabilityPatternDayUiModel> {
    // The weekday index of the first display slot.
    var dayOfWeekIndex = DayOfWeek.getDayOfWeek(weekStart).index
    return ArrayList<AvailabilityPatternDayUiModel>().apply {
        // Days are laid out starting from the week start, wrapping round the week
        repeat(DAYS_IN_WEEK) { index ->
            val day = DayOfWeek.values()[dayOfWeekIndex]
            // These assignments change the shared enum constant itself. Any holder of this
            // DayOfWeek therefore sees the label and icon ids of the slot it was last placed in.
            day.titleId = ids[index].first
            day.iconId = ids[index].second
            this.add(
                index,
                createPatternDayUiModel(
                    servicePatternday = patternDays[dayOfWeekIndex],
                    dayOfWeek = day,
                    dayIcon = getIconsForDay(patternDays[dayOfWeekIndex]),
                    clock
                ),
            )
            // Wraps past Saturday's index. With a week start index of 5, the slots take indices 5,
            // 6, 0, 1, 2, 3, 4.
            if (++dayOfWeekIndex > 6) dayOfWeekIndex -= 7
        }
    }
}

/**
 * The icon depends only on which lists are non-empty. Both filled gives DUAL, only unavailable
 * gives UNAVAILABLE, only available gives AVAILABLE, and both empty gives NONE.
 */
private fun getIconsForDay(patternDay: ServiceAvailabilityPattern.ServiceAvailabilityPatternDay): DayIcon {
    return when {
        patternDay.available.isNotEmpty() && patternDay.unavailable.isNotEmpty() -> DayIcon.DUAL
        patternDay.available.isEmpty() && patternDay.unavailable.isNotEmpty() -> DayIcon.UNAVAILABLE
        patternDay.available.isNotEmpty() && patternDay.unavailable.isEmpty() -> DayIcon.AVAILABLE
        else -> DayIcon.NONE
    }
}

/**
 * When start and end fall in the same year, the year is printed once, after the end month.
 * Otherwise both sides carry their year. Without an end date the text ends in "Ongoing".
 */
private fun getDatesForPattern(
    pattern: ServiceAvailabilityPattern,
    clock: AvailabilityClockService
): String {
    val startDateInMillis = clock.getMillisFromApiDate(pattern.startDate)
    val startDateYear = clock.getCurrentYearFromApiDate(pattern.startDate)
    return if (pattern.endDate != null) {
        val endDateInMillis = clock.getMillisFromApiDate(pattern.endDate!!)
        val endDateYear = clock.getCurrentYearFromApiDate(pattern.endDate!!)
        val endDateMonthYear = clock.getAvailabilityDateMonthYear(endDateInMillis)

        val startDateMonthYear =
            if (startDateYear == endDateYear) clock.getAvailabilityDateMonth(startDateInMillis)
            else clock.getAvailabilityDateMonthYear(startDateInMillis)

        "$startDateMonthYear - $endDateMonthYear"
    } else {
        val startDateMonthYear = clock.getAvailabilityDateMonthYear(startDateInMillis)
        "$startDateMonthYear - Ongoing"
    }
}

private fun getRepeatsForPattern(
    pattern: ServiceAvailabilityPattern,
    clock: AvailabilityClockService
): Int {
    // For example, a 3-day span gives 3 < 7 and does not repeat, while an exact 7-day span counts
    // as repeating. A pattern with no end date never counts as non-repeating.
    val doesNotRepeat = if (pattern.endDate != null) {
        val startDateInMillis = clock.getMillisFromApiDate(pattern.startDate)
        val endDateInMillis = clock.getMillisFromApiDate(pattern.endDate!!)
        val differenceInMillis = endDateInMillis - startDateInMillis
        val differenceInDays = differenceInMillis / MILLIS_TO_DAYS_FACTOR
        differenceInDays < DAYS_IN_WEEK
    } else {
        false
    }

    // The cases are checked in order, so a short span wins over repeatWeeks. A repeatWeeks of 1
    // gives "every week"; any other value, including 0, falls to the "every x weeks" string.
    return when {
        doesNotRepeat -> R.string.av_pattern_does_not_repeat
        pattern.repeatWeeks == 1 -> R.string.av_pattern_repeats_every_week
        else -> R.string.av_pattern_repeats_every_x_weeks
    }
}

/**
 * A null servicePatternday yields a day with no time cards.
 */
fun createPatternDayUiModel(
    servicePatternday: ServiceAvailabilityPattern.ServiceAvailabilityPatternDay? = null,
    dayOfWeek: DayOfWeek,
    dayIcon: DayIcon,
    clock: AvailabilityClockService
): AvailabilityPatternDayUiModel =
    AvailabilityPatternDayUiModel(
        dayOfWeek = dayOfWeek,
        dayName = clock.getLongDayNameForDayOfWeek(dayOfWeek.clockServiceDayOfWeek),
        availabilityTimesUiModels = getAvailabilityTimeCardUiModels(servicePatternday, dayOfWeek),
        dayIcon = dayIcon
    )

private fun getAvailabilityTimeCardUiModels(
    servicePatternDay: ServiceAvailabilityPattern.ServiceAvailabilityPatternDay?,
    dayOfWeek: DayOfWeek
): MutableList<AvailabilityPatternTimeUiModel> =
    ArrayList<AvailabilityPatternTimeUiModel>().apply {
        // Available cards come first, then unavailable ones, and each is indexed within its own
        // list. Two available times and one unavailable time give indices 0, 1, 0.
        servicePatternDay?.let {
            servicePatternDay.available.forEachIndexed { index, availableTime ->
                add(
                    createNewAvailabilityTimeCardUiModel(
                        availabilityTimes = availableTime,
                        prefType = AvailabilityPatternDayModule.PreferenceType.AVAILABILITY,
                        index = index,
                        patternDay = dayOfWeek
                    )
                )
            }
            servicePatternDay.unavailable.forEachIndexed { index, unavailableTime ->
                add(
                    createNewAvailabilityTimeCardUiModel(
                        availabilityTimes = unavailableTime,
                        prefType = AvailabilityPatternDayModule.PreferenceType.UNAVAILABILITY,
                        index = index,
                        patternDay = dayOfWeek
                    )
                )
            }
        }
    }

fun createNewAvailabilityTimeCardUiModel(
    isFirstInList: Boolean = false,
    availabilityTimes: ServiceAvailabilityTimes? = null,
    prefType: AvailabilityPatternDayModule.PreferenceType,
    index: Int,
    patternDay: DayOfWeek
): AvailabilityPatternTimeUiModel {
    // A card is all day when it is forced first or when both times are exactly "00:00". Null times
    // compare unequal to "00:00", so they are not all day.
    val isFirstInPattern = if (isFirstInList) true else
        availabilityTimes?.startTime == MIDNIGHT_STRING &&
                availabilityTimes.endTime == MIDNIGHT_STRING
    // An all-day card or one without times shows INIT_STRING instead of real times.
    return AvailabilityPatternTimeUiModel(
        isAllDay = isFirstInPattern,
        startTime = if (availabilityTimes != null && !isFirstInPattern)
            availabilityTimes.startTime else INIT_STRING,
        endTime = if (availabilityTimes != null && !isFirstInPattern)
            availabilityTimes.endTime else INIT_STRING,
        prefType = prefType,
        dayOfWeek = patternDay,
        index = index
    )
}

/**
 * Builds numberOfDays consecutive days from the week start, so more than 7 would repeat weekdays.
 * Each day reuses the first oldPattern entry with the same weekday; otherwise it gets a fresh day
 * with no times and the NONE icon.
 */
fun setPatternDayList(
    weekStart: String,
    numberOfDays: Int,
    clock: AvailabilityClockService,
    oldPattern: List<AvailabilityPatternDayUiModel> = emptyList()
): List<AvailabilityPatternDayUiModel> {
    var week = DayOfWeek.getDayOfWeek(weekStart).index
    return mutableListOf<AvailabilityPatternDayUiModel>().apply {
        repeat(numberOfDays) {
            val day = DayOfWeek.values()[week]
            add(
                oldPattern.find { it.dayOfWeek == day }
                    ?: createPatternDayUiModel(
                        servicePatternday = null,
                        dayOfWeek = day,
                        dayIcon = DayIcon.NONE,
                        clock = clock
                    )

            )
            // Wraps back to index 0 after the last weekday, in the same way as
            // getPatternDayModels.
            if (++week >= DAYS_IN_WEEK) week -= DAYS_IN_WEEK
        }
    }
}

/**
 * Label and icon view ids by display slot, so slot 0 always uses day_0 ids whatever weekday it
 * shows.
 */
private val ids: List<Pair<Int, Int>> = listOf(
    Pair(R.id.day_0_label, R.id.day_0_icon),
    Pair(R.id.day_1_label, R.id.day_1_icon),
    Pair(R.id.day_2_label, R.id.day_2_icon),
    Pair(R.id.day_3_label, R.id.day_3_icon),
    Pair(R.id.day_4_label, R.id.day_4_icon),
    Pair(R.id.day_5_label, R.id.day_5_icon),
    Pair(R.id.day_6_label, R.id.day_6_icon)
)
