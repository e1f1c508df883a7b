package com.garroto.ui.admin

import androidx.lifecycle.MutableLiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.dashboard.DashBoardListViewModels

fun createAdminClockInWithoutShiftUIModel(
	settings: ServiceSettings,
	isUserClockedIn: Boolean,
	accountHasAttendance: Boolean,
	clockService: DashBoardClockService
): MutableLiveData<DashBoardListViewModels.ShiftClockingUIModel> {

	val data = MutableLiveData<DashBoardListViewModels.ShiftClockingUIModel>()

	// When the user is already clocked in, or either setting is off, no value is set and nothing
	// is emitted.
	if (!isUserClockedIn) {
		// In order to clock in without a shift
		// the general settings and account settings must allow it
		// if settings.mobileClockingEnabled
		// and account has attendance is enabled
		if (settings.mobileClockingEnabled && accountHasAttendance) {
			data.value = DashBoardListViewModels.ShiftClockingUIModel(
				accountHasAttendance = accountHasAttendance,
				orderStamp = clockService.getTimeAtStartOfDay()
			)
		}
	}

	return data
}
