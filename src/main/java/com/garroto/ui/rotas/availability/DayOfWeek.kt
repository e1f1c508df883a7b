/*
 * Maps each day of the week to its short name, view ids for a label and icon, a day-name string
 * resource and two numberings. Declaration order and index both run Sunday 0 to Saturday 6. The
 * view ids run Monday 0 to Sunday 6, and clockServiceDayOfWeek runs Monday 1 to Sunday 7. Code
 * that moves between a view slot, an index and a clock number must therefore go through these
 * fields rather than ordinal arithmetic.
 */
package com.garroto.ui.rotas.availability

import com.garroto.R

enum class DayOfWeek(val shortName: String) {
    /**
     * Sunday comes first in declaration order but uses the last view slot, day_6, and clock value
     * 7.
     */
    SUNDAY("sun") {
        override var titleId: Int = R.id.day_6_label
        override var iconId: Int = R.id.day_6_icon
        override var dayNameInt: Int = R.string.sunday
        override val clockServiceDayOfWeek: Int get() = 7
        override val index: Int get()  = 0
        override val capitalisedShortName: String get() = shortName.capitalize()
    },

    MONDAY("mon") {
        override var titleId: Int = R.id.day_0_label
        override var iconId: Int = R.id.day_0_icon
        override var dayNameInt: Int = R.string.monday
        override val clockServiceDayOfWeek: Int get() = 1
        override val index: Int get()  = 1
        override val capitalisedShortName: String get() = shortName.capitalize()
    },

    TUESDAY("tue") {
        override var titleId: Int = R.id.day_1_label
        override var iconId: Int = R.id.day_1_icon
        override var dayNameInt: Int = R.string.tuesday
        override val clockServiceDayOfWeek: Int get() = 2
        override val index: Int get()  = 2
        override val capitalisedShortName: String get() = shortName.capitalize()
    },

    WEDNESDAY("wed") {
        override var titleId: Int = R.id.day_2_label
        override var iconId: Int = R.id.day_2_icon
        override var dayNameInt: Int = R.string.wednesday
        override val clockServiceDayOfWeek: Int get() = 3
        override val index: Int get()  = 3
        override val capitalisedShortName: String get() = shortName.capitalize()
    },

    THURSDAY("thu") {
        override var titleId: Int = R.id.day_3_label
        override var iconId: Int = R.id.day_3_icon
        override var dayNameInt: Int = R.string.thursday
        override val clockServiceDayOfWeek: Int get() = 4
        override val index: Int get()  = 4
        override val capitalisedShortName: String get() = shortName.capitalize()
    },

    FRIDAY("fri") {
        override var titleId: Int = R.id.day_4_label
        override var iconId: Int = R.id.day_4_icon
        override var dayNameInt: Int = R.string.friday
        override val clockServiceDayOfWeek: Int get() = 5
        override val index: Int get()  = 5
        override val capitalisedShortName: String get() = shortName.capitalize()
    },

    SATURDAY("sat") {
        override var titleId: Int = R.id.day_5_label
        override var iconId: Int = R.id.day_5_icon
        override var dayNameInt: Int = R.string.saturday
        override val clockServiceDayOfWeek: Int get() = 6
        override val index: Int get()  = 6
        override val capitalisedShortName: String get() = shortName.capitalize()
    };

    abstract var titleId : Int
    abstract var iconId : Int
    abstract var dayNameInt : Int
    /**
     * Numbered Monday 1 to Sunday 7, the same numbering as Joda's dayOfWeek.
     */
    abstract val clockServiceDayOfWeek : Int
    abstract val capitalisedShortName : String
    abstract val index : Int

    companion object {
        /**
         * Matches shortName exactly and case-sensitively, so it expects lowercase three-letter
         * names such as "wed"; any string matching no constant makes first throw
         * NoSuchElementException.
         */
        fun getDayOfWeek(shortName : String) = DayOfWeek.values().first { it.shortName == shortName }
    }
}
