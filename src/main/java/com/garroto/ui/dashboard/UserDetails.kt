/*
 * Dashboard event that carries the user's display name.
 */
package com.garroto.ui.dashboard

data class UserDetails(var userName: String): DashboardView
