/*
 * Carries overtime and pay totals as Doubles, each with an auto flag, plus a separate Int payAuto.
 */
package com.garroto.services.serviceapidatamodels

import java.io.Serializable

data class ServicePayRollTotals(
    var overtime: Double,
    var overtimeIsAuto: Boolean,
    var pay: Double,
    var payAuto: Int,
    var payIsAuto: Boolean
) : Serializable {}
