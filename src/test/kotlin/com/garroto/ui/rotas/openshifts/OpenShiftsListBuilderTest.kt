/*
 * These tests drive OpenShiftsListBuilder against the stub server. They check which days a page
 * holds, which offers it keeps, and what the location filter hides. offer() swaps the server's
 * open shifts for four known ones and returns their ids in a fixed order. build() logs in, sets
 * the location filter in FilterRepo, runs buildList from a given epoch second and paging position,
 * and waits for the first emitted list. Each test then compares the day keys, the offer ids, and
 * the hasData and showDay flags of that list.
 */
package com.garroto.ui.rotas.openshifts

import com.garroto.AppHarness
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.ui.filtering.FilterRepo
import com.garroto.ui.rotas.PagingPosition
import com.garroto.ui.rotas.openshifts.listbuilder.OpenShiftsBuiltList
import com.garroto.ui.rotas.openshifts.listbuilder.OpenShiftsListBuilder
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The days that the list builder makes from the open shifts that the server offers. */
@RunWith(RobolectricTestRunner::class)
class OpenShiftsListBuilderTest : AppHarness() {

    /**
     * Today and every time derived from it use the system default zone.
     */
    private val today = LocalDate.now()
    /**
     * For example, at(2, 10) is the start of the day after tomorrow plus 36000 seconds.
     */
    private fun at(days: Long, hour: Int) = today.plusDays(days).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + hour * 3600L

    /** Replaces the offers with: day 2 at High Street 10:00 and Riverside 08:00, a chef's shift on day 1, and one with no role on day 6. */
    private fun offer(): List<Int> {
        // The copies keep every other field of an existing offer and change only the id, the
        // times, the location and the role.
        val template = server.data.shifts.first { it.open }
        // The old offers are removed, so the builder sees only these four.
        server.data.shifts.removeAll { it.open }
        // Each Triple holds (day, hour), a location and a role, and each shift lasts four hours.
        // The ids come back as High Street, Riverside, chef and no role.
        return listOf(Triple(2L to 10, 1, 3), Triple(2L to 8, 2, 3), Triple(1L to 9, 1, 1), Triple(6L to 9, 1, null)).map { (time, location, role) ->
            template.copy(id = server.data.nextId(), startTime = at(time.first, time.second), endTime = at(time.first, time.second + 4), location = location, role = role)
                .also { server.data.shifts += it }.id
        }
    }

    /**
     * The default of -1 leaves every location's offers shown, as the first test finds.
     */
    private fun build(from: Long, position: PagingPosition, location: Int = -1): List<RotasOpenShiftDayListItem> {
        logIn()
        // The filter is set before buildList runs, so the builder reads it.
        GlobalContext.get().get<FilterRepo>().locationId = location
        var built: OpenShiftsBuiltList? = null
        GlobalContext.get().get<OpenShiftsListBuilder>().buildList(from, server.data.settings, server.data.users.first { it.id == STUB_EMPLOYEE_ID }, position, null, 3)
            .observeForever { built = it }
        waitFor("the built days") { built != null }
        return built!!.list
    }

    /**
     * This gives each day's offer ids in list order. The cast fails if a day holds any other kind
     * of item.
     */
    private fun List<RotasOpenShiftDayListItem>.ids() = map { day -> day.openShiftUIModels.map { (it as OpenShiftDayItems.RotasOpenShiftUiModel).openShiftId } }

    @Test
    fun `a page holds every day from its start to its last offer, empty days included, and leaves out roles the user lacks`() {
        val (highStreet, riverside, _, noRole) = offer()
        // END loads forward from the start of day 1.
        val days = build(at(1, 0), PagingPosition.END)
        // The page covers days 1 through 6, up to and including the last offer's day.
        assertEquals((1L..6L).map { at(it, 0) }, days.map { it.dateKey })
        // Day 1 is empty because its chef shift is dropped. Day 2 lists Riverside at 08:00 before
        // High Street at 10:00, so offers sort by start time.
        assertEquals(listOf(emptyList(), listOf(riverside, highStreet), emptyList(), emptyList(), emptyList(), listOf(noRole)), days.ids())
        assertEquals(listOf(false, true, false, false, false, true), days.map { it.hasData })
        assertEquals(listOf(false, true, false, false, false, true), days.map { it.showDay })
    }

    @Test
    fun `a location filter hides other locations' offers and their days stay in the list`() {
        offer()
        // Location 2 is Riverside.
        val days = build(at(1, 0), PagingPosition.END, location = 2)
        // Day 6's only offer is at location 1, so the filter leaves that day with showDay false.
        assertEquals(listOf(false, true, false, false, false, false), days.map { it.showDay })
        // Both of day 2's offers stay in the list, and only Riverside's is shown.
        assertEquals(listOf(true, false), days[1].openShiftUIModels.map { (it as OpenShiftDayItems.RotasOpenShiftUiModel).show })
    }

    @Test
    fun `a front page holds the days up to the day before the one that it loads back from`() {
        val (highStreet, riverside) = offer()
        // Loading back from day 6 gives days 2 through 5. Day 6 itself is left out, and so is day
        // 1, whose only offer needs a role the user lacks.
        val days = build(at(6, 0), PagingPosition.FRONT)
        assertEquals((2L..5L).map { at(it, 0) }, days.map { it.dateKey })
        assertEquals(listOf(riverside, highStreet), days.ids().flatten())
    }
}
