/*
 * Checks the rows that AllRotasViewModel builds for one day, without any views. listFor logs in,
 * sets the location in FilterRepo, asks the view model for the day and keeps the first Content
 * update whose day matches. The first test adds a shift to server.data and checks the row order
 * and the location filter. The second replaces the swap records and checks which swap state each
 * row carries.
 */
package com.garroto.ui.rotas.allrotas

import com.garroto.AppHarness
import com.garroto.services.serviceapidatamodels.ServiceSwapReply
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.stubapi.STUB_MANAGER_ID
import com.garroto.ui.filtering.ALL_LOCATIONS_ID
import com.garroto.ui.filtering.FilterRepo
import com.garroto.ui.rotas.myrotas.ShiftSwap
import com.garroto.utils.ViewLce
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The all-rotas list that the view model builds from the server's shifts of a day. */
@RunWith(RobolectricTestRunner::class)
class AllRotasListTest : AppHarness() {

    /**
     * TemporalAdjusters.next always moves strictly forward, so on a Tuesday this is a week ahead
     * and never today.
     */
    private val day = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.TUESDAY))
    /**
     * Local midnight in epoch seconds. shiftOf keeps start times in [start, start + 86400), which
     * is one 24-hour span; on a daylight-saving change day that differs from the calendar day by
     * an hour.
     */
    private val start = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
    /** Users 3 and 4 are Sam and Jo. */
    private fun shiftOf(user: Int) = server.data.shifts.first { it.user == user && it.startTime in start until start + 86400 }

    /**
     * The location must be set in FilterRepo before the date is asked for, so that the request the
     * view model sends uses it. The observer ignores loading and error states, and Content for any
     * other day, so an update for today cannot end the wait early.
     */
    private fun listFor(location: Int = ALL_LOCATIONS_ID): List<AllRotasItemUI> {
        logIn()
        GlobalContext.get().get<FilterRepo>().locationId = location
        val viewModel = GlobalContext.get().get<AllRotasViewModel>()
        var items: List<AllRotasItemUI>? = null
        viewModel.show.observeForever {
            val content = (it as? ViewLce.Content)?.content
            // dayInMillis is in milliseconds while start is in seconds, hence the factor of 1000.
            if (content is AllRotasUiModels.UpdateListAndTitleUI && content.dayInMillis == start * 1000) items = content.listItems
        }
        viewModel.setDateFromCalender(start * 1000)
        waitFor("the list of $day") { items != null }
        return items!!
    }

    @Test
    fun `shifts are ordered by start time then first name, and kept to the chosen location`() {
        // the manager works at the same time as Sam: Morgan comes before Sam, though added after
        server.data.shifts += shiftOf(3).copy(id = server.data.nextId(), user = STUB_MANAGER_ID)
        // The added shift copies user 3's start, so the two tie on time and first name decides the
        // order: Morgan sorts before Sam.
        val all = listFor()
        assertEquals(listOf("Jo", "Alex", "Morgan", "Sam"), all.map { it.firstName })
        // isUser marks only the logged-in employee's own row.
        assertEquals(listOf("Alex"), all.filter { it.isUser }.map { it.firstName })
        // Location 2 keeps one row. Each listFor call logs in again and sets the filter afresh.
        assertEquals(listOf("Jo"), listFor(location = 2).map { it.firstName })
    }

    @Test
    fun `a shift shows the state of the last swap that the user is part of, and none for others' swaps`() {
        // Only the four swaps below count, so the swaps already in server.data are cleared first.
        server.data.swaps.clear()
        // Every record gets time 0L, so "last" can only mean last added. The positional arguments
        // are shift, new user, no swapped shift, id, not approved, status, time and asking user.
        fun swap(shift: Int, from: Int, to: Int, status: String) { server.data.swaps += ServiceSwapReply(shift, to, null, server.data.nextId(), false, status, 0L, from) }
        swap(shiftOf(3).id, from = 3, to = 4, status = "approved")
        swap(shiftOf(4).id, from = 4, to = STUB_EMPLOYEE_ID, status = "denied")
        swap(shiftOf(4).id, from = 4, to = STUB_EMPLOYEE_ID, status = "requested")
        swap(shiftOf(STUB_EMPLOYEE_ID).id, from = STUB_EMPLOYEE_ID, to = 3, status = "approved")
        // Worked through: user 3's row is null, because its swap is between users 3 and 4 and the
        // employee is not part of it. Jo's shift has two swaps with the employee, and the later
        // one says requested. Alex's own shift shows its approved swap.
        assertEquals(mapOf("Sam" to null, "Jo" to ShiftSwap.REQUESTED, "Alex" to ShiftSwap.APPROVED),
            listFor().associate { it.firstName to it.shiftSwap })
    }
}
