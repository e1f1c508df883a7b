/*
 * Turns the user's open shifts into a seven-day strip of day cards, or null when open shift
 * claiming is switched off. createOpenShiftsUIModel fetches open shifts for the user's locations
 * and hands them to getListOfOpenShiftDays together with the accepted role ids. Inside the ourMap
 * block, createListOfOpenShifts builds one highlighted card per day that has matching shifts.
 * createDatesForNextSevenDays lists today and the six following days, and days already covered are
 * removed from it. Each remaining day gets a grey placeholder card from createOpenShiftDay, and
 * the cards are then sorted.
 */
package com.garroto.ui.dashboard.uimodelcreators

import androidx.lifecycle.LiveData
import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.dashboard.DashBoardListViewModels
import com.garroto.ui.dashboard.OpenShiftDayUIModel
import com.garroto.ui.dashboard.dashboardapiservice.DashBoardApiService
import com.garroto.utils.extensions.android.ourMap

private const val N0_BACKGROUND = 0 // No highlight drawable
private const val NO_SHIFTS = "0"
private const val NUMBER_OF_DAYS_IN_FRONT_WHEN_NO_OPEN_SHIFTS = 1
private const val NUMBER_OF_DAYS_TO_GET_DATES_FOR = 7
private const val SET_ORDER_WAY_INTO_FUTURE = 2000

class CreateOpenShiftsUIModel(
    private val settings: ServiceSettings,
    private val user: ServiceUser,
    private val dashboardApiService: DashBoardApiService,
    private val clock: DashBoardClockService
) {

    fun createOpenShiftsUIModel(): LiveData<DashBoardListViewModels.OpenShiftsUIModel?> {
        val userOpenRoles = user.roles?: mutableListOf()
            val userOpenRolesPlusUnassignedLiveData = userOpenRoles.toMutableList()
            // Adds id 0 to the accepted role ids, so shifts whose role id is 0 also pass the role
            // filter in createListOfOpenShifts.
            userOpenRolesPlusUnassignedLiveData.add(0)
            val shiftsSevenDaysLiveData = dashboardApiService
                .getOpenShiftsAsync(role = null, locations = user.locations?: emptyList())
        return getListOfOpenShiftDays(shiftsSevenDaysLiveData, userOpenRolesPlusUnassignedLiveData)
    }

    private fun getListOfOpenShiftDays(
        shiftsLive: LiveData<List<ServiceShiftExpanded>>,
        roles: List<Int>
    ): LiveData<DashBoardListViewModels.OpenShiftsUIModel?> = shiftsLive.ourMap {

        // With claiming off, the block yields null instead of a model.
        if(settings.openShiftClaimingEnabled) {

            val dates = createDatesForNextSevenDays()
            val addedOpenShiftDays = createListOfOpenShifts(it, roles)

            for(openShiftDay in addedOpenShiftDays){
                // A day is removed only when this start-of-day value equals a key made by
                // getTodayPlusDays, so both clock methods must agree on day boundaries.
                dates.remove(clock.secondsToTimeAtStartOfDaySeconds(openShiftDay.startTime))
            }

            for (date in dates) {
                addedOpenShiftDays.add(createOpenShiftDay(date))
            }

            // A list with zero or one card is left as it is.
            if(addedOpenShiftDays.size > 1) {
                addedOpenShiftDays.sortBy { week ->
                    week.dayOfMonth
                }
            }

            // The order stamp lies 2000 days after today.
            val orderWay = clock.getTodayPlusDays(SET_ORDER_WAY_INTO_FUTURE)
            DashBoardListViewModels.OpenShiftsUIModel(addedOpenShiftDays.toList(), orderWay)

        } else null
    }

    /**
     * Builds a placeholder card for a day with no matching shifts: count "0", no highlight
     * drawable, the unavailable style and not selectable.
     */
    private fun createOpenShiftDay(date: Map.Entry<Long, String>) = OpenShiftDayUIModel(
        date.key,
        clock.getTodayPlusDays(NUMBER_OF_DAYS_IN_FRONT_WHEN_NO_OPEN_SHIFTS),
        date.value,
        NO_SHIFTS,
        N0_BACKGROUND,
        R.style.module_open_shifts_unavailable,
        selectable = false,
        checkDateIsToday(date.key)
    )

    /**
     * Keys are the start-of-day seconds for day offsets 0 to 6, mapped to the names of those days;
     * a repeated key would overwrite the earlier entry.
     */
    private fun createDatesForNextSevenDays(): MutableMap<Long, String> {
        val map = mutableMapOf<Long, String>()
        for(day in 0 until NUMBER_OF_DAYS_TO_GET_DATES_FOR){
            val dateSeconds = clock.getTodayPlusDays(day)
            val dayName = clock.getDayNameForGivenDay(day)
            map[dateSeconds] = dayName
        }
        return map
    }

    private fun createListOfOpenShifts(openShifts: List<ServiceShiftExpanded>,
                                       roles: List<Int>): MutableList<OpenShiftDayUIModel>{
        val openShiftDaysUIModels = mutableListOf<OpenShiftDayUIModel>()
        val groupedByDate = openShifts
            .asSequence()
            .filter {
                // Shifts without a role are always kept. The !! below cannot fail because role was
                // checked for null just above.
                if(it.role == null){
                    true
                } else {
                    roles.any { userRole ->
                        userRole == it.role!!.id
                    }
                }

            }
            .sortedBy {
                // Sorting before grouping keeps each day's shifts in start order, and days come
                // out in order of their earliest shift.
                it.startTime
            }.groupBy {
                clock.secondsTodaysDate(it.startTime)
            }

        // groupBy never makes an empty group, so valueShifts[0] is that day's earliest shift. For
        // example, three matching shifts on one day give a count of "3", and selectable is always
        // true.
        groupedByDate.forEach { (todayDate, valueShifts) ->
            openShiftDaysUIModels.add(
                OpenShiftDayUIModel(
                    valueShifts[0].startTime,
                    valueShifts[0].startTime,
                    clock.secondsTodaysShortDay(valueShifts[0].startTime),
                    valueShifts.size.toString(),
                    R.drawable.ic_open_shifts_circle_highlighter,
                    R.style.module_open_shifts_available,
                    selectable = valueShifts.isNotEmpty(),
                    checkDateIsToday(valueShifts[0].startTime)
                )
            )
        }
        return openShiftDaysUIModels
    }

    /**
     * Maps the today check to one of two text styles.
     */
    private fun checkDateIsToday(startTime: Long): Int{
        val dateIsToday = clock.isDateInSecondsToday(startTime)
        return if(dateIsToday) R.style.module_open_shift_is_todays_date else R.style.module_open_shift_is_not_todays_date

    }
}
