/*
 * Checks the clock service's display zone, its break and hours formatting, and its day bounds, all
 * in Unix seconds. Setting the API zone changes the process-wide Java and Joda defaults, so each
 * test saves them first and puts them back after.
 */
package com.garroto.utils.clock

import com.garroto.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.TimeZone

/**
 * The time rules every screen's times come from: the zone the API sets, and the formatting of
 * breaks, hours and day bounds.
 */
class GarroToClockServiceTest {

    private val clock = GarroToClockService()
    private lateinit var javaZone: TimeZone
    private lateinit var jodaZone: DateTimeZone

    @Before
    fun keepZones() {
        javaZone = TimeZone.getDefault()
        jodaZone = DateTimeZone.getDefault()
    }

    @After
    fun restoreZones() {
        // Without this the New York zone would leak into later tests.
        TimeZone.setDefault(javaZone)
        DateTimeZone.setDefault(jodaZone)
    }

    @Test
    fun `times show in London until the API gives a zone, then in that zone`() {
        val noonUtc = DateTime(2024, 1, 15, 12, 0, DateTimeZone.UTC).millis / 1000
        val timeZone = GarroToClockTimeZone()
        // London keeps UTC+0 in January, so noon UTC shows as 12:00.
        assertEquals("12:00", clock.getDisplayTime(noonUtc))

        timeZone.setTimeZoneFromAPI("America/New_York")
        // New York is five hours behind UTC in January.
        assertEquals("07:00", clock.getDisplayTime(noonUtc))
        assertEquals("America/New_York", TimeZone.getDefault().id)

        // A null zone leaves the last one in place.
        timeZone.setTimeZoneFromAPI(null)
        assertEquals("07:00", clock.getDisplayTime(noonUtc))
    }

    @Test
    fun `breaks print hours only when there are any`() {
        assertEquals("0m", clock.formatBreakTime(0))
        assertEquals("45m", clock.formatBreakTime(45))
        // 90 minutes splits into 1 hour and 30 minutes.
        assertEquals("1h30m", clock.formatBreakTime(90))
    }

    @Test
    fun `hours worked take off the break and keep two decimals`() {
        // 30600 seconds is 8.5 hours; the 30-minute break brings it to 8.00.
        assertEquals("8.00", clock.getHoursWorkedAsDecimalToTwoDecimalPlace(0, 30600, 30))
        assertEquals(1.5, clock.getHoursWorkedAsDecimal(0, 5400), 0.0)
    }

    @Test
    fun `shift hours use the singular for exactly one hour`() {
        assertEquals(Pair("1", R.string.open_shifts_claim_shift_hours_singular), clock.getShiftHours(0, 3600))
        // 27000 seconds is 7.5 hours, which takes the plural.
        assertEquals(Pair("7.5", R.string.open_shifts_claim_shift_hours_plural), clock.getShiftHours(0, 27000))
    }

    @Test
    fun `the end of a day is its last second, also on a clock change`() {
        GarroToClockTimeZone()
        // 31 March 2024 is the day UK clocks go forward, a 23-hour day.
        val clocksGoForward = DateTime(2024, 3, 31, 10, 0).millis / 1000
        val start = clock.setTimeToStartOfDay(clocksGoForward)
        val end = clock.setTimeToEndOfDay(clocksGoForward)
        // The last second is 23 hours less one second after the start, and still on the same API
        // date.
        assertEquals(23 * 3600 - 1L, end - start)
        assertEquals("2024-03-31", clock.timeStampToApiDate(end))
    }
}
