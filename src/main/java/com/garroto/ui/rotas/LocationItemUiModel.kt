/*
 * Pairs a location's display name with its Int id for UI.
 */
package com.garroto.ui.rotas

data class LocationItemUiModel(val locationName: String, val locationId: Int)
