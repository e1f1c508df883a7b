/*
 * Holds the shared calendar constants: baseDate is the month-offset origin for
 * GarroToCalendarClockService, and the month grid spans 42 days, which is six weeks of seven.
 */
@file:JvmName("GarroToCalendarClockServiceKt")

package com.garroto.ui.customviews.calendar

import org.joda.time.DateTime

private const val firstJanuary2017 = 1483228800000L
internal val baseDate = DateTime(firstJanuary2017)

const val NUMBER_OF_DAYS_IN_WEEK = 7
const val NUMBER_OF_DAYS_ON_MONTH_VIEW = 42
private const val SECONDS_MILLIS_CONVERSION_FACTOR = 1000
