/*
 * Feeds a RecyclerView with paged day rows of open shifts, plus a trailing progress row while the
 * next page is not loaded. Binding a day row sets its heading, today and end-of-data labels, may
 * show a one-time load-previous button, and fills an inner ConstraintLayout (the event cradle)
 * with one inflated view per open shift, chained top to bottom with ConstraintSet. Callers report
 * paging progress through setNetworkAfterState and setNetworkBeforeState, which store the new
 * state and notify the affected rows so view types are read again. The
 * OpenShiftsListItemInteraction from the constructor receives load-previous clicks and is also
 * handed to createOpenShiftDayItem.
 */
package com.garroto.ui.rotas.openshifts.openshiftsuilistlogic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.garroto.R
import com.garroto.ui.rotas.myrotas.PageListState
import com.garroto.ui.rotas.openshifts.OpenShiftDayItems
import com.garroto.ui.rotas.openshifts.OpenShiftsListItemInteraction
import com.garroto.ui.rotas.openshifts.RotasOpenShiftDayListItem

/**
 * The diff callback defaults to OPEN_SHIFTS_DIFF_CALLBACK, so rows are matched by dateKey unless a
 * caller passes another.
 */
class OpenShiftsPagerAdapter(private val listItemInteraction: OpenShiftsListItemInteraction,
                             val context: Context,
                             config: DiffUtil.ItemCallback<RotasOpenShiftDayListItem> = OPEN_SHIFTS_DIFF_CALLBACK) :
    PagedListAdapter<RotasOpenShiftDayListItem, RecyclerView.ViewHolder>(config)
{

    /**
     * Shared by all rows: once the load-previous button is clicked this becomes false and no row
     * shows the button again, since nothing here sets it back to true.
     */
    private var showLoadPrev = true

    class OpenShiftsItem(val layout: ConstraintLayout) : RecyclerView.ViewHolder(layout)
    class ProgressViewHolder(val layout: ConstraintLayout) : RecyclerView.ViewHolder(layout)

    /**
     * Paging states for the two ends of the list; any value other than LOADED counts as needing a
     * progress row.
     */
    private var networkStateBefore: PageListState = PageListState.LOADED
    private var networkStateAfter: PageListState = PageListState.LOADED

    private fun hasAfterExtraRow(): Boolean {
        return networkStateAfter != PageListState.LOADED
    }

    private fun hasBeforeExtraRow(): Boolean {
        return networkStateBefore != PageListState.LOADED
    }

    override fun getItemCount(): Int {
        // Only the trailing row is added to the paged count; the before state never adds a
        // position.
        return super.getItemCount() + if (hasAfterExtraRow()) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)

        return when (viewType) {
            AFTER_PROGRESS -> {
                ProgressViewHolder(layoutInflater.inflate(R.layout.my_rotas_list_item_network_state, parent, false) as ConstraintLayout)
            }
            BEFORE_PROGRESS -> {
                ProgressViewHolder(layoutInflater.inflate(R.layout.my_rotas_list_item_network_state, parent, false) as ConstraintLayout)
            }
            DAY_ITEM -> {
                OpenShiftsItem(layoutInflater.inflate(R.layout.rotas_paged_list_item, parent, false) as ConstraintLayout)
            }
            else -> {
                OpenShiftsItem(layoutInflater.inflate(R.layout.rotas_paged_list_item, parent, false) as ConstraintLayout)
            }
        }
    }

    /**
     * Shift views are added to the cradle on every bind, so they are cleared here; without this a
     * reused row would show the earlier day's shifts along with the new ones.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is OpenShiftsItem) {
            holder.layout.findViewById<ConstraintLayout>(R.id.rotas_paged_list_item_event_cradle).removeAllViews()
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is OpenShiftsItem -> {
                // getItem can return null for a page not yet loaded, and then the row is left
                // unbound.
                val openShiftDayItem = getItem(holder.bindingAdapterPosition)
                if (openShiftDayItem != null) {
                    holder.layout.apply {
                        findViewById<TextView>(R.id.rotas_paged_list_note_btn).visibility = View.GONE

                        findViewById<TextView>(R.id.rotas_paged_list_item_heading).text =
                            openShiftDayItem.dateDisplay
                        findViewById<TextView>(R.id.rotas_paged_list_item_heading).visibility =
                            when (openShiftDayItem.endOfData) {
                                true -> View.GONE
                                false -> View.VISIBLE
                            }
                        findViewById<TextView>(R.id.rotas_paged_list_item_heading).isSelected =
                            openShiftDayItem.showDay

                        findViewById<TextView>(R.id.rotas_paged_list_item_today_heading).visibility =
                            when (openShiftDayItem.isCurrentDay) {
                                true -> View.VISIBLE
                                false -> View.GONE
                            }

                        findViewById<TextView>(R.id.rotas_paged_list_item_end_of_shifts_future).visibility =
                            when (openShiftDayItem.endOfData && !openShiftDayItem.isHistory) {
                                true -> View.VISIBLE
                                false -> View.GONE
                            }

                        findViewById<TextView>(R.id.rotas_paged_list_item_end_of_shifts_past).visibility =
                            when (openShiftDayItem.endOfData && openShiftDayItem.isHistory) {
                                true -> View.VISIBLE
                                false -> View.GONE
                            }

                        // Called on every bind so a recycled view that showed the button has it
                        // hidden again when it should not.
                        showHistoryButton(openShiftDayItem, holder)

                        buildAndDisplayDayEvents(openShiftDayItem, holder)

                    }
                }

            }
            else -> {
                //do nothing
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 day items and the after state not LOADED, itemCount is 11 and position 10 gets
        // AFTER_PROGRESS; position 0 gets BEFORE_PROGRESS only while the before state is not
        // LOADED.
        return if (hasAfterExtraRow() && position == itemCount - 1) {
            AFTER_PROGRESS
        } else if (hasBeforeExtraRow() && position == 0) {
            BEFORE_PROGRESS
        } else {
            DAY_ITEM
        }

    }


    /**
     * Example with 10 items: going from LOADED to another state makes itemCount 11 and inserts at
     * 10; going back to LOADED makes itemCount 10 and removes position 10.
     */
    fun setNetworkAfterState(newAfterNetworkState: PageListState) {

        val previousState = networkStateAfter
        val previousExtraRow = hasAfterExtraRow()
        networkStateAfter = newAfterNetworkState
        val newExtraRow = hasAfterExtraRow()
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                // itemCount already leaves out the removed row, so it equals the old last index.
                notifyItemRemoved(itemCount)
            } else {
                notifyItemInserted(itemCount - 1)
            }
        } else if (newExtraRow && previousState != newAfterNetworkState) {
            notifyItemChanged(itemCount - 1)
        }

    }

    fun setNetworkBeforeState(newBeforeNetworkState: PageListState) {

        // The field is updated and the top row is notified, so getItemViewType is read again for
        // it.
        if (newBeforeNetworkState == networkStateBefore) {
            //do nothing
        } else {
            networkStateBefore = newBeforeNetworkState
            notifyItemChanged(0)
        }

    }

    private fun ConstraintLayout.showHistoryButton(
        openShiftDayItem: RotasOpenShiftDayListItem,
        holder: OpenShiftsItem
    ) {
        // The button only appears on the row at position 0, when the item asks for it and it has
        // not been clicked yet.
        if (openShiftDayItem.showLoadPreviousButton && showLoadPrev && holder.bindingAdapterPosition == 0) {
            val loadPrevBtn =
                findViewById<Button>(R.id.rotas_paged_list_item_load_prev_int)
            loadPrevBtn.apply {
                setVisibility(View.VISIBLE)
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(clickedView: View) {
                        // The button is hidden and the shared flag cleared before earlier items
                        // are requested, so rows bound afterwards do not show it again.
                        loadPrevBtn.visibility = View.GONE
                        showLoadPrev = false
                        listItemInteraction.loadBeforeItems()
                    }
                })
            }
        } else {
            val loadPrevBtn =
                findViewById<Button>(R.id.rotas_paged_list_item_load_prev_int)
            loadPrevBtn.apply {
                visibility = View.GONE
            }
        }
    }

    private fun ConstraintLayout.buildAndDisplayDayEvents(
        openShiftDayItem: RotasOpenShiftDayListItem,
        holder: OpenShiftsItem
    ) {
        val layoutInflater = LayoutInflater.from(context)

        // Holds the id of the view the next shift view hangs from: first the cradle itself, then
        // each view just added.
        var viewTag =
            findViewById<ConstraintLayout>(R.id.rotas_paged_list_item_event_cradle).id
        openShiftDayItem.openShiftUIModels.forEachIndexed { index, openShiftItem ->

            val itemView: View? = when (openShiftItem) {
                is OpenShiftDayItems.RotasOpenShiftUiModel -> {
                    // Only RotasOpenShiftUiModel entries produce a view; other kinds are skipped
                    // and leave viewTag unchanged.
                    createOpenShiftDayItem(openShiftItem, findViewById(R.id.rotas_paged_list_item_event_cradle),
                        layoutInflater, openShiftDayItem.isHistory, listItemInteraction)
                }
                else -> {
                    null
                }
            }

            if (itemView != null) {
                // A fresh id lets ConstraintSet refer to this view and lets the next shift view
                // attach to its bottom.
                itemView.id = ViewCompat.generateViewId()
                holder.layout.findViewById<ConstraintLayout>(R.id.rotas_paged_list_item_event_cradle)
                    .addView(itemView)
                itemView.applyConstraint(holder.layout, viewTag, index)
                viewTag = itemView.id
            }


        }
    }

    /**
     * For three shift views A, B and C, A's top meets the cradle's top, B's top meets A's bottom
     * and C's top meets B's bottom.
     */
    private fun View.applyConstraint(layout: View, viewTag: Int, index: Int) {

        val constraintSet = ConstraintSet()
        constraintSet.apply {
            // Cloning copies the constraints of every child already in the cradle, so applyTo
            // keeps them while adding the new ones.
            clone(layout.findViewById<ConstraintLayout>(R.id.rotas_paged_list_item_event_cradle))
            if (index == 0) {
                connect(id, ConstraintSet.TOP, viewTag, ConstraintSet.TOP)
            } else {
                connect(id, ConstraintSet.TOP, viewTag, ConstraintSet.BOTTOM)
            }
            // 0 is ConstraintSet.PARENT_ID, so both sides are pinned to the cradle.
            connect(id, ConstraintSet.LEFT, 0, ConstraintSet.LEFT)
            connect(id, ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT)
            applyTo(layout.findViewById<ConstraintLayout>(R.id.rotas_paged_list_item_event_cradle))
        }
    }

}

/**
 * View type ids returned by getItemViewType; both progress types inflate the same network-state
 * layout in onCreateViewHolder.
 */
private const val AFTER_PROGRESS = 0
private const val BEFORE_PROGRESS = 3
private const val DAY_ITEM = 1

var OPEN_SHIFTS_DIFF_CALLBACK: DiffUtil.ItemCallback<RotasOpenShiftDayListItem>  = object :
    DiffUtil.ItemCallback<RotasOpenShiftDayListItem>() {

    // The same dateKey marks the same row, so DiffUtil can move or update it rather than remove
    // and insert it.
    override fun areItemsTheSame(oldItem: RotasOpenShiftDayListItem, newItem: RotasOpenShiftDayListItem): Boolean {
        return oldItem.dateKey == newItem.dateKey
    }

    override fun areContentsTheSame(oldItem: RotasOpenShiftDayListItem, newItem: RotasOpenShiftDayListItem): Boolean {
        // Uses RotasOpenShiftDayListItem equality, so any changed field makes DiffUtil rebind the
        // row.
        return oldItem == newItem
    }
}
