/*
 * Formats numbers as text: to2dp drops trailing zeros (3.0 gives "3"), newTo2dp always keeps two
 * decimals (2.5 gives "2.50").
 */
package com.garroto.utils

import java.text.DecimalFormat

private val decimalFormat2dp = DecimalFormat("0.##")

fun Number.to2dp(): String {
    return decimalFormat2dp.format(this)
}

fun Number.toFormatZeroStart(): String {
    return String.format("%02d", this)
}

private val newDecimalFormat2dp = DecimalFormat("0.00")

fun Number.newTo2dp(): String {
    return newDecimalFormat2dp.format(this)
}
