// A stand-in for the app's REST API, which can't be had here: the data the stand-in server
// (StubApiServer) starts with. All dates are relative to the day it is seeded. An account,
// "Harbour Kitchen" (and a second, "Harbour Bar", that its staff also work at), with a manager (two-factor sign-in), the employee that tests sign in as, and
// two colleagues; their shifts from three weeks back to four weeks on (unpublished after two),
// open shifts for the coming week, leave, day notes, availability, attendance and pay periods.
package com.garroto.stubapi

import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceAttendanceRecord
import com.garroto.services.serviceapidatamodels.ServiceAvailabilityPattern
import com.garroto.services.serviceapidatamodels.ServiceAvailabilityTimes
import com.garroto.services.serviceapidatamodels.ServiceConfig
import com.garroto.services.serviceapidatamodels.ServiceCoordinates
import com.garroto.services.serviceapidatamodels.ServiceDayNote
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLeaveType
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.serviceapidatamodels.ServicePayRollPeriods
import com.garroto.services.serviceapidatamodels.ServicePaymentCard
import com.garroto.services.serviceapidatamodels.ServicePricing
import com.garroto.services.serviceapidatamodels.ServiceRequestNotification
import com.garroto.services.serviceapidatamodels.ServiceRole
import com.garroto.services.serviceapidatamodels.ServiceSession
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftUnexpanded
import com.garroto.services.serviceapidatamodels.ServiceSwapReply
import com.garroto.services.serviceapidatamodels.ServiceTimeZone
import com.garroto.services.serviceapidatamodels.ServiceUnavailabilityRequest
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.serviceapidatamodels.ServiceUserClockedIn
import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Locale

const val STUB_ACCOUNT_ID = 1
const val STUB_MANAGER_ID = 1
const val STUB_EMPLOYEE_ID = 2
const val STUB_MANAGER_EMAIL = "morgan.reed@example.com"
const val STUB_MANAGER_PASSWORD = "harbour-manager-1"
const val STUB_MANAGER_TWO_FACTOR_CODE = "246810"
const val STUB_EMPLOYEE_EMAIL = "alex.carter@example.com"
const val STUB_EMPLOYEE_PASSWORD = "harbour-staff-1"

private const val SAM = 3
private const val JO = 4
private const val HIGH_STREET = 1
private const val RIVERSIDE = 2
private const val CHEF = 1
private const val WAITER = 2
private const val BAR = 3
private const val HOLIDAY = 1
private const val SICK = 3
private const val UNPAID = 2

