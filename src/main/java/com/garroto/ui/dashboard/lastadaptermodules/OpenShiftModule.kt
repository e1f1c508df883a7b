/*
 * Binds the open-shifts card, which has seven day pills. The module pairs the open-shifts UI model
 * with a click callback. On every bind, the companion binding type wires each pill: a pill whose
 * day is selectable reports that day's start time through the callback, and any other pill has its
 * listener removed.
 */
package com.garroto.ui.dashboard.lastadaptermodules

import android.widget.TextView
import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.DashboardCardOpenShiftsBinding
import com.garroto.ui.dashboard.DashBoardListViewModels

class OpenShiftModule(
        val openShiftDays: DashBoardListViewModels.OpenShiftsUIModel,
        override val onOpenShiftDayClick: (date: Long) -> Unit
) : StableId, OpenShiftsDeepLinkListener {

    /**
     * The id is taken from the model's order stamp, so unlike the fixed ids of the other cards, it
     * changes with that value.
     */
    override val stableId: Long = openShiftDays.orderStamp

    companion object {
        val binding = Type<DashboardCardOpenShiftsBinding>(R.layout.dashboard_card_open_shifts)
                .onBind {
                    val onOpenShiftDayClick = it.binding.item?.onOpenShiftDayClick

                    // Open-shift entries are matched to pills by list position, so the first entry
                    // goes to day 1.
                    val pillShifts = listOf<TextView>(it.itemView.findViewById(R.id.open_shifts_shifts_available_day_1),
                            it.itemView.findViewById(R.id.open_shifts_shifts_available_day_2),
                            it.itemView.findViewById(R.id.open_shifts_shifts_available_day_3),
                            it.itemView.findViewById(R.id.open_shifts_shifts_available_day_4),
                            it.itemView.findViewById(R.id.open_shifts_shifts_available_day_5),
                            it.itemView.findViewById(R.id.open_shifts_shifts_available_day_6),
                            it.itemView.findViewById(R.id.open_shifts_shifts_available_day_7))
                    it.binding.item?.openShiftDays?.openShifts?.forEachIndexed { index, openShiftDay ->
                        if (openShiftDay.selectable) {
                            pillShifts[index].setOnClickListener {
                                onOpenShiftDayClick?.invoke(openShiftDay.startTime)
                            }
                        } else {
                            // Clearing the listener matters because bound views are reused.
                            // Without it, a pill could keep a listener from an earlier binding.
                            pillShifts[index].setOnClickListener(null)
                        }
                    }
                }
    }

}
