/*
 * Tests `createHolidayOverViewUIModel` as a plain function. It turns an allowance and a leave
 * overview into list models: an overview card with the allowance, used and remaining amounts as
 * strings plus a unit string resource, followed by at most one pro-rata card. The amount used
 * comes from the overview's user and is 7.5 in every case, so remaining is the allowance minus
 * 7.5.
 */
package com.garroto.ui.leave.myleave.myleaveuimodelcreators

import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceHolidayAllowance
import com.garroto.services.serviceapidatamodels.ServiceLeaveOverView
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels.LeaveListItemHolidayOverviewUiModel as Overview
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels.LeaveListItemProRateUiModel as ProRata
import org.junit.Assert.assertEquals
import org.junit.Test

/** The allowance card's amounts and units, and which pro-rata card goes under it. */
class CreateHolidayOverViewUiModelTest {

    /**
     * The 7.5 in the user is the used amount that every expectation shows.
     */
    private val overview = ServiceLeaveOverView(ServiceLeaveOverView.User(2, "Alex", "Carter", false, 7.5, null, null), emptyList())

    /**
     * Uses the same amount and unit in both pairs; the last two flags choose which pro-rata case
     * applies.
     */
    private fun allowance(amount: Double?, unit: String, started: Boolean, finished: Boolean) =
        ServiceHolidayAllowance(2, amount, unit, amount, unit, null, null, started, finished)

    @Test
    fun `the allowance, used and remaining amounts in the allowance's unit`() {
        // Days: 25 − 7.5 = 17.5, and whole numbers are shown without decimals.
        assertEquals(listOf(Overview("25", "7.5", "17.5", R.string.leave_overview_days)),
            createHolidayOverViewUIModel(allowance(25.0, "days", false, false), overview))
        // Hours: 187.5 − 7.5 = 180, with the hours label.
        assertEquals(listOf(Overview("187.5", "7.5", "180", R.string.leave_overview_hours)),
            createHolidayOverViewUIModel(allowance(187.5, "hours", false, false), overview))
        // no allowance set: dashes, and no pro-rata card whatever the dates
        assertEquals(listOf(Overview("-", "-", "-", R.string.leave_overview_days)),
            createHolidayOverViewUIModel(allowance(null, "days", true, true), overview))
    }

    @Test
    fun `a pro-rated allowance is starred, with one card after it naming the dates`() {
        // Every case uses 20 days, so remaining is always 20 − 7.5 = 12.5.
        fun card(started: Boolean, finished: Boolean) = createHolidayOverViewUIModel(allowance(20.0, "days", started, finished), overview)
        // Only started: the amount is starred and followed by the start-date card.
        assertEquals(listOf(Overview("20*", "7.5", "12.5", R.string.leave_overview_days), ProRata(R.string.leave_prorated_start_date)), card(true, false))
        // Only finished: just the second item is checked, which is the final-date card.
        assertEquals(ProRata(R.string.leave_prorated_final_date), card(false, true)[1])
        // Both flags give one combined card, not two.
        assertEquals(listOf(Overview("20*", "7.5", "12.5", R.string.leave_overview_days), ProRata(R.string.leave_prorated_start_final_work_dates)), card(true, true))
    }
}
