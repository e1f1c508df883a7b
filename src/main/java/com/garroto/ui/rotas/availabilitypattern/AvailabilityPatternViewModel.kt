package com.garroto.ui.rotas.availabilitypattern

/**
 * 3600 seconds is one hour.
 */
private const val MINIMUM_DURATION_SECONDS = 3600
private const val NO_DURATION = 0
private const val DAYS_IN_WEEK = 7
private const val INDEX_OFFSET = 1
const val BAD_CONNECTION_CAUSED_SETUP_FAILURE = -1
