/*
 * Keeps the process-wide default zone of java.util and Joda-Time in step, starting from the
 * default zone and switching whenever a non-null zone ID is supplied.
 */
package com.garroto.utils.clock

import org.joda.time.DateTimeZone
import java.util.TimeZone

class GarroToClockTimeZone : ClockTimeZone {
    init {
        setTimeZone(TimeZone.getTimeZone(DEFAULT_TIMEZONE))
    }

    override fun setTimeZoneFromAPI(place: String?) {
        place?.let {
            setTimeZone(TimeZone.getTimeZone(place))
        }
    }

    private fun setTimeZone(timeZone: TimeZone) {
        TimeZone.setDefault(timeZone)
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(timeZone))
    }
}
