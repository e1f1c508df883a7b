/*
 * These Robolectric tests run against AppHarness's stub server and check two rules of the my rota
 * code. The first rule is that the list builder files each day's events by the zone the API sets.
 * The second is that a shift's swap status and details are worked out from its swap requests. The
 * first test adds a night shift to the server data, logs in, and reads the days that buildList
 * emits through LiveData. The second test parses a shift from snake-case JSON with Gson and passes
 * it straight to createListOfShifts. Both the Java and the Joda default zones are captured when
 * the test instance is made and put back after each test.
 */
package com.garroto.ui.rotas.myrotas

import com.garroto.AppHarness
import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceMyRotaShift
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.ui.dashboard.GarroToDashBoardClockService
import com.garroto.ui.rotas.PagingPosition
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents.MyRotasShiftUI
import com.garroto.ui.rotas.myrotas.listbuilder.MyRotaListBuilder
import com.garroto.ui.rotas.myrotas.listbuilder.createListOfShifts
import com.garroto.utils.clock.GarroToClockTimeZone
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The rules my rota rests on: where the list builder puts events, and the states of a swap. */
@RunWith(RobolectricTestRunner::class)
class MyRotaRulesTest : AppHarness() {

    /**
     * JUnit makes a new instance for each test, so these fields hold the zones as they were before
     * that test changed them.
     */
    private val javaZone = TimeZone.getDefault()
    private val jodaZone = DateTimeZone.getDefault()

    @After
    fun restoreZones() {
        TimeZone.setDefault(javaZone)
        DateTimeZone.setDefault(jodaZone)
    }

    @Test
    fun `the list builder puts events on the days of the user's zone, a shift across midnight on its first day`() {
        val ny = ZoneId.of("America/New_York")
        // The zone is set the way the API would set it, and every date below is worked out in that
        // zone rather than in the machine's zone.
        GarroToClockTimeZone().setTimeZoneFromAPI(ny.id)
        val today = LocalDate.now(ny)
        // Two days ahead keeps both the shift and the day after it inside the 15 built days.
        val day = today.plusDays(2)
        // 22:00 to 06:00 in New York is the next day in the server's UTC
        val late = server.data.shifts.first { it.user == STUB_EMPLOYEE_ID }
            .copy(id = server.data.nextId(), startTime = day.atTime(22, 0).atZone(ny).toEpochSecond(), endTime = day.plusDays(1).atTime(6, 0).atZone(ny).toEpochSecond())
        // The shift is added to the server data before logIn(), so it is there when the app
        // fetches.
        server.data.shifts += late
        // The final assertion expects the days carrying this note to be exactly its start date and
        // its end date, in that order.
        val note = server.data.dayNotes.first { it.startDate != it.endDate }
        logIn()
        val api = GlobalContext.get().get<GarroToApi>()
        // The settings and the user come through the same API the app uses, and the `!!` fails the
        // test if either body is null.
        val (settings, me) = runBlocking { api.getSettingsAsync().await().body()!! to api.getMeAsync().await().body()!! }

        var days: List<MyRotaDayListItem>? = null
        // observeForever needs no lifecycle and keeps the latest list the builder emits.
        GlobalContext.get().get<MyRotaListBuilder>().buildList(null, settings, false, me, false, PagingPosition.ZERO, null)
            .observeForever { days = it.list }
        waitFor("the built days") { days != null }

        // Each day's id is an epoch second, and it is read back in New York time.
        fun dayOf(item: MyRotaDayListItem) = Instant.ofEpochSecond(item.id).atZone(ny)
        // With today as the 10th, this expects the 10th through the 24th, one item for each of 15
        // days.
        assertEquals((0L..14L).map { today.plusDays(it) }, days!!.map { dayOf(it).toLocalDate() })
        // Each id is New York midnight, not UTC midnight.
        assertTrue(days!!.all { dayOf(it).toLocalTime() == LocalTime.MIDNIGHT })
        val byDay = days!!.associateBy { dayOf(it).toLocalDate() }
        fun shiftsOn(d: LocalDate) = byDay.getValue(d).dayEvents.filterIsInstance<MyRotasShiftUI>().map { it.shiftId }
        // The shift runs from 22:00 on `day` to 06:00 the next day, yet it is listed only under
        // `day`, the day it starts.
        assertTrue(late.id in shiftsOn(day))
        assertTrue(late.id !in shiftsOn(day.plusDays(1)))
        val noteDays = days!!.filter { it.dayNotes.orEmpty().any { n -> n.title == note.title } }.map { dayOf(it).toLocalDate().toString() }
        assertEquals(listOf(note.startDate, note.endDate), noteDays)
    }

