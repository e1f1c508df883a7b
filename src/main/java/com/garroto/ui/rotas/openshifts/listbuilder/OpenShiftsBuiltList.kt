/*
 * Pairs a built list of open-shift day rows with the paging position it belongs to.
 */
package com.garroto.ui.rotas.openshifts.listbuilder

import com.garroto.ui.rotas.PagingPosition
import com.garroto.ui.rotas.openshifts.RotasOpenShiftDayListItem

class OpenShiftsBuiltList(
    val position : PagingPosition,
    val list : List<RotasOpenShiftDayListItem>
)
