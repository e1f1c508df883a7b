/*
 * Drives a three-step shift swap flow: setting the shift's role and location loads colleagues who
 * could take it, choosing a colleague loads that colleague's shifts within a settings-based
 * window, and confirming sends the swap request and then records it locally. Each step writes a
 * trigger LiveData whose value is switch-mapped into service calls, and the three results plus the
 * service's error stream are exposed together through show. shiftInfo must be assigned before a
 * colleague is chosen or a request is made, because both chains read it.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail
import com.garroto.ui.rotas.myrotas.ShiftSwap
import com.garroto.ui.rotas.myrotas.ShiftSwapType
import com.garroto.ui.rotas.myrotas.db.DbMyRotaRepo
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.emptyLiveData
import com.snakydesign.livedataextensions.map
import com.snakydesign.livedataextensions.switchMap
import kotlin.math.max

class RequestShiftSwapViewModel(
    private val myRotaClockService: MyRotaClockService,
    private val requestSwapApiService: RequestSwapApiService,
    private val swapShiftClockService: SwapShiftClockService,
    private val dbMyRotaRepo: DbMyRotaRepo
) : ViewModel() {

    // shift info - has all the info in it
    lateinit var shiftInfo: MyRotasListDayEvents.MyRotasShiftUI

    // get the shift info, setup the UserShiftSwapDetail
    // which will trigger a call for users that can take that shift

    // then List of users that can swap the shift i.e based on role & location
    // pick a user and select it
    // list of users shifts that could be swapped for the selected shift
    private val shiftSwapShiftInfo = MutableLiveData<UserShiftSwapDetail>()
    /**
     * Holds the chosen colleague; makeSwapRequest reads its current value, so no request is sent
     * until a colleague has been chosen.
     */
    private val userIdToGetShifts = emptyLiveData<UserSwapDetail>()
    private val shiftSwapDetail = MutableLiveData<ShiftSwapRequest>()

    /**
     * Assigned from outside the view model; its shiftId becomes the requested shift to swap with,
     * and the whole object is passed to the local record, so leaving it null sends no target
     * shift.
     */
    var shiftToSwapWithFullDetail: MyRotasSwapDetail? = null

    /**
     * The search window widens the shift by shiftSwapsShiftRangeDays on both sides, and max keeps
     * the start no earlier than the current time so past shifts are not offered. Locations are all
     * of the user's locations when cross-location swaps are enabled, otherwise only the shift's
     * own location, or null if the shift has none.
     */
    private val listOfShiftsUserCanSwap: LiveData<ViewLce.Content<RequestSwapUiModels>> = userIdToGetShifts.switchMap { userSwapDetail ->
        requestSwapApiService.getUser().switchMap { user ->
            requestSwapApiService.getSettings().switchMap { settings ->

                requestSwapApiService.getShiftsToSwapWithUser(
                    userSwapDetail.userId,
                    startTimeStamp = max(shiftInfo.startTimeStamp - swapShiftClockService.daysToMinutes(settings.shiftSwapsShiftRangeDays), myRotaClockService.getCurrentTimeInSeconds()),
                    endTimeStamp = shiftInfo.endTimeStamp + swapShiftClockService.daysToMinutes(settings.shiftSwapsShiftRangeDays),
                    location = if (settings.shiftSwapsAcrossLocationsEnabled) user.locations else shiftInfo.locationId?.let { listOf(it) }
                ).map { shifts ->
                    ViewLce.Content<RequestSwapUiModels>(
                        RequestSwapUiModels.ShiftsUserCanSwapFor(
                            userSwapDetail.firstName,
                            shifts.map {
                                // Each returned shift becomes a SWAP entry in REQUESTED state
                                // carrying the colleague's names, formatted times and role name.
                                MyRotasSwapDetail(
                                    null,
                                    ShiftSwapType.SWAP,
                                    shiftId = it.id,
                                    userToSwapWithFirstName = userSwapDetail.firstName,
                                    userToSwapWithLastName = userSwapDetail.lastName,
                                    shiftStartTime = myRotaClockService.getShiftStartTimeFromSeconds(it.startTime),
                                    shiftEndTime = myRotaClockService.getShiftStartTimeFromSeconds(it.endTime),
                                    shiftStartDate = myRotaClockService.getDayDateMonthFromSeconds(it.startTime),
                                    shiftDropDownDate = swapShiftClockService.shiftFormatting(it.startTime, it.endTime),
                                    shiftRole = it.role?.name,
                                    state = ShiftSwap.REQUESTED
                                )
                            }.toMutableList().apply {
                                // blank entry at the head of the list
                                add(0, MyRotasSwapDetail(null, state = ShiftSwap.UNKNOWN, shiftId = 0))
                            }.toList()
                        )
                    )
                }
            }
        }
    }

    /**
     * The role is always sent, while takeUnless sends the location only when cross-location swaps
     * are disabled and null otherwise.
     */
    private val usersToSwapWith: LiveData<ViewLce.Content<RequestSwapUiModels>> = shiftSwapShiftInfo.switchMap { userShiftDetail ->
        requestSwapApiService.getSettings().ourSwitchMap { settings ->
            requestSwapApiService.getUsersToSwapWith(
                userShiftDetail.roleId,
                userShiftDetail.locationId.takeUnless { settings.shiftSwapsAcrossLocationsEnabled }
            ).map {
                ViewLce.Content<RequestSwapUiModels>(
                    RequestSwapUiModels.UsersToSwapWith(
                        it.map {
                            UserToSwapWith(
                                firstName = it.firstName,
                                lastName = it.lastName,
                                id = it.id
                            )
                        }.filter {
                            // Drops the user id given to getUsersToSwapShiftWith, so the
                            // requesting user never appears as a candidate.
                            it.id != userShiftDetail.userId
                        }.toMutableList()
                            // blank entry at the end of the list
                            .apply { add(UserToSwapWith("", "", 0)) }
                        )
                )

            }
        }
    }

    /**
     * The request goes to the API first; each result then triggers the local update, and only that
     * update's result becomes ShiftSwapComplete.
     */
    private val shiftSwapRequested: LiveData<ViewLce.Content<RequestSwapUiModels>> = shiftSwapDetail.switchMap { shiftSwapDetail ->
        requestSwapApiService.requestSwap(
            usersShift = shiftSwapDetail.usersShift,
            userToSwapWith = shiftSwapDetail.userToSwapWith,
            shiftToSwapWith = shiftSwapDetail.shiftToSwapWith
        ).switchMap {
            // The record is keyed by the day's start timestamp, and the colleague is looked up by
            // id in the list currently held by usersToSwapWith, so that list must already be
            // loaded and contain the chosen id.
            dbMyRotaRepo.updateSwapRequest(
                startTime = shiftInfo.keyDayStartTimeStamp,
                swapRequest = shiftSwapDetail,
                shiftSwap = shiftToSwapWithFullDetail,
                userToSwapWith = (usersToSwapWith.value?.content as RequestSwapUiModels.UsersToSwapWith).listOfUsers.first { it.id == shiftSwapDetail.userToSwapWith },
                viewModelScope = viewModelScope
            ).map {
                ViewLce.Content<RequestSwapUiModels>(RequestSwapUiModels.ShiftSwapComplete)
            }
        }
    }

    /**
     * LiveData built with switchMap only runs its chains while observed, so these fields must be
     * observed for any step to load.
     */
    val show = ShiftSwapLCE(
        usersToSwapWith = usersToSwapWith,
        listOfShiftsUserCanSwap = listOfShiftsUserCanSwap,
        shiftSwapRequested = shiftSwapRequested,
        onError = requestSwapApiService.onError
    )

    data class UserShiftSwapDetail(
        val roleId: Int?,
        val locationId: Int?,
        val userId: Int
    )

    data class UserSwapDetail(
        val firstName: String,
        val lastName: String,
        val userId: Int
    )

    /**
     * shiftToSwapWith is optional so a request can be built without a specific target shift.
     */
    data class ShiftSwapRequest(
        val usersShift: Int,
        val userToSwapWith: Int,
        val shiftToSwapWith: Int? = null
    )

    /**
     * Triggers the colleague lookup; pass the requesting user's id so it can be excluded.
     */
    fun getUsersToSwapShiftWith(roleId: Int?, locationId: Int?, userId: Int) {
        shiftSwapShiftInfo.value = UserShiftSwapDetail(roleId, locationId, userId)
    }

    /**
     * Triggers loading the colleague's shifts and stores the names for the result entries.
     */
    fun getShiftsUserCouldSwapWith(userID: Int, firstName: String, lastName: String) {
        userIdToGetShifts.value = UserSwapDetail(firstName, lastName, userID)
    }

    /**
     * Combines the current shift's id, the chosen colleague's id and the chosen target shift's id,
     * if any; does nothing when no colleague is selected.
     */
    fun makeSwapRequest() {
        userIdToGetShifts.value?.apply {
            shiftSwapDetail.value = ShiftSwapRequest(
                shiftInfo.shiftId,
                this.userId,
                shiftToSwapWithFullDetail?.shiftId
            )
        }
    }

    /**
     * Lets the service release its work when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        requestSwapApiService.clear()
    }
}
