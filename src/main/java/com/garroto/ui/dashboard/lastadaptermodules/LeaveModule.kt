/*
 * Dashboard card for a leave entry, with the leave's id as its stable id. Each instance holds its
 * own mutated copy of the circle drawable. onBind tints that copy with the leave type's colour and
 * sets it on the icon background.
 */
package com.garroto.ui.dashboard.lastadaptermodules

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.DashboardCardLeaveBinding
import com.garroto.ui.dashboard.DashBoardListViewModels
import com.garroto.utils.ourTintCompat

data class LeaveModule(
        val leave: DashBoardListViewModels.LeaveItemUIModel,
        val context: Context,
        val leaveItemTap: (Int) -> Unit
) : StableId {
    override val stableId: Long = leave.id.toLong()
    /**
     * mutate() gives this instance its own drawable state, so tinting one card does not recolour
     * the circles on other cards loaded from the same resource.
     */
    val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.leave_item_circle)?.mutate()

    companion object
    {
        val binding = Type<DashboardCardLeaveBinding>(R.layout.dashboard_card_leave)
                .onBind {
                    val drawable = it.binding.item?.drawable
                    // Color.parseColor throws IllegalArgumentException for a colour string it
                    // cannot parse, and the !! throws if no item is bound.
                    drawable?.ourTintCompat(Color.parseColor(it.binding.item!!.leave.leaveTypeInfo.leaveColour))
                    it.binding.root.findViewById<ImageView>(R.id.dashboard_leave_type_icon_background).setImageDrawable(drawable)
                }
    }
}
