/*
 * Produces the start times of open shifts that the current user could take, from the given day to
 * the end of that month. The user is fetched first, and the shift query is rebuilt from the user's
 * roles and locations each time the user LiveData emits. Shifts are requested with no role filter,
 * and role matching is done locally on the returned list.
 */
package com.garroto.ui.rotas.openshifts.listbuilder

import androidx.lifecycle.LiveData
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.filtering.FilterRepo
import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.openshifts.OpenShiftsApiService
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.map
import kotlin.math.max

/**
 * Always added to the accepted role ids, so a shift whose role id equals this value passes the
 * role check.
 */
private const val NO_ROLE = 0

class GarroToOpenShiftsListBuilderForCalendar(
  private val openShiftApiService: OpenShiftsApiService,
  private val myRotaClockService: MyRotaClockService,
  private val filterRepo: FilterRepo
) {

  val onError: LiveData<GarroToResponseException> = openShiftApiService.onError

  fun buildList(startStamp: Long): LiveData<List<Long>> {
    // The start is clamped so it is never earlier than the start of today, even when startStamp
    // lies in the past.
    val startDate =
      max(myRotaClockService.getTimeAtStartOfDay(), myRotaClockService.getNextFrontStartTime(startStamp))

    val endDate = myRotaClockService.getEndOfMonth(startDate)

    return openShiftApiService.getMe().ourSwitchMap { user: ServiceUser ->

      val listRoles = mutableListOf(NO_ROLE).also { r ->
        user.roles?.let {
          r.addAll(it)
        }
      }

      // A filter location of -1 queries all of the user's locations; any other value queries only
      // that location.
      val listLocId =
        if (filterRepo.locationId == -1)
          user.locations
        else
          listOf(filterRepo.locationId)

      // Each emission yields the start times of shifts with no role, or with a role id the user
      // holds, in the order the service returned them.
      openShiftApiService
        .getOpenShifts(
          start = startDate,
          end = endDate,
          roleIds = null,
          locationIds = listLocId
        ).map { shifts ->
          shifts.filter { openShift ->
            openShift.role == null || listRoles.any { it == openShift.role?.id }
          }.map { shift ->
            shift.startTime
          }
        }
    }
  }


}
