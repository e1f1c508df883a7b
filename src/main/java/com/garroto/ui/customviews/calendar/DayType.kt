/*
 * Kinds of calendar cell. Only TITLE and PADDING report isClickable false, so header labels and
 * days outside the shown month are the cells marked not clickable.
 */
package com.garroto.ui.customviews.calendar

enum class DayType {
    TITLE {
        override fun isClickable() = false
    },
    INACTIVE {
        override fun isClickable() = true
    },
    PADDING {
        override fun isClickable() = false
    },
    ACTIVE {
        override fun isClickable() = true
    },
    TODAY {
        override fun isClickable() = true
    },
    SELECTED {
        override fun isClickable() = true
    };

    abstract fun isClickable(): Boolean
}
