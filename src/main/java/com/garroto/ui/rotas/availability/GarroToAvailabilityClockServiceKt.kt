/*
 * Holds a file-private count of milliseconds in one day.
 */
package com.garroto.ui.rotas.availability

private const val DAYS_MILLIS_CONVERSION_FACTOR = 86_400_000
