/*
 * Callbacks from the list and claim sheet to their host screen.
 */
package com.garroto.ui.rotas.openshifts

interface OpenShiftsListItemInteraction {
    fun displayOpenShiftInfo(openShiftInfo: OpenShiftDayItems.RotasOpenShiftUiModel)
    fun displayClaimSuccess()
    fun loadBeforeItems()
}