fun seedStubApiData(data: StubApiData = StubApiData()): StubApiData = data.apply {
    val today = today()
    val now = now()
    config = ServiceConfig(offline = false, message = null, apiDomain = "localhost", apiVersion = "v1", navigationLoadDelay = 0, cacheMins = 5)
    settings = seedSettings(today)
    timezones += listOf(
        ServiceTimeZone(1, "Europe/London", "London", "Europe", null),
        ServiceTimeZone(2, "Europe/Dublin", "Dublin", "Europe", null),
        ServiceTimeZone(3, "America/New_York", "New York", "America", null)
    )
    accounts += ServiceAccount(
        id = STUB_ACCOUNT_ID, name = "Harbour Kitchen", level = "employee", permissions = emptyList(), expired = false,
        owner = STUB_MANAGER_ID, timezone = 1, trial = false, nextBilled = today.plusDays(20).toString(), hideBilling = false,
        services = listOf("rota", "time_attendance", "leave", "sms"), phone = "01632 960000", address1 = "1 Quay Street",
        address2 = null, city = "Bristol", county = null, postcode = "BS1 4DJ", country = "GB", owed = 0.0,
        billingType = "card", billingTerm = "monthly", billingEmail = STUB_MANAGER_EMAIL, pricing = ServicePricing(49.0, "monthly"),
        vatNumber = null, suspended = false, suspendedMessage = null, paymentCard = ServicePaymentCard("visa", "4242", 12, today.year + 2)
    )
    accounts += accounts[0].copy(id = STUB_ACCOUNT_ID + 1, name = "Harbour Bar")
    locations += ServiceLocation(HIGH_STREET, false, "High Street", "1 Quay Street, Bristol", ServiceCoordinates(51.4545, -2.5966, 150f), 1, mutableListOf(1, 2, 3, 4))
    locations += ServiceLocation(RIVERSIDE, false, "Riverside", "9 Welsh Back, Bristol", ServiceCoordinates(51.4510, -2.5930, 150f), 1, mutableListOf(1, 2, 4))
    roles += ServiceRole(CHEF, false, "Chef", "C0392B", 30.0, listOf(SAM))
    roles += ServiceRole(WAITER, false, "Waiter", "2874A6", 30.0, listOf(STUB_EMPLOYEE_ID, SAM))
    roles += ServiceRole(BAR, false, "Bar", "7D3C98", 15.0, listOf(STUB_EMPLOYEE_ID, JO, STUB_MANAGER_ID))
    users += seedUser(STUB_MANAGER_ID, "Morgan", "Reed", STUB_MANAGER_EMAIL, "manager", listOf(1, 2), listOf(BAR), today.minusYears(4))
        .apply { twoFactorEnabled = true; permissions = listOf("rotas", "rota_requests", "leave_requests", "leave_self", "employees", "timesheets", "payroll", "roles", "reports"); locationsManaged = listOf(1, 2) }
    users += seedUser(STUB_EMPLOYEE_ID, "Alex", "Carter", STUB_EMPLOYEE_EMAIL, "employee", listOf(1, 2), listOf(WAITER, BAR), today.minusYears(2))
    users += seedUser(SAM, "Sam", "Patel", "sam.patel@example.com", "employee", listOf(1), listOf(CHEF, WAITER), today.minusMonths(8))
    users += seedUser(JO, "Jo", "Lee", "jo.lee@example.com", "employee", listOf(1, 2), listOf(BAR), today.withDayOfYear(1).plusMonths(2).coerceAtMost(today))
    passwords += mapOf(STUB_MANAGER_ID to STUB_MANAGER_PASSWORD, STUB_EMPLOYEE_ID to STUB_EMPLOYEE_PASSWORD, SAM to "harbour-staff-3", JO to "harbour-staff-4")
    twoFactorCodes[STUB_MANAGER_ID] = STUB_MANAGER_TWO_FACTOR_CODE
    users.forEach { daysOff[it.id] = setOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY) }

    fun shift(user: Int?, location: Int, role: Int, start: Long, end: Long, published: Boolean = true) =
        ServiceShiftUnexpanded(nextId(), false, published, user == null, start, end, 30, user, location, role, null,
            STUB_MANAGER_ID, (now - 30 * 86400).toInt(), (now - 30 * 86400).toInt(), false, null, start < now, if (start < now) start - 86400 else null, null, null)
            .also { shifts += it }

    for (offset in -21L..28L) {
        val day = today.plusDays(offset)
        val published = offset <= 14
        val weekday = !isDayOff(STUB_EMPLOYEE_ID, day)
        if (offset == 0L) {
            // today's shift began an hour ago, so it is running whatever the time of day
            val start = now - now % 3600 - 3600
            shift(STUB_EMPLOYEE_ID, HIGH_STREET, WAITER, start, start + 8 * 3600)
        } else if (weekday) {
            val own = shift(STUB_EMPLOYEE_ID, HIGH_STREET, WAITER, epoch(day, 9), epoch(day, 17), published)
            if (offset < 0) attendance += ServiceAttendanceRecord(
                nextId(), false, offset < -7, own.startTime + 120, own.startTime + 120, own.endTime, emptyList(), own.endTime, 30,
                STUB_EMPLOYEE_ID, HIGH_STREET, WAITER, 2, hours(own.startTime + 120, own.endTime, 30), hours(own.startTime + 120, own.endTime, 30),
                true, null, own.id, "mobile", "mobile", null, null, "Pixel", "Pixel", null, null
            )
        }
        if (weekday) {
            shift(SAM, HIGH_STREET, CHEF, epoch(day, 12), epoch(day, 20), published)
            shift(JO, RIVERSIDE, BAR, epoch(day, 8), epoch(day, 14), published)
        }
        if (offset in 0L..7L) shift(null, HIGH_STREET, BAR, epoch(day, 18), epoch(day, 23))
    }

    // an open shift at Riverside during the employee's next shift, which they can't take as well
    val nextOwn = shifts.first { it.user == STUB_EMPLOYEE_ID && it.startTime >= epoch(today.plusDays(1), 0) }
    shift(null, RIVERSIDE, BAR, nextOwn.startTime, nextOwn.endTime)

    // Sam asks the employee to cover a shift, and the employee has asked to be let off another
    val samsShift = shifts.first { it.user == SAM && it.startTime > epoch(today.plusDays(4), 0) }
    val cover = ServiceSwapReply(samsShift.id, STUB_EMPLOYEE_ID, null, nextId(), false, "requested", now - 3600, SAM)
    swaps += cover
    val ownLater = shifts.first { it.user == STUB_EMPLOYEE_ID && it.startTime > epoch(today.plusDays(9), 0) }
    unavailability += ServiceUnavailabilityRequest(nextId(), false, "requested", (now - 7200).toInt(), ownLater.id, STUB_EMPLOYEE_ID, "Family wedding")
    clockedIn += ServiceUserClockedIn(JO, RIVERSIDE, BAR, now - 1800, null, null, "mobile", "Pixel", null, null, null, null, null, null, null, emptyList())

    val highStreet = locations[0]
    dayNotes += ServiceDayNote(nextId(), today.toString(), today.toString(), listOf(highStreet), "Delivery day", "Stock arrives at seven; please help unload.")
    dayNotes += ServiceDayNote(nextId(), today.plusDays(3).toString(), today.plusDays(4).toString(), locations.toList(), "Bar refit", "The bar is closed for its refit.")

    leaveTypes += ServiceLeaveType(HOLIDAY, "Holiday", "HOL", true, "27AE60")
    leaveTypes += ServiceLeaveType(SICK, "Sickness", "SICK", false, "E67E22")
    leaveTypes += ServiceLeaveType(UNPAID, "Unpaid leave", "UNP", true, "7F8C8D")
    unpaidLeaveTypes += UNPAID
    // leave is placed from next Monday, so that it falls on working days
    val monday = today.with(TemporalAdjusters.next(DayOfWeek.MONDAY))
    fun leave(user: Int, type: Int, from: Long, to: Long, status: String, message: String?) = ServiceLeave(
        nextId(), false, now - 20 * 86400, leaveTypes.first { it.id == type }, user, 0,
        if (status == "requested") null else STUB_MANAGER_ID, null, status, type != SICK, message, null,
        monday.plusDays(from).toString(), "am", monday.plusDays(to).toString(), "pm", null,
        leaveDates(user, monday.plusDays(from), "am", monday.plusDays(to), "pm"), type !in unpaidLeaveTypes
    ).also { leave += it }
    val approved = leave(STUB_EMPLOYEE_ID, HOLIDAY, 28, 30, "approved", "Trip to see family")
    leave(STUB_EMPLOYEE_ID, HOLIDAY, 44, 44, "requested", "Concert")
    leave(STUB_EMPLOYEE_ID, UNPAID, 56, 57, "denied", "Long weekend")
    leave(STUB_EMPLOYEE_ID, SICK, -42, -41, "approved", null)
    leave(SAM, HOLIDAY, 0, 2, "approved", null)
    leave(JO, HOLIDAY, -14, -12, "approved", null)

    patterns += ServiceAvailabilityPattern(
        nextId(), STUB_EMPLOYEE_ID, "Usual week", today.minusDays(30).toString(), null, 1,
        patternDay(true), patternDay(true), patternDay(true), patternDay(true), patternDay(true), patternDay(false), patternDay(false)
    )

    val monthName = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.UK)
    for (months in -2L..1L) {
        val first = today.withDayOfMonth(1).plusMonths(months)
        val closed = months < 0
        payPeriods += ServicePayRollPeriods(
            nextId(), first.toString(), first.plusMonths(1).minusDays(1).toString(), first.format(monthName), closed,
            if (closed) epoch(first.plusMonths(1), 9) else null, if (closed) STUB_MANAGER_ID else null, null, null,
            closed, if (closed) epoch(first.plusMonths(1), 10) else null, if (closed) STUB_MANAGER_ID else null, null, null
        )
    }

    sessions += StubSession(java.util.UUID.randomUUID().toString(), STUB_EMPLOYEE_ID, ServiceSession("web-1", false, now - 5 * 86400, now - 86400, "web", "Firefox on Linux"))
    notifications += StubNotification(STUB_EMPLOYEE_ID, ServiceRequestNotification(now - 2 * 86400, null, null, "#27AE60",
        "Your holiday request was approved", null, "leave-request-approved", JsonObject().apply { addProperty("leave", approved.id) }))
    notifications += StubNotification(STUB_EMPLOYEE_ID, ServiceRequestNotification(now - 3600, null, null, "#2874A6",
        "Sam Patel asked you to cover a shift", null, "cover-requested", JsonObject().apply { addProperty("swap_request", cover.id) }))
}

