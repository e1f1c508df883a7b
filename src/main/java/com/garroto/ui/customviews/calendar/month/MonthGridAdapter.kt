/*
 * Shows a list of calendar days as DayButton cells, with list updates diffed through
 * DayChangeCallback. Each bind sets the label and dots, clears any background, then applies the
 * text style for the day's type and, for TODAY and SELECTED only, the matching highlight drawable
 * from the given styles. Clicks reach onItemClick only when the clicked day's type reports
 * isClickable.
 */
package com.garroto.ui.customviews.calendar.month

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.garroto.R
import com.garroto.ui.customviews.RotaCalendarDay
import com.garroto.ui.customviews.RotaCalendarStyles
import com.garroto.ui.customviews.calendar.DayType
import com.garroto.ui.customviews.calendar.day.DayButton

class MonthGridAdapter(
    val context: Context,
    private val styles: RotaCalendarStyles
) : ListAdapter<RotaCalendarDay, MonthGridAdapter.ViewHolder>(DayChangeCallback()) {

    /**
     * When null, clicks on clickable days are ignored; the month adapter sets it when it creates
     * the grid.
     */
    var onItemClick: ((RotaCalendarDay) -> Unit)? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val calendarButton: DayButton = view.findViewById(R.id.calendar_button)

        init {
            view.setOnClickListener {

                // The position is read when the click happens rather than when the holder is
                // built, so the item that now occupies this cell is the one checked and passed on.
                if (getItem(bindingAdapterPosition).dayType.isClickable()){
                    onItemClick?.invoke(getItem(bindingAdapterPosition))
                }


            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.calendar_day_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {

        // The item comes from the list last given to submitList.
        val item = getItem(position)


        holder.calendarButton.setText(item.label)
        holder.calendarButton.setDots(item.eventColours)
        // A highlight from an earlier bind is cleared; only TODAY and SELECTED set one below.
        holder.calendarButton.setBackgroundDrawable(drawable = null)
        when(item.dayType){
            DayType.ACTIVE -> holder.calendarButton.setStyle(styles.active)
            DayType.INACTIVE -> holder.calendarButton.setStyle(styles.inactive)
            DayType.TODAY -> {
                holder.calendarButton.setStyle(styles.today)
                holder.calendarButton.setBackgroundDrawable(styles.todayDrawable)

            }
            DayType.SELECTED -> {
                holder.calendarButton.setStyle(styles.selected)
                holder.calendarButton.setBackgroundDrawable(styles.selectedDrawable)

            }
            DayType.TITLE -> {
                holder.calendarButton.setStyle(styles.title)
            }
            DayType.PADDING -> {
                holder.calendarButton.setStyle(styles.padding)
            }
            else -> {
                //not used at this point
            }
        }




    }
}
