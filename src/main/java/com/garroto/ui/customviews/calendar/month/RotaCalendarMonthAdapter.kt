/*
 * Shows a list of months, each as a nested grid with seven columns driven by its own
 * MonthGridAdapter. A day click in any grid is passed to dateClick. The lambda reads that field
 * when the click happens, so a listener set after binding is still reached. The month list is
 * fixed when the adapter is built, and the item count is its size.
 */
package com.garroto.ui.customviews.calendar.month

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garroto.R
import com.garroto.ui.customviews.DateClickedListener
import com.garroto.ui.customviews.RotaCalendarMonth
import com.garroto.ui.customviews.RotaCalendarStyles
import com.garroto.ui.customviews.calendar.view.CalendarGridLayoutManager

class RotaCalendarMonthAdapter(

    private val calendarMonths: List<RotaCalendarMonth>,
    private val context: Context,
    private val styles: RotaCalendarStyles
) :
    RecyclerView.Adapter<RotaCalendarMonthAdapter.MonthViewHolder>() {

    // Receives the day clicked in any month grid

    var dateClick: DateClickedListener? = null

    inner class MonthViewHolder (view: View) :
        RecyclerView.ViewHolder(view){
        val grid: RecyclerView = view.findViewById(R.id.calendar_month_grid)

        }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MonthViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.rotacalendar_month_grid, parent, false)
        return MonthViewHolder(view)

    }



    override fun onBindViewHolder(
        holder: MonthViewHolder,
        position: Int
    ) {



        // Tells the grid that changes to its adapter's items do not change the grid's own size, so
        // it need not lay itself out again on each update.
        holder.grid.setHasFixedSize(true);

        // one column per weekday
        holder.grid.setLayoutManager(CalendarGridLayoutManager(context, 7))

        // Each bind makes a new grid adapter, so a recycled holder shows the new month's days
        // instead of diffing them against the month it showed before.
        val adapter = MonthGridAdapter(context, styles)
        adapter.onItemClick = { dayClicked ->

            dateClick?.dateSelected(dayClicked)
        }
        holder.grid.setAdapter(adapter)
        // Each month's day list fills the seven columns in order, so any leading padding days must
        // already be in calendarDays.
        adapter.submitList(calendarMonths[position].calendarDays)


    }


    override fun getItemCount(): Int {
        return calendarMonths.size

    }





}