    /**
     * The snake-case policy maps JSON keys such as start_time and old_user onto the camel-case
     * fields.
     */
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

    /**
     * Builds one swap request as JSON. user_approved is true only for "approved", and
     * swapped_shift defaults to the JSON literal null.
     */
    private fun swap(id: Int, status: String, from: Int, to: Int, swapped: String = "null") =
        """{"id": $id, "status": "$status", "old_user": {"id": $from, "first_name": "U$from", "last_name": "L"}, "new_user": {"id": $to, "first_name": "U$to", "last_name": "L"},
            "user_approved": ${status == "approved"}, "swapped_shift": $swapped}"""

    @Test
    fun `a shift's swap state comes from its last request, each request typed as swap or cover and by whom`() {
        // The mapped strings come back in the enum's declared order, and any unmatched string such
        // as "anything" gives the last value, UNKNOWN.
        assertEquals(ShiftSwap.values().toList(), listOf("denied", "approved", "requested", "expired", "shift_changed", "anything").map { ShiftSwap.getShiftSwap(it) })
        // Matching is case-sensitive, so "Requested" is not REQUESTED.
        assertEquals(ShiftSwap.UNKNOWN, ShiftSwap.getShiftSwap("Requested"))
        assertNull(ShiftSwap.UNKNOWN.color)

        // Shift 7 belongs to user 2. Request 1 is denied, goes from user 3 to user 2, and carries
        // a swapped shift. Request 2 is still requested, goes from user 2 to user 4, and has no
        // swapped shift.
        val shift = gson.fromJson("""{"id": 7, "start_time": 1700000000, "end_time": 1700028800, "user": {"id": 2, "first_name": "A", "last_name": "C"},
            "swap_requests": [${swap(1, "denied", 3, 2, """{"id": 9, "start_time": 1700100000, "end_time": 1700128800, "user": 2}""")}, ${swap(2, "requested", 2, 4)}]}""",
            ServiceMyRotaShift::class.java)
        // With an empty object, every settings field keeps Gson's default.
        val settings = gson.fromJson("{}", ServiceSettings::class.java)
        // single() fails the test unless the one shift gives exactly one list item.
        val ui = createListOfShifts(listOf(shift), settings, false, false, 2, GarroToMyRotaClockService(), GarroToDashBoardClockService(), -1, true)
            .single() as MyRotasShiftUI

        // The status is REQUESTED, taken from the last request, not DENIED from the first.
        assertEquals(ShiftSwap.REQUESTED, ui.swapStatus)
        // The details come back in request order.
        val (asked, mine) = ui.swapDetails!!
        // The request that carries a swapped shift is typed SWAP. It came from user 3, so it is
        // not requested by me, while the shift viewed is still user 2's own.
        assertEquals(listOf(ShiftSwapType.SWAP, ShiftSwap.DENIED, false, true), listOf(asked.shiftSwapType, asked.state, asked.requestedByMe, asked.viewingMyShift))
        assertEquals(listOf(ShiftSwapType.COVER, ShiftSwap.REQUESTED, true, true), listOf(mine.shiftSwapType, mine.state, mine.requestedByMe, mine.viewingMyShift))
        // The name comes from the request's new_user.
        assertEquals("U4", mine.userToSwapWithFirstName)
    }
}
