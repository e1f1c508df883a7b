package com.garroto.ui.timesheets.models

/*
 * Holds a model for the pay period name and current pay period date, as far as necessary buttons like : `LEFT < ` and ` > RIGHT`.
 * Left and right buttons by default are not disabled.
* */
data class PayPeriodCurrentDateUI(
    val payRollDate: String?,
    val isLeftDisabled: Boolean = false,
    val isRightDisabled: Boolean = false
)
