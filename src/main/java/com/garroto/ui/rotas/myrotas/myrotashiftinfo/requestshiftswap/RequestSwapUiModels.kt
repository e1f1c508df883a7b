/*
 * Lists the content states the swap screen can show: users to pick from, the chosen user's first
 * name with their shifts, and a completed request.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap

import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail

sealed class RequestSwapUiModels {

    data class UsersToSwapWith(val listOfUsers: List<UserToSwapWith>) : RequestSwapUiModels()

    data class ShiftsUserCanSwapFor(
        val toSwapWithFirstName: String,
        val listOfShifts: List<MyRotasSwapDetail>
    ) : RequestSwapUiModels()

    object ShiftSwapComplete : RequestSwapUiModels()

}
