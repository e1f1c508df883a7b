/*
 * Grid layout manager for the month pager with auto-measure off, so RecyclerView sizes itself from
 * its measure specs rather than its children.
 */
package com.garroto.ui.customviews.calendar.view

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class CalendarGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun isAutoMeasureEnabled(): Boolean {
        return false
    }
}
