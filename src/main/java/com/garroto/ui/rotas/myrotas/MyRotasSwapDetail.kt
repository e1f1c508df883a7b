package com.garroto.ui.rotas.myrotas

import java.io.Serializable

/**
 * This data class contains all the extra information required for a swap details
 */
data class MyRotasSwapDetail(
  val shiftSwapId: Int?,
  val shiftSwapType: ShiftSwapType = ShiftSwapType.COVER,
  val requestedByMe: Boolean = true,
  val viewingMyShift: Boolean = true,
  val oldUserFirstName: String = "",
  val oldUserLastName: String = "",
  val swapApprovedByUser: Boolean = false,
  val swapApprovedByAdmin: Boolean = false,
  val userToSwapWithFirstName: String = "",
  val userToSwapWithLastName: String = "",
  val shiftStartTime: String? = null,
  val shiftEndTime: String? = null,
  val shiftStartDate: String? = null,
  val shiftRole: String? = null,
  val state: ShiftSwap,
  val shiftDropDownDate: String? = null,
  val shiftId: Int?

) : Serializable
