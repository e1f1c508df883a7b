// A stand-in for the app's REST API (services/GarroToApi.kt), which can't be had here: the
// in-memory data of the stand-in server (StubApiServer). Its records are the app's own API models,
// kept in their unexpanded form (ids rather than objects where the API expands on request), so
// that the server renders them in the JSON shapes the app parses. seedStubApiData() fills it.
package com.garroto.stubapi

import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceAttendanceRecord
import com.garroto.services.serviceapidatamodels.ServiceAvailabilityPattern
import com.garroto.services.serviceapidatamodels.ServiceConfig
import com.garroto.services.serviceapidatamodels.ServiceDayNote
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLeaveType
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.serviceapidatamodels.ServicePayRollPeriods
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
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId

/** A signed-in device: the key that Bearer calls carry, whose user it is, and what the API lists; pushId is its latest Device-Push-Id. */
class StubSession(val key: String, val userId: Int, var info: ServiceSession, var pushId: String? = null)

/** A notification request ("requests") addressed to one user. */
class StubNotification(val userId: Int, val request: ServiceRequestNotification)

/**
 * Every list the API reads and writes. The server locks this object around each request.
 * Leave keeps its admin in adminID (the stored admin value is unused); shifts, swaps and
 * clock-ins hold ids, day notes and leave hold their locations and types as objects.
 */
class StubApiData(val zone: ZoneId = ZoneId.systemDefault()) {
    lateinit var config: ServiceConfig
    lateinit var settings: ServiceSettings
    val timezones = mutableListOf<ServiceTimeZone>()
    val accounts = mutableListOf<ServiceAccount>()
    val users = mutableListOf<ServiceUser>()
    val passwords = mutableMapOf<Int, String>()
    val twoFactorCodes = mutableMapOf<Int, String>()
    val daysOff = mutableMapOf<Int, Set<DayOfWeek>>()
    val locations = mutableListOf<ServiceLocation>()
    val roles = mutableListOf<ServiceRole>()
    val shifts = mutableListOf<ServiceShiftUnexpanded>()
    val swaps = mutableListOf<ServiceSwapReply>()
    val unavailability = mutableListOf<ServiceUnavailabilityRequest>()
    val dayNotes = mutableListOf<ServiceDayNote>()
    val leaveTypes = mutableListOf<ServiceLeaveType>()
    val unpaidLeaveTypes = mutableSetOf<Int>()
    val leave = mutableListOf<ServiceLeave>()
    val patterns = mutableListOf<ServiceAvailabilityPattern>()
    val clockedIn = mutableListOf<ServiceUserClockedIn>()
    val attendance = mutableListOf<ServiceAttendanceRecord>()
    val payPeriods = mutableListOf<ServicePayRollPeriods>()
    val sessions = mutableListOf<StubSession>()
    val notifications = mutableListOf<StubNotification>()
    /** E-mail addresses that asked for a password reset, in order. */
    val passwordResets = mutableListOf<String>()
    val webTokens = mutableListOf<String>()

    private var lastId = 1000
    fun nextId() = ++lastId

    fun user(id: Int?) = users.find { it.id == id }
    fun shift(id: Int?) = shifts.find { it.id == id }

    fun now() = System.currentTimeMillis() / 1000
    fun today(): LocalDate = LocalDate.now(zone)
    fun epoch(day: LocalDate, hour: Int, minute: Int = 0) = day.atTime(hour, minute).atZone(zone).toEpochSecond()
    fun dayOf(seconds: Long): LocalDate = java.time.Instant.ofEpochSecond(seconds).atZone(zone).toLocalDate()

    fun isDayOff(userId: Int, day: LocalDate) = day.dayOfWeek in (daysOff[userId] ?: emptySet())

    /** The leave year (from the settings' start day and month) that holds the given year's start. */
    fun leaveYear(year: Int): ClosedRange<LocalDate> {
        val start = LocalDate.of(year, settings.leaveYearStartMonth, settings.leaveYearStartDay)
        return start..start.plusYears(1).minusDays(1)
    }

    /** Each day of a leave, half days at a pm start or an am end; the user's days off are marked and have no hours. */
    fun leaveDates(userId: Int, start: LocalDate, startAmPm: String, end: LocalDate, endAmPm: String) =
        generateSequence(start) { it.plusDays(1) }.takeWhile { it <= end }.map { day ->
            val off = isDayOff(userId, day)
            val half = (day == start && startAmPm == "pm") || (day == end && endAmPm == "am")
            val days = if (half) 0.5 else 1.0
            ServiceLeave.ServiceLeaveDate(day.toString(), day.year.toString(), days, if (off) 0.0 else days * HOURS_A_DAY, off)
        }.toList()

    /** Hours worked between two times, less the break, to two places. */
    fun hours(inTime: Long, outTime: Long?, minutesBreak: Int?) = outTime?.let {
        Math.round((it - inTime - (minutesBreak ?: 0) * 60L) / 36.0) / 100.0
    }

    companion object {
        const val HOURS_A_DAY = 8.0
    }
}
