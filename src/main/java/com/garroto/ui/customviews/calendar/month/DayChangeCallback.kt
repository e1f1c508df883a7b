/*
 * Tells DiffUtil how to compare calendar days: they are the same item when day and day type match,
 * and their contents are unchanged when day type and event colours match.
 */
package com.garroto.ui.customviews.calendar.month

import androidx.recyclerview.widget.DiffUtil

import com.garroto.ui.customviews.RotaCalendarDay

class DayChangeCallback : DiffUtil.ItemCallback<RotaCalendarDay>() {
    override fun areItemsTheSame(oldItem: RotaCalendarDay, newItem: RotaCalendarDay): Boolean {
        // Because dayType is part of identity, a day that turns from ACTIVE to SELECTED counts as
        // one item removed and another inserted, not as a changed item.
        return oldItem.day == newItem.day && oldItem.dayType == newItem.dayType
    }

    override fun areContentsTheSame(oldItem: RotaCalendarDay, newItem: RotaCalendarDay): Boolean {
        return oldItem.dayType == newItem.dayType && oldItem.eventColours == newItem.eventColours
    }
}
