/*
 * Names which way a calendar scroll goes, with NONE as a third value.
 */
package com.garroto.ui.customviews.calendar

enum class ScrollDirection {
    FORWARD,
    BACK,
    NONE
}
