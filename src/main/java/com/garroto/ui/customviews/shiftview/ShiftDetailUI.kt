/*
 * Display values for one shift shown by ShiftView; a null role, roleColor, notes or userName makes
 * the view use a fallback or hide that row.
 */
package com.garroto.ui.customviews.shiftview

import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail
import java.io.Serializable

data class ShiftDetailUI(
    val date: String,
    val location: String?,
    val role: String?,
    val roleColor: String?,
    val startTime: String,
    val breakTime: String,
    val endTime: String,
    val totalHours: Pair<String, Int>,
    val notes: String?,
    val userName: String?,
    val shiftSwaps: List<MyRotasSwapDetail>? = null
) : Serializable
