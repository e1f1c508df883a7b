/*
 * Dashboard event that carries clock-in details and a success callback, with an isUsed flag that
 * starts false.
 */
package com.garroto.ui.dashboard

data class MakeClockingRequest(var requestSuccess: () -> Unit,
                               val clockInRequestDetails: ClockInRequestUIModel,
                               var isUsed: Boolean = false): DashboardView
