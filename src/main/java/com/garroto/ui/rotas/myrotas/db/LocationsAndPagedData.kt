/*
 * Pairs the service locations with the paged-list callbacks object so both travel as one value.
 */
package com.garroto.ui.rotas.myrotas.db

import com.garroto.services.serviceapidatamodels.ServiceLocation

data class LocationsAndPagedData(
    val locations: List<ServiceLocation>,
    val myRotaPagedListCallBacks: GarroToMyRotaPagedListCallBacks
)