private fun patternDay(available: Boolean) = ServiceAvailabilityPattern.ServiceAvailabilityPatternDay(
    if (available) listOf(ServiceAvailabilityTimes("08:00", "18:00")) else emptyList(),
    if (available) emptyList() else listOf(ServiceAvailabilityTimes("00:00", "00:00"))
)

private fun seedUser(id: Int, first: String, last: String, email: String, level: String, locations: List<Int>, roles: List<Int>, start: LocalDate) = ServiceUser(
    id = id, deleted = false, level = level, firstName = first, lastName = last, photo = null, email = email, emailPending = null,
    hasAccount = true, pin = null, twoFactorEnabled = false, group = null, locations = locations, roles = roles, defaultRole = roles.first(),
    dob = null, startDate = start.toString(), finalWorkingDate = null, weeklyHours = 37.5f, holidayAllowance = 28f, holidayAllowanceUnit = "days",
    payrollId = "HK-$id", salary = 11.5f, salaryType = "hourly", overtimeRate = 1.5f, roleRates = null, leaveRates = null, leaveRatesUnit = null,
    leaveRateTypes = null, notes = null, phone = "07700 90012$id", phoneValid = true, phoneConfirmed = true, address1 = null, address2 = null,
    city = "Bristol", county = null, postcode = null, permissions = emptyList(),
    notifications = listOf(
        "rota_updates" to "Changes to my shifts", "open_shifts_available" to "Open shifts I can claim",
        "leave_replies" to "Replies to my leave requests", "swap_unavailability_replies" to "Replies to my swaps and unavailability",
        "employee_requests" to "Requests from employees", "shift_reminders" to "Shift reminders", "clock_in_reminders" to "Clock in and out reminders"
    ).map { (type, description) ->
        ServiceUser.ServiceNotification(type, description, listOf(
            ServiceUser.ServiceNotification.ServiceMethod("push", true, false, null),
            ServiceUser.ServiceNotification.ServiceMethod("email", type != "shift_reminders", false, null),
            ServiceUser.ServiceNotification.ServiceMethod("sms", false, false, null)
        ))
    },
    metadata = null, locationsManaged = emptyList(), locationsCover = emptyList(), timezone = 1, reminderMinutesBefore = 60,
    garroToEmployeePro = ServiceUser.RotaProEmployee(level != "employee", emptyList())
)

