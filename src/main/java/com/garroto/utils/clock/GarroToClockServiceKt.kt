/*
 * Shared unit constants; SECONDS_IN_HOUR is a Double, so dividing by it keeps fractions of an
 * hour.
 */
package com.garroto.utils.clock

const val SECONDS_MILLIS_CONVERSION_FACTOR = 1000
const val SECONDS_IN_HOUR = 60 * 60.0
const val SECONDS_IN_MINUTE = 60L
