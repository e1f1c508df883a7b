/*
 * Exposes a callback that receives the start time of a tapped open-shift day.
 */
package com.garroto.ui.dashboard.lastadaptermodules

interface OpenShiftsDeepLinkListener {
    val onOpenShiftDayClick: (date: Long) -> Unit
}
