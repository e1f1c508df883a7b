/*
 * Builds the holiday summary cards for the leave list from the allowance and the user's used
 * holiday. When an allowance is present, it formats total, used and left. It may also add one
 * pro-rate notice, chosen by which dates were adjusted, and then marks the total with an asterisk.
 * The overview model is appended last, and the list is then reversed so the overview comes first.
 */
package com.garroto.ui.leave.myleave.myleaveuimodelcreators

import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceHolidayAllowance
import com.garroto.services.serviceapidatamodels.ServiceLeaveOverView
import com.garroto.ui.leave.LeaveUnitType
import com.garroto.utils.to2dp

fun createHolidayOverViewUIModel(
    holidayAllowance: ServiceHolidayAllowance,
    userLeaveOverView: ServiceLeaveOverView
): MutableList<MyLeaveListUiModels> {

    // These dashes stay when the allowance is null, and in that case no pro-rate card is added.
    var total = "-"
    var used = "-"
    var left = "-"

    val returnList = mutableListOf<MyLeaveListUiModels>()

    holidayAllowance.holidayAllowance?.let {
        total = it.to2dp()
        used = userLeaveOverView.user.holidayUsed.to2dp()
        // For example, an allowance of 25 with 7.5 used leaves 17.5, before to2dp formatting.
        left = (it - userLeaveOverView.user.holidayUsed).to2dp()

        when {

            (holidayAllowance.adjustedStartDate && holidayAllowance.adjustedFinalWorkingDate) -> {
                returnList.add(
                    MyLeaveListUiModels.LeaveListItemProRateUiModel(
                        R.string.leave_prorated_start_final_work_dates
                    )
                )
                total += "*"
            }
            holidayAllowance.adjustedStartDate -> {
                returnList.add(
                    MyLeaveListUiModels.LeaveListItemProRateUiModel(
                        R.string.leave_prorated_start_date
                    )
                )
                total += "*"
            }
            holidayAllowance.adjustedFinalWorkingDate -> {
                returnList.add(
                    MyLeaveListUiModels.LeaveListItemProRateUiModel(
                        R.string.leave_prorated_final_date
                    )
                )
                total += "*"
            }

        }
    }


    returnList.add(
        MyLeaveListUiModels.LeaveListItemHolidayOverviewUiModel(
            total,
            used,
            left,
            LeaveUnitType.getLeaveUnitType(holidayAllowance.holidayAllowanceUnit).unitText
        )
    )

    returnList.reverse() /* so the pro rate card shows at the end */

    return returnList
}
