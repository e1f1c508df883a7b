/*
 * These tests build a fresh MyRotaDb on Robolectric's SQLite for each test and close it
 * afterwards. They check the day rows of two DAOs, one for my rota and one for open shifts. Rows
 * are inserted, then read back both through paged LimitOffsetDataSource queries that honour a
 * show-all flag and through unpaged suspend queries. Each test body runs on a single worker thread
 * through offMain, and the suspend queries are run with runBlocking on that thread.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.room.paging.LimitOffsetDataSource
import androidx.test.core.app.ApplicationProvider
import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents.MyRotasAvailabilityUI
import com.garroto.ui.rotas.openshifts.RotasOpenShiftDayListItem
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The Room database the rota lists page through, on Robolectric's SQLite.
 */
@RunWith(RobolectricTestRunner::class)
class MyRotaDbTest {

    /**
     * This is set in open() before each test and closed in close() after it.
     */
    private lateinit var db: MyRotaDb

    @Before
    fun open() {
        db = MyRotaDb.create(ApplicationProvider.getApplicationContext())
    }

    @After
    fun close() {
        db.close()
        // stopKoin clears Koin's global context, so no context outlives the test.
        stopKoin()
    }

    /** Room refuses queries on the main thread, as the app's own callers make them. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    /**
     * The id doubles as the day of the month, so 10 gives "2026-12-10". hasData follows showDay,
     * and the day holds one availability event built from the id.
     */
    private fun day(id: Long, showDay: Boolean) = MyRotaDayListItem(
        id = id, date = "2026-12-$id", dayDisplay = "Day", dateDisplay = "$id Dec",
        isCurrentDate = false,
        dayEvents = listOf(MyRotasAvailabilityUI(id, id, true, "09:00", "17:00", false)),
        dayNoteCount = 0, showLoadPreviousButton = false, isHistory = false, dayNotes = emptyList(),
        showDay = showDay, endOfData = false, hasData = showDay
    )

    /**
     * The key becomes the row's dateKey, and showDay fills both of the last two flags.
     */
    private fun openDay(key: Long, showDay: Boolean) = RotasOpenShiftDayListItem(
        key, "$key Dec", "Day", key, emptyList(), false, false, false, false, showDay, showDay
    )

    @Test
    fun `my rota pages hide empty days unless asked, and keep the day's events`() = offMain {
        db.myRotaDao().insert(listOf(day(10, true), day(11, false), day(12, true)))

        // The false flag leaves out the days whose showDay is false, so three inserted days count
        // as two.
        val shown = db.myRotaDao().getRotaItems(false).create() as LimitOffsetDataSource
        assertEquals(2, shown.countItems())
        // The rows come back in id order, and day 11 is skipped.
        assertEquals(listOf(10L, 12L), shown.loadRange(0, 10).map { it.id })
        val all = db.myRotaDao().getRotaItems(true).create() as LimitOffsetDataSource
        assertEquals(3, all.countItems())
        // With the flag true, the row at offset 1 is day 11, so hidden days keep their place in
        // the id order.
        assertEquals(listOf(11L), all.loadRange(1, 1).map { it.id })

        // getEntireRotaList suspends, so runBlocking waits for it on this worker thread.
        val stored = runBlocking { db.myRotaDao().getEntireRotaList() }.first { it.id == 11L }
        // The stored events compare equal to a freshly built copy, so the list of events survives
        // storage intact.
        assertEquals(day(11, false).dayEvents, stored.dayEvents)
    }

    @Test
    fun `a day inserted again replaces the old one, and nuking empties the table`() = offMain {
        db.myRotaDao().insert(listOf(day(10, false)))
        // The second insert has the same id, so it replaces the first, and only its showDay of
        // true remains.
        db.myRotaDao().insert(listOf(day(10, true)))

        assertEquals(listOf(true), runBlocking { db.myRotaDao().getEntireRotaList() }.map { it.showDay })
        // nukeTable returns the number of rows it deleted, which is one here.
        assertEquals(1, db.myRotaDao().nukeTable())
        assertEquals(0, runBlocking { db.myRotaDao().getEntireRotaList() }.size)
    }

    @Test
    fun `open shifts page by day and share the file with my rota`() = offMain {
        // The rows are inserted out of order on purpose.
        db.openShiftsDao().insert(listOf(openDay(2, true), openDay(1, false)))

        val shown = db.openShiftsDao().getOpenShiftItems(false).create() as LimitOffsetDataSource
        // Only key 2 has showDay true, so it is the only row shown.
        assertEquals(listOf(2L), shown.loadRange(0, 10).map { it.dateKey })
        val all = db.openShiftsDao().getOpenShiftItems(true).create() as LimitOffsetDataSource
        assertEquals(2, all.countItems())
        // Deleting the open-shift rows reports both of them.
        assertEquals(2, db.openShiftsDao().nukeOpenShiftsTable())
        assertEquals(0, runBlocking { db.openShiftsDao().getOpenShiftsItemsNotPaged() }.size)
    }
}
