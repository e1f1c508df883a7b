/*
 * Helpers that turn leave data into display text and icons. They build a date-range title from
 * ClockService formatting, sum day and holiday totals from leave dates, and build type info with a
 * hex colour. They also pick a comment icon based on which messages exist and build a styled
 * "total days, working days" string from plural resources. The functions share no state and can be
 * called in any order.
 */
package com.garroto.utils

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.ui.leave.LeaveType
import com.garroto.utils.clock.ClockService

import java.text.NumberFormat

/**
 * Splits each date into day, month and year text, then picks the shortest range form. The forms
 * are: one day, a day range in one month, a cross-month range in one year, or a full cross-year
 * range. For example, days "3" and "5" in the same month of the current year give "3 - 5 <month>
 * ", with a trailing space because the year text is empty. The cross-year form always prints both
 * years.
 */
fun buildLeaveItemTitle(clock: ClockService,
                        startDate: String,
                        endDate: String,
                        startAmPm: String,
                        endAmPm: String,
                        showFullDay: Boolean = true): String {

    val formattedStartDate = clock.getLeaveItemFromApiFormattedDayDate(startDate, showFullDay)
    val formattedStartMonth = clock.getLeaveItemFromApiFormattedMonth(startDate)
    val formattedStartYear = clock.getLeaveItemFromApiFormattedYear(startDate)

    val formattedEndDate = clock.getLeaveItemFromApiFormattedDayDate(endDate, showFullDay)
    val formattedEndMonth = clock.getLeaveItemFromApiFormattedMonth(endDate)
    val formattedEndYear = clock.getLeaveItemFromApiFormattedYear(endDate)

    var formattedTitle = ""

    val formattedYearText = if (clock.isStartDateThisYear(formattedStartYear)) "" else formattedStartYear

    if (formattedStartDate == formattedEndDate && formattedStartMonth == formattedEndMonth && formattedStartYear == formattedEndYear) {
        formattedTitle = "$formattedStartDate $formattedStartMonth $formattedYearText"
    } else if (formattedStartDate != formattedEndDate && formattedStartMonth == formattedEndMonth && formattedStartYear == formattedEndYear) {
        formattedTitle = "$formattedStartDate - $formattedEndDate $formattedStartMonth $formattedYearText"
    } else if (formattedStartMonth != formattedEndMonth && formattedStartYear == formattedEndYear) {
        formattedTitle = "$formattedStartDate $formattedStartMonth - $formattedEndDate $formattedEndMonth $formattedYearText"
    } else if (formattedStartYear != formattedEndYear) {
        formattedTitle = "$formattedStartDate $formattedStartMonth $formattedStartYear - $formattedEndDate $formattedEndMonth $formattedEndYear"
    }

    // The suffix is added only when both halves match. For example, "am" and "am" append " (AM)",
    // while "am" and "pm" add nothing.
    if (startAmPm == endAmPm) {
        formattedTitle += " (" + startAmPm.toUpperCase() + ")"
    }

    return formattedTitle
}

/**
 * Returns (all days, non-day-off days), each formatted by to2dp. Entries flagged dayOff count
 * toward the first total only. For example, 1.0 (dayOff) and 0.5 sum to 1.5 and 0.5 before
 * formatting, and an empty list gives two zero totals.
 */
fun List<ServiceLeave.ServiceLeaveDate>.getDaysAndHolidays(): Pair<String, String> {

    var totalDays = 0.0
    var totalHolidays = 0.0

    this.forEach {
        if (!it.dayOff) {
            totalHolidays += it.days
        }
        totalDays += it.days
    }

    return Pair(totalDays.to2dp(), totalHolidays.to2dp())
}

/**
 * The colour gets a leading '#' to form a hex-style colour string. The icon comes from the
 * LeaveType found by the type id.
 */
fun buildLeaveTypeInfo(serviceLeave: ServiceLeave): LeaveTypeInfo = LeaveTypeInfo(serviceLeave.type.name, LeaveType.getLeaveType(serviceLeave.type.id).icon, "#" + serviceLeave.type.colour)

/**
 * Shows the two-comments icon when both messages have text and no icon when neither does. Exactly
 * one message gives the single-comment icon. Empty strings count as absent.
 */
fun getLeaveItemIcon(adminMessage: String?, userMessage: String?): Int? {
    return when {
        !adminMessage.isNullOrEmpty() && !userMessage.isNullOrEmpty() -> {
            R.drawable.ic_leave_comments
        }
        adminMessage.isNullOrEmpty() && userMessage.isNullOrEmpty() -> {
            null
        }
        else -> {
            R.drawable.ic_leave_comment
        }
    }
}

fun formattedLeaveDays(resources: Resources, daysTotal: String, daysWorking: String, boldTotalDays: Boolean): CharSequence {
    val spannable = SpannableStringBuilder()

    val numberFormat = NumberFormat.getInstance()
    // Parsing uses the default locale's number format. The parsed value only chooses the plural
    // form; the original text is what gets displayed.
    val daysTotalNumber = numberFormat.parse(daysTotal)?.toFloat()?.toResourceQuantity() ?: 0
    val daysWorkingNumber = numberFormat.parse(daysWorking)?.toFloat()?.toResourceQuantity() ?: 0

    val totalDays = resources.getQuantityString(R.plurals.total_number_of_days_leaves, daysTotalNumber, daysTotal)
    val workingDays = resources.getQuantityString(R.plurals.total_number_of_leaves, daysWorkingNumber, daysWorking)

    // The bold span covers only the total-days text. With INCLUSIVE_EXCLUSIVE, text inserted at
    // the span's start would turn bold, but text appended after it would not.
    if (boldTotalDays) {
        val boldStyle = StyleSpan(Typeface.BOLD)
        val boldStartPosition = spannable.length
        spannable.append(totalDays)
        spannable.setSpan(boldStyle, boldStartPosition, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    } else {
        spannable.append(totalDays)
    }

    return spannable.append(" ").append(workingDays)
}

/**
 * Only exactly 1 maps to the singular quantity. Every other value, including 0 and 0.5, passes 2
 * so that a non-singular form is chosen.
 */
private fun Float.toResourceQuantity(): Int = if (this == 1f) 1 else 2
