/*
 * Carries the user id and week-start values the pattern form needs before it can initialise.
 */
package com.garroto.ui.rotas.availabilitypattern

class AvailabilityPatternDependencyData(val currentUserId: Int, val settingsWeekStart: String, val weekStartInt: Int)
