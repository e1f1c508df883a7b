/*
 * Week-start days with short names. getWeekDay returns the Joda day number, from Monday 1 to
 * Sunday 7, which getDayOfWeek and getMonthMillis subtract and getWeekHeaders walks. The
 * companion's getDayOfWeek maps an unknown short name to MONDAY, so "xyz" gives MONDAY.
 */
package com.garroto.ui.customviews.calendar

enum class StartOfWeek(val shortName: String) {
    SUNDAY("sun") {
        override fun getWeekDay() = 7
    },
    MONDAY("mon") {
        override fun getWeekDay() = 1
    },
    TUESDAY("tue") {
        override fun getWeekDay() = 2
    },
    WEDNESDAY("wed") {
        override fun getWeekDay() = 3
    },
    THURSDAY("thu") {
        override fun getWeekDay() = 4
    },
    FRIDAY("fri") {
        override fun getWeekDay() = 5
    },
    SATURDAY("sat") {
        override fun getWeekDay() = 6
    };

    abstract fun getWeekDay(): Int

    companion object {
        fun getDayOfWeek(shortName: String): StartOfWeek {
            return values().firstOrNull { it.shortName == shortName } ?: MONDAY
        }
    }
}
