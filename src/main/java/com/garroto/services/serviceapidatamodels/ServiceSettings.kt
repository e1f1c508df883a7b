package com.garroto.services.serviceapidatamodels

/**
 * Plain string constants, so any comparison against them is exact and case-sensitive.
 */
const val ATTENDANCE_RECORD_BREAKS_ARE_CLOCKED = "clocked"
const val CLOCKIN_ALWAYS = "always"
const val CLOCKIN_NO_SHIFT = "no_shift"
