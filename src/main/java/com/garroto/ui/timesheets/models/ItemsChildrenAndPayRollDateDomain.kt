package com.garroto.ui.timesheets.models

/**
 * Models the domain pair (TimeSheetItemChildWrapperUI list, PayPeriodCurrentDateUI)
 */
data class ItemsChildrenAndPayRollDateDomain(
        val childWrapperUI: List<TimeSheetItemChildWrapperUI>,
        val currentPayRollDate: PayPeriodCurrentDateUI,
)
