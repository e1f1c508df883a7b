/*
 * Holds a settings record as a mutable data class, plus top-level string constants. Most fields
 * are non-null, so building one needs every value except id and isUsed, which have defaults.
 * Nullable fields such as currencySymbol or the rounding amounts accept null.
 */
package com.garroto.services.serviceapidatamodels

/**
 * Declared const at top level, so the value is inlined where it is used and can be read without a
 * ServiceSettings instance.
 */
const val ATTENDANCE_RECORD_BREAKS_ARE_CLOCKED = "clocked"
const val CLOCKIN_ALWAYS = "always"
const val CLOCKIN_NO_SHIFT = "no_shift"

/**
 * Generated equals, hashCode and copy cover every constructor property, isUsed included, so two
 * records that differ only in isUsed compare unequal; copy can change one setting while keeping
 * the rest.
 */
data class ServiceSettings(
    var id: Int = 0,
    var attendancePayFrequency: String?,
    var attendancePayFrequencyOptions: PayFrequencyOptions?,
    var attendanceRecordBreaks: String,
    var availabilityEmployeesCanEdit: Boolean,
    var availabilityManagersCanEdit: Boolean,
    var breaksPaid: Boolean,
    var clockInWithoutShiftAllowed: String,
    var currencySymbol: String?,
    var dashboardShowUnpublishedShifts: Boolean,
    var earlyClockInMinutes: Int,
    var employeeShiftNoteVisibility: String,
    var employeesCanEditTimesheets: Boolean,
    var employeesCanOnlySeeSelf: Boolean,
    var employeesCanSeeAllLocations: Boolean,
    var employeesCanSeeEveryonesLeave: Boolean,
    var flagInOutDiscrepanciesMinutes: Int,
    var leaveProrateAllowances: Boolean,
    var leaveRequestsEnabled: Boolean,
    var leaveRequestsNoticeDays: Int,
    var leaveYearStartDay: Int,
    var leaveYearStartMonth: Int,
    var metadataEnabled: Boolean,
    var mobileClockingEnabled: Boolean,
    var openShiftClaimingEnabled: Boolean,
    var publicHolidayAffectsAllowance: Boolean,
    var remindersEnabled: Boolean,
    var rotaGrouping: String?,
    var rotaShowEmployeePhotos: Boolean,
    var roundBreaks: Float?,
    var roundBreaksDirection: String,
    var roundCurrency: Float?,
    var roundCurrencyDirection: String,
    var roundHours: Float?,
    var roundHoursDirection: String,
    var shiftAcknowledgementEnabled: Boolean,
    var shiftSwapsAcrossLocationsEnabled: Boolean,
    var shiftSwapsEnabled: Boolean,
    var shiftSwapsNoticeHours: Int,
    var shiftSwapsRequireApproval: Boolean,
    var shiftSwapsShiftRangeDays: Int,
    var showOpenShiftsFromOtherLocations: Boolean,
    var showShiftsFromOtherLocations: Boolean,
    var timeFormat: String,
    var unavailabilityNoticeHours: Int,
    var unavailabilityRequestsEnabled: Boolean,
    var weekStarts: String,
    var latenessAddedAfterMinutes: Int,
    var lateClockOutsPaidUntil: String,
    var earlyClockInsPaidFrom: String,
    var clockInOutRemindersMinutes: Int?,
    var noShowNotificationsMinutes: Int?,
    var isUsed: Boolean = false
) {
    // Nested rather than inner, so it holds no reference to the enclosing settings; all four
    // fields are non-null, so a present options object needs every one.
    data class PayFrequencyOptions(
        var startDate: String,
        var startDay: Int,
        var startDay1: Int,
        var startDay2: Int,
    )
}
