/*
 * Fills a dashboard shift card from a GenericShiftDetailsUIModel. The one public entry point picks
 * a with-shift or without-shift layout, then sets the date and the notes icon. Both private
 * helpers write into views looked up on the holder each time, and leave every other view as it
 * was.
 */
package com.garroto.ui.dashboard

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.garroto.R
import com.garroto.utils.setColorOnSvg

import java.util.Locale

class SetClockedInInfoOnDashboardCards {
    companion object Create {
        /**
         * A null model leaves the card untouched, and a null Resources sets the time and title
         * texts to null.
         */
        fun setClockInInfoOnDashboardModule(viewModel: GenericShiftDetailsUIModel?, holder: View, resources: Resources?) {
            viewModel?.let {
                // withShift alone picks the layout, so a shift without an end time still uses the
                // start-finish string.
                if (it.withShift) {
                    renderAsWithShift(holder, resources, it, it.shiftColor)
                } else {
                    renderAsWithOutShift(holder, resources, it)
                }
                holder.findViewById<TextView>(R.id.dashboard_shift_info_date).text = it.date
                // The icon is only ever shown here and never hidden, so whatever state the card
                // had before stays when notes are null.
                if (it.notes != null) {
                    holder.findViewById<ImageView>(R.id.dashboard_shift_info_message_icon).visibility = View.VISIBLE
                }
            }
        }

        /**
         * Only the start time is known, so the title shows a fixed no-role text instead of a role.
         */
        private fun renderAsWithOutShift(holder: View, resources: Resources?, viewModel: GenericShiftDetailsUIModel) {
            holder.findViewById<TextView>(R.id.dashboard_shift_info_time)
                    .text = resources?.getString(R.string.dashboard_without_shift_start, viewModel.startTime.lowercase(Locale.getDefault()))
            holder.findViewById<TextView>(R.id.dashboard_shift_info_job_title)
                    .text = resources?.getString(R.string.dashboard_clocked_in_no_role_location)
        }


        /**
         * The colour bar is tinted only when a colour is given; times are lowercased in the
         * default locale before going into the format string.
         */
        private fun renderAsWithShift(holder: View, resources: Resources?, viewModel: GenericShiftDetailsUIModel, lineColor: String?) {
            lineColor?.let {
                holder.findViewById<ImageView>(R.id.dashboard_shift_info_color_bar).setColorOnSvg(it)
            }

            holder.findViewById<TextView>(R.id.dashboard_shift_info_time)
                    .text = resources?.getString(R.string.dashboard_start_finish_time,
                    viewModel.startTime.lowercase(Locale.getDefault()),
                    viewModel.endTime?.lowercase(Locale.getDefault()))

            // Role and location views are shown only when their names are present.
            viewModel.roleName?.let {
                holder.findViewById<TextView>(R.id.dashboard_shift_info_job_title).visibility = View.VISIBLE
                holder.findViewById<TextView>(R.id.dashboard_shift_info_job_title).text = it
            }

            viewModel.locationName?.let {
                holder.findViewById<TextView>(R.id.dashboard_shift_job_location).visibility = View.VISIBLE
                holder.findViewById<TextView>(R.id.dashboard_shift_job_location).text = it
            }
        }
    }

}
