/*
 * Builds the open-shifts list for one paging request. It loads the current user, fetches open
 * shifts for that user's locations, and turns them into one item per day. Shifts are filtered by
 * the user's roles and converted to UI models. The list is then padded with empty days across the
 * covered range, grouped by day key and sorted by date. The start and end bounds worked out before
 * the fetch are widened by the shifts it returns, so the empty-day padding covers every shift.
 */
package com.garroto.ui.rotas.openshifts.listbuilder

import androidx.lifecycle.LiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.filtering.FilterRepo
import com.garroto.ui.rotas.PagingPosition
import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.openshifts.OpenShiftDayItems
import com.garroto.ui.rotas.openshifts.OpenShiftsApiService
import com.garroto.ui.rotas.openshifts.OpenShiftsClockService
import com.garroto.ui.rotas.openshifts.RotasOpenShiftDayListItem
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.map
import kotlin.math.max
import kotlin.math.min

private const val NO_ROLE = 0

class GarroToOpenShiftsListBuilder(
        private val openShiftApiService: OpenShiftsApiService,
        private val myRotaClockService: MyRotaClockService,
        private val openShiftsClockService: OpenShiftsClockService,
        private val filterRepo: FilterRepo
) : OpenShiftsListBuilder {

    /**
     * Exposes the API service's error stream directly, so failures from getMe or getNextOpenShifts
     * reach observers of this builder.
     */
    override val onError: LiveData<GarroToResponseException> get() {
        return openShiftApiService.onError;
    }

    override fun buildList(
        startStamp: Long?,
        settings: ServiceSettings,
        user: ServiceUser,
        pagingPosition: PagingPosition,
        dateToAlwaysShow: Long?,
        numberOfDays: Int
    ): LiveData<OpenShiftsBuiltList> {

        // With no start stamp, the range begins at the start of today.
        var startTime = startStamp ?: myRotaClockService.getTimeAtStartOfDay();
        // This day key is forced visible when empty days are hidden; it defaults to the start of
        // today when no date is given.
        val alwaysShowTime = dateToAlwaysShow?.let { myRotaClockService.getNextFrontStartTime(it) } ?: myRotaClockService.getTimeAtStartOfDay();
        // For FRONT paging the window is rebuilt backwards: its start is numberOfDays before the
        // next front start time of the current start, and the end below is derived from that new
        // start.
        if (pagingPosition == PagingPosition.FRONT)  {
            startTime = myRotaClockService.getSetAmountOfDaysInPast(myRotaClockService.getNextFrontStartTime(startTime), numberOfDays)
        }

        var endTime = myRotaClockService.getSetAmountOfDaysInFrontForEndTime(startTime, numberOfDays)

        // Roles and locations come from the user emitted by getMe, whose lambda parameter hides
        // this method's user argument.
        return openShiftApiService.getMe().ourSwitchMap { user ->
            val roleIds = mutableListOf<Int>(0).apply {
                // The list is seeded with 0, so shifts whose role id is 0 also pass. For roles [3,
                // 5] the ids are [0, 3, 5], which keeps roles 0, 3 and 5 and drops role 7; shifts
                // with no role pass regardless.
                addAll(user.roles ?: emptyList())
            }
            // FRONT requests send only the end time and other positions send only the start time,
            // leaving the other bound null.
            openShiftApiService.getNextOpenShifts(
                if (pagingPosition == PagingPosition.FRONT) null else startTime,
                if (pagingPosition == PagingPosition.FRONT) endTime else null,
                null,
                user.locations
            ).ourMap { shifts ->
                shifts
                    .asSequence()
                    .filter { shift -> shift.role == null || roleIds.any { roleId -> roleId == shift.role?.id } }
                    .map { shift ->
                        endTime = max(endTime, shift.startTime)
                        // Each kept shift widens the range: one starting before startTime lowers
                        // it, and one starting after endTime raises it. These writes run when
                        // toMutableList forces the sequence, so they finish before the empty days
                        // are built from the same bounds.
                        startTime = min(startTime, shift.startTime)
                        createOpenShiftUiModel(
                            openShift = shift,
                            clockService = openShiftsClockService,
                            showBreaks = filterRepo.showBreaks,
                            locationFilterId = filterRepo.locationId
                        )
                    }.sortedBy { uiModel -> uiModel.keyListOrderingTimestamp }
                    .toMutableList<OpenShiftDayItems>()
                    .apply {
                        // Empty-day entries are built over the widened range, with this list of
                        // shift models passed in. They are appended at the end, which is why the
                        // list is sorted again next.
                        addAll(
                            createOpenShiftsEmptyDays(
                                startDate = startTime,
                                endDate = endTime,
                                mutableListOpenShifts = this,
                                myRotasClockService = myRotaClockService
                            )
                        )
                    }.apply {
                        // Re-sorting places the appended empty days among the shifts by timestamp
                        // before grouping.
                        if (size > 1) {
                            sortBy { uiModel -> uiModel.keyListOrderingTimestamp }
                        }
                    }.groupBy { uiModel -> uiModel.keyGroupDateTimestamp }
                    .map { groupedData ->
                        groupedData.value.toMutableList().apply {
                            // Within one day, shift models and any empty-day entry are ordered by
                            // their ordering timestamp.
                            if (size > 1) {
                                sortBy { uiModel -> uiModel.keyListOrderingTimestamp }
                            }
                        }.let {
                            // Only shift UI models are kept as the day's shifts, so an empty-day
                            // entry contributes just its date. The day is shown when any shift has
                            // show set to true, or when empty days are hidden and this day equals
                            // alwaysShowTime. The last argument marks whether the day has any
                            // shift at all.
                            RotasOpenShiftDayListItem(
                                groupedData.key,
                                myRotaClockService.getDateMonthYear(groupedData.key),
                                myRotaClockService.getDayDisplay(groupedData.key),
                                groupedData.key,
                                it
                                    .filterIsInstance(OpenShiftDayItems.RotasOpenShiftUiModel::class.java),
                                pagingPosition == PagingPosition.ZERO,
                                false,
                                myRotaClockService.isHistory(groupedData.key),
                                myRotaClockService.isToday(groupedData.key),
                                it
                                    .filterIsInstance(OpenShiftDayItems.RotasOpenShiftUiModel::class.java)
                                    .any { open -> open.show == true } || (
                                            filterRepo.showEmptyDays == false &&
                                                    groupedData.key == alwaysShowTime
                                        ),
                                it
                                    .filterIsInstance(OpenShiftDayItems.RotasOpenShiftUiModel::class.java)
                                    .any()
                            )
                        }
                    }.sortedBy { it.dateKey }
            }
        }.map { list ->
            OpenShiftsBuiltList(position = pagingPosition, list = list)
        }
    }
}
