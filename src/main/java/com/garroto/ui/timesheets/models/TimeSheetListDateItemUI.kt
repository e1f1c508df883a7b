/*
 * Holds one date group of the timesheet list: its child entries, the editable and today flags, and
 * MutableLiveData fields carrying Long, Int or Boolean values for the actions their names give.
 */
package com.garroto.ui.timesheets.models

import androidx.lifecycle.MutableLiveData

/**
 * showTableHeaders is the only var, so it can be changed after construction.
 */
data class TimeSheetListDateItemUI(
    var showTableHeaders: Boolean = false,
    val stableId: Long,
    val date: String,
    val isTimeSheetEditable: Boolean,
    val children: List<TimeSheetItemChildWrapperUI>,
    val addNewAttendance: MutableLiveData<Long>,
    val requestToShowAttendanceInfo: MutableLiveData<Int>,
    val requestToShowScheduledShiftInfo: MutableLiveData<Int>,
    val isToday: Boolean,
    val requestToShowLeave: MutableLiveData<Int>,
    val showScheduledShift: MutableLiveData<Boolean>,

    )
