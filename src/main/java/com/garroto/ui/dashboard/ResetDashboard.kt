/*
 * Dashboard event with no payload, only an isUsed flag that starts false.
 */
package com.garroto.ui.dashboard

data class ResetDashboard(var  isUsed: Boolean = false): DashboardView
