/*
 * Carries an optional location name and whether drop-down is allowed.
 */
package com.garroto.ui.rotas

data class LocationSetState(val locationName: String?, val allowDropDown: Boolean)
