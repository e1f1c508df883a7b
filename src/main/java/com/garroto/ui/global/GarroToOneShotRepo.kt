/*
 * Persists three yes/no flags, one per calendar screen, in a private SharedPreferences file. Each
 * property reads or writes storage directly and keeps no cached copy.
 */
package com.garroto.ui.global

import android.content.Context
import android.content.SharedPreferences

private const val ALL_ROTAS_CALENDAR_SHOWN = "all_rotas_calendar_shown"
private const val MY_ROTAS_CALENDAR_SHOWN = "my_rotas_calendar_shown"
private const val ONE_SHOT_PREFERENCES = "one_shot_preferences"
private const val OPEN_SHIFTS_CALENDAR_SHOWN = "open_shifts_calendar_shown"

class GarroToOneShotRepo(val context: Context) : OneShotRepo{
    /**
     * This private file holds only these flags, and every getter returns false for a key that was
     * never written.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(ONE_SHOT_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * apply() writes to disk asynchronously, but the next get sees the new value in memory at
     * once.
     */
    override var myRotasCalendarShown: Boolean
        get() = preferences.getBoolean(MY_ROTAS_CALENDAR_SHOWN, false)
        set(value) = preferences.edit().putBoolean(MY_ROTAS_CALENDAR_SHOWN, value).apply()

    override var allRotasCalendarShown: Boolean
        get() = preferences.getBoolean(ALL_ROTAS_CALENDAR_SHOWN, false)
        set(value) = preferences.edit().putBoolean(ALL_ROTAS_CALENDAR_SHOWN, value).apply()

    override var openShiftsCalendarShown: Boolean
        get() = preferences.getBoolean(OPEN_SHIFTS_CALENDAR_SHOWN, false)
        set(value) = preferences.edit().putBoolean(OPEN_SHIFTS_CALENDAR_SHOWN, value).apply()
}
