package com.garroto.ui.timesheets.models

/*
 * Contains a model which holds a pair to show first/last pay period date model (can be considered as fix pay period)
 * with model for current date data shown (`payPeriodCurrentDateUI`)
* */
data class PayRollPeriodPayPeriodCurrentDateDomain(
    val payRollPeriod: Pair<String, String>,
    val payPeriodCurrentDateUI: PayPeriodCurrentDateUI
)
