/*
 * Unit conversion constants used by the settings clock formatting.
 */
package com.garroto.ui.settings

internal const val MILLIS_IN_SECOND = 1000

internal const val MIN_IN_HOURS = 60
