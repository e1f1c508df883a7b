package com.garroto.ui.timesheets.models

import com.garroto.services.serviceapidatamodels.ServiceAttendanceRecord
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceUserDaysOff

/*
* A model holds all necessary data (shifts, leaves, days off, attendances and pay period related info) for making time sheet holder groups
* with child items
* */
data class ServiceShiftsAttendancesDomain(
    val shifts: List<ServiceShiftExpanded>,
    val attendance: List<ServiceAttendanceRecord>,
    val leaves: List<ServiceLeave>,
    val daysOff: List<ServiceUserDaysOff>,
    val payPeriodCurrentDateUI: PayRollPeriodPayPeriodCurrentDateDomain
)
