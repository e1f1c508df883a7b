/*
 * Each method wraps one GarroToApi async call in a LiveDataApiRequest, so the my-rota screens get
 * every result through the same request type. The service call is made as soon as the method runs,
 * and its result is handed over together with this manager's jobs and jobError. Arguments are
 * reshaped to fit the API: a single user id becomes a one-element list, and date bounds for day
 * notes, leaves and availability are first converted by MyRotaClockService.
 */
package com.garroto.ui.rotas.myrotas

import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceAvailability
import com.garroto.services.serviceapidatamodels.ServiceDayNote
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.serviceapidatamodels.ServiceMyRotaShift
import com.garroto.services.serviceapidatamodels.ServiceMyRotaShiftTimes
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.serviceapidatamodels.ServiceUserClockedInWithShift
import com.garroto.services.utils.Expanders
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest

/**
 * Every request uses this JobManager's jobs and jobError, so all calls share one job set
 * and one error channel.
 */
class GarroToMyRotaApiService(
  private val service: GarroToApi,
  private val myRotaClockService: MyRotaClockService
) : JobManager(), MyRotaApiService {

  override fun getUser(): LiveDataApiRequest<ServiceUser> {
    return LiveDataApiRequest(
      jobs,
      jobError,
      service.getMeAsync()
    )
  }

  /**
   * Queries exactly one user, and passes the value of finish to the API's end parameter.
   */
  override fun getUsersShifts(
    start: Long,
    finish: Long,
    user: Int
  ): LiveDataApiRequest<List<ServiceMyRotaShift>> {
    return LiveDataApiRequest(
      jobs,
      jobError,
      // the first parameter keeps its default value
      service.getShiftsWithAvailabilitySwapAsync(start = start, end = finish, users = listOf(user))
    )
  }

  override fun getShiftStartTimes(
    start: Long,
    finish: Long,
    user: Int
  ): LiveDataApiRequest<List<ServiceMyRotaShiftTimes>> {
    // Alongside the one-user list, it passes a fixed list naming start_time and location.
    return LiveDataApiRequest(
      jobs,
      jobError,
      service.getShiftTimesAsync(
        start, finish, listOf(user),
        listOf("start_time", "location")
      )
    )
  }

  override fun getAccount(accountId: Int): LiveDataApiRequest<ServiceAccount> {
    return LiveDataApiRequest(
      jobs,
      jobError,
      service.getAccountAsync(accountId)
    )
  }

  /**
   * Not filtered by user. Both bounds go through fromApiStampToApiDate, whereas leaves and
   * availability use timeStampToApiDate, so start and end here must already be in the API stamp
   * form.
   */
  override fun getDayNoteIds(start: Long, end: Long): LiveDataApiRequest<List<ServiceDayNote>> {
    return LiveDataApiRequest(
      jobs,
      jobError,
      service.getDayNotesAsync(
        myRotaClockService.fromApiStampToApiDate(start),
        myRotaClockService.fromApiStampToApiDate(end)
      )
    )
  }

  /**
   * Adds the ADMIN expander's api() value to the request, so only leaves carry that expansion.
   */
  override fun getLeaves(
    startDate: Long,
    endDate: Long,
    user: Int
  ): LiveDataApiRequest<List<ServiceLeave>> {
    return LiveDataApiRequest(
      jobs,
      jobError,
      service.getLeavesAsync(
        myRotaClockService.timeStampToApiDate(startDate),
        myRotaClockService.timeStampToApiDate(endDate),
        listOf(user),
        listOf(Expanders.ADMIN.api())
      )
    )
  }

  override fun getAvailability(
    startDate: Long,
    endDate: Long,
    user: Int
  ): LiveDataApiRequest<List<ServiceAvailability>> {
    return LiveDataApiRequest(
      jobs,
      jobError,
      service.getAvailabilityAsync(
        myRotaClockService.timeStampToApiDate(startDate),
        myRotaClockService.timeStampToApiDate(endDate),
        listOf(user)
      )
    )
  }

  override fun getSettings(): LiveDataApiRequest<ServiceSettings> {
    return LiveDataApiRequest(
      jobs,
      jobError,
      service.getSettingsAsync()
    )
  }

  /**
   * The result is a list even though only one user id is sent.
   */
  override fun isUserClockedIn(user: Int): LiveDataApiRequest<List<ServiceUserClockedInWithShift>> {
    return LiveDataApiRequest(
      jobs,
      jobError,
      service.userClockedInAsync(listOf(user))
    )
  }

  /**
   * Takes no filter and requests every location the API returns.
   */
  override fun getLocations(): LiveDataApiRequest<List<ServiceLocation>> {
    return LiveDataApiRequest(
      jobs,
      jobError,
      service.getLocationsAsync()
    )
  }
}
