/*
 * Bundles the display values for one all-rotas row: shift times, staff details, display flags and
 * an optional shift swap.
 */
package com.garroto.ui.rotas.allrotas

import androidx.lifecycle.MutableLiveData
import com.garroto.ui.rotas.myrotas.ShiftSwap

/**
 * Data-class equality compares every property, the onClick LiveData instance included.
 */
data class AllRotasItemUI(
    val startTime: String,
    val endTime: String,
    val breakTime: String,
    val isShiftComment: Boolean,
    val firstName: String?,
    val lastName: String?,
    val jobTitle: String?,
    val location: String?,
    val jobColor: String?,
    val isUser: Boolean,
    val initials: String,
    val id: Int,
    val photo: String?,
    val onClick: MutableLiveData<Int>,
    val showAvatar: Boolean,
    val showBreak: Boolean,
    val shiftSwap: ShiftSwap?
)
