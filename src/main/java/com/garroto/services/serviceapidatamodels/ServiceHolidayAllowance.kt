/*
 * Holds holiday allowance figures for an Int user: a main, a default and a custom amount, each
 * paired with a unit string, plus two flags about adjusted dates.
 */
package com.garroto.services.serviceapidatamodels

/**
 * All nine properties are mutable and feed the generated equals, hashCode and copy. Only
 * holidayAllowanceUnit is non-null, so the other amounts and units may each be null independently.
 */
data class ServiceHolidayAllowance(var user: Int,
                                   var holidayAllowance: Double?,
                                   var holidayAllowanceUnit: String,
                                   var defaultHolidayAllowance: Double?,
                                   var defaultHolidayAllowanceUnit: String?,
                                   var customHolidayAllowance: Double?,
                                   var customHolidayAllowanceUnit: String?,
                                   var adjustedStartDate: Boolean,
                                   var adjustedFinalWorkingDate: Boolean)
