/*
 * Shared constants for building rotas lists: start time and day counts.
 */
package com.garroto.ui.rotas

const val MY_ROTAS_TIME_INIT = 0L

const val DEFAULT_NUMBER_OF_DAYS_TO_GET = 14
const val NUMBER_OF_DAYS_TO_GET_WHEN_BLANK = 30
private const val MAX_BLANK_NUMBER = 10