private fun seedSettings(today: LocalDate) = ServiceSettings(
    attendancePayFrequency = "monthly", attendancePayFrequencyOptions = ServiceSettings.PayFrequencyOptions(today.withDayOfMonth(1).toString(), 1, 1, 15),
    attendanceRecordBreaks = "clocked", availabilityEmployeesCanEdit = true, availabilityManagersCanEdit = true, breaksPaid = false,
    clockInWithoutShiftAllowed = "always", currencySymbol = "£", dashboardShowUnpublishedShifts = false, earlyClockInMinutes = 15,
    employeeShiftNoteVisibility = "all", employeesCanEditTimesheets = true, employeesCanOnlySeeSelf = false, employeesCanSeeAllLocations = true,
    employeesCanSeeEveryonesLeave = true, flagInOutDiscrepanciesMinutes = 15, leaveProrateAllowances = true, leaveRequestsEnabled = true,
    leaveRequestsNoticeDays = 0, leaveYearStartDay = 1, leaveYearStartMonth = 1, metadataEnabled = false, mobileClockingEnabled = true,
    openShiftClaimingEnabled = true, publicHolidayAffectsAllowance = false, remindersEnabled = true, rotaGrouping = "location",
    rotaShowEmployeePhotos = false, roundBreaks = null, roundBreaksDirection = "nearest", roundCurrency = null, roundCurrencyDirection = "nearest",
    roundHours = null, roundHoursDirection = "nearest", shiftAcknowledgementEnabled = true, shiftSwapsAcrossLocationsEnabled = true,
    shiftSwapsEnabled = true, shiftSwapsNoticeHours = 0, shiftSwapsRequireApproval = false, shiftSwapsShiftRangeDays = 14,
    showOpenShiftsFromOtherLocations = true, showShiftsFromOtherLocations = true, timeFormat = "24", unavailabilityNoticeHours = 0,
    unavailabilityRequestsEnabled = true, weekStarts = "mon", latenessAddedAfterMinutes = 5, lateClockOutsPaidUntil = "shift_end",
    earlyClockInsPaidFrom = "shift_start", clockInOutRemindersMinutes = 5, noShowNotificationsMinutes = 15
)
