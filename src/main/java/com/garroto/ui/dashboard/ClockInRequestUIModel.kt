/*
 * Request data for one clocking action; only user id and ClockingType are required, and the rest
 * defaults to null.
 */
package com.garroto.ui.dashboard

import com.garroto.ui.dashboard.newclockin.ClockingType
import java.io.Serializable

data class ClockInRequestUIModel(
    val userID: Int,
    val clockingType: ClockingType,
    val shift: GenericShiftDetailsUIModel? = null,
    val latLong: Pair<Double, Double>? = null,
    val accuracy: Float? = null,
    val viewIdToEnable: Int? = null
) : Serializable
