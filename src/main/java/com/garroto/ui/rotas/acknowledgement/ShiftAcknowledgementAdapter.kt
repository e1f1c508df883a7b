/*
 * Lists unacknowledged shifts in a RecyclerView, one shifts_acknowledge_item row per entry. The
 * adapter only inflates holders and hands each item to bind. bind tints the colour bar, sets the
 * day and builds a detail line whose title and location part is shown in grey.
 */
package com.garroto.ui.rotas.acknowledgement

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garroto.R
import com.garroto.ui.rotas.allrotas.UnacknowledgedShiftDetails
import com.garroto.utils.setColorOnSvg

class ShiftAcknowledgementAdapter(
    val items: List<UnacknowledgedShiftDetails>,
    val context: Context
) : RecyclerView.Adapter<ShiftAcknowledgementAdapter.ShiftViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShiftViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ShiftViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ShiftViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    class ShiftViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.shifts_acknowledge_item, parent, false)) {
        /**
         * findViewById may return null, so each view is nullable and writes to them go through ?.
         */
        private val mColorBar: ImageView?
        private val mDay: TextView?
        private val mDetail: TextView?

        init {
            mColorBar = itemView.findViewById(R.id.acknowledge_shift_info_color_bar)
            mDay = itemView.findViewById(R.id.acknowldege_shift_day)
            mDetail = itemView.findViewById(R.id.acknowldege_shift_details)
        }

        fun bind(shift: UnacknowledgedShiftDetails) {
            // The bar is tinted only when the shift has a colour.
            shift.jobColor?.let {
                val colorBar = itemView.findViewById<ImageView>(R.id.acknowledge_shift_info_color_bar)
                colorBar.setColorOnSvg(it)
            }
            mDay?.text = shift.date
            val timeStr = "${shift.startTime} - ${shift.endTime} "
            // The title gets two leading spaces and falls back to the no-role-name string when the
            // job title is null or empty. The location is appended as " @ location" only when it
            // is not empty.
            val title = "  " + (shift.jobTitle.takeIf { !it.isNullOrEmpty() }
                ?: itemView.context.getString(R.string.claim_open_shift_no_role_name))
            val location = shift.location
            val locationStr = if (!location.isNullOrEmpty()) {
                "$title @ $location"
            } else {
                title
            }
            val spannable = SpannableString(timeStr + locationStr)
            // Grey runs from the end of the time part to the end of the text, so the times keep
            // the TextView's own colour. For example, "09:00 - 17:00 " is 14 characters, so "09:00
            // - 17:00   Bar @ Hall" is grey from index 14.
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.dark_grey)),
                timeStr.length,
                spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mDetail?.text = spannable
        }
    }
}
