/*
 * Pairs the service locations with the paged list callbacks so both travel together as one value.
 */
package com.garroto.ui.rotas.openshifts

import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.ui.rotas.openshifts.listbuilder.GarroToOpenShiftsPagedListCallBacks

data class OpenShiftsLocationsAndPagedData(
        val locations: List<ServiceLocation>,
        val openShiftsPagedListCallBacks: GarroToOpenShiftsPagedListCallBacks
)
