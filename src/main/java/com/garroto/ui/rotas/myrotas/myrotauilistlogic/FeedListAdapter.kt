/*
 * Shows a paged list of rota days in a RecyclerView, one row per MyRotaDayListItem, plus progress
 * rows driven by two paging states. The paged list supplies the items, and DIFF_CALLBACK decides
 * which rows change. getItemViewType picks a progress layout for a trailing row while the after
 * state is not LOADED, and for position 0 while the before state is not LOADED. Binding a day row
 * fills its headings and note button, may show the load-previous button, and inflates each day
 * event into the event cradle, stacked with ConstraintSet. onViewRecycled empties that cradle, so
 * the next bind starts with no event views.
 */
package com.garroto.ui.rotas.myrotas.myrotauilistlogic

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
import com.garroto.ui.rotas.myrotas.ListItemInteraction
import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.myrotas.PageListState

/**
 * The config parameter defaults to DIFF_CALLBACK, declared at the bottom of this file.
 */
class FeedListAdapter(val context: Context,
                      private val listItemInteraction: ListItemInteraction,
                      config: DiffUtil.ItemCallback<MyRotaDayListItem> = DIFF_CALLBACK
) : PagedListAdapter<MyRotaDayListItem, RecyclerView.ViewHolder>(config) {

    /**
     * This flag is shared by every row. Once the load-previous button is clicked it becomes false,
     * and nothing in this class sets it back to true.
     */
    internal var showLoadPrev = true

    /**
     * Both progress view types use this holder. onBindViewHolder binds nothing to it, so it shows
     * its layout as inflated.
     */
    class ProgressViewHolder(val layout: ConstraintLayout) : RecyclerView.ViewHolder(layout)
    class MyRotasItem(val layout: ConstraintLayout) : RecyclerView.ViewHolder(layout)
    class MyRotasEmptyItem(val layout: ConstraintLayout) : RecyclerView.ViewHolder(layout)

    companion object {
        /**
         * View type of the trailing progress row.
         */
        private val RECYCLEITEM_DATE = 0
        private val ITEM = 1
        private val HISTORY_PROGRESS = 3
    }

    private var networkStateBefore: PageListState = PageListState.LOADED
    /**
     * Any state other than LOADED turns position 0 into a progress row.
     */
    private fun hasBeforeExtraRow(): Boolean = networkStateBefore != PageListState.LOADED

    private var networkStateAfter: PageListState = PageListState.LOADED
    private fun hasAfterExtraRow() = networkStateAfter != PageListState.LOADED

    /**
     * Only the after state adds a row. With 20 loaded days and a non-LOADED after state, the count
     * is 21 and position 20 is the progress row. The before state adds nothing, so its progress
     * row takes position 0 in place of the first day.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasAfterExtraRow()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        return when (viewType) {
            RECYCLEITEM_DATE -> {
                // Both progress types share one layout. Unknown view types fall back to the day
                // layout.
                ProgressViewHolder(layoutInflater.inflate(R.layout.my_rotas_list_item_network_state, parent, false) as ConstraintLayout)
            }
            ITEM -> {
                MyRotasItem(layoutInflater.inflate(R.layout.rotas_paged_list_item, parent, false) as ConstraintLayout)
            }
            HISTORY_PROGRESS -> {
                ProgressViewHolder(layoutInflater.inflate(R.layout.my_rotas_list_item_network_state, parent, false) as ConstraintLayout)
            }
            else -> {
                MyRotasItem(layoutInflater.inflate(R.layout.rotas_paged_list_item, parent, false) as ConstraintLayout)
            }
        }
    }

    /**
     * The trailing row is checked first. If both states are not LOADED and there are no days, the
     * count is 1 and position 0 gets RECYCLEITEM_DATE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasAfterExtraRow() && position == itemCount - 1) {
            RECYCLEITEM_DATE
        } else if (hasBeforeExtraRow() && position == 0) {
            HISTORY_PROGRESS
        } else {
            ITEM
        }
    }

    override fun onBindViewHolder(holderInner: RecyclerView.ViewHolder, position: Int) {
        when (holderInner) {
            is MyRotasItem -> {
                // getItem also asks the paged list to load around this position. It returns null
                // for a placeholder, and then nothing is bound.
                getItem(holderInner.bindingAdapterPosition)?.let { myRotasDayItem ->
                    holderInner.layout.findViewById<TextView>(R.id.rotas_paged_list_item_heading).text = myRotasDayItem.date
                    // End-of-data rows hide the date heading and instead show one of the two
                    // end-of-shifts labels, chosen by isHistory.
                    holderInner.layout.findViewById<TextView>(R.id.rotas_paged_list_item_heading).visibility = if (!myRotasDayItem.endOfData) View.VISIBLE else View.GONE
                    holderInner.layout.findViewById<TextView>(R.id.rotas_paged_list_item_today_heading).visibility = if (myRotasDayItem.isCurrentDate) View.VISIBLE else View.GONE
                    // The heading's selected state follows showDay.
                    holderInner.layout.findViewById<TextView>(R.id.rotas_paged_list_item_heading).isSelected = myRotasDayItem.showDay
                    holderInner.layout.findViewById<TextView>(R.id.rotas_paged_list_item_end_of_shifts_future).visibility = if (myRotasDayItem.endOfData && !myRotasDayItem.isHistory) View.VISIBLE else View.GONE
                    holderInner.layout.findViewById<TextView>(R.id.rotas_paged_list_item_end_of_shifts_past).visibility = if (myRotasDayItem.endOfData && myRotasDayItem.isHistory) View.VISIBLE else View.GONE

                    val noteBtn = holderInner.layout.findViewById<TextView>(R.id.rotas_paged_list_note_btn)
                    noteBtn.text = myRotasDayItem.dayNoteCount.toString()
                    // With a note count of 0 the button is hidden. Otherwise it shows the count as
                    // its text.
                    noteBtn.visibility = if (myRotasDayItem.dayNoteCount == 0) View.GONE else View.VISIBLE
                    // The click listener is only attached when dayNotes is non-null. It passes
                    // those notes together with the day's id.
                    myRotasDayItem.dayNotes?.let {dayItemNotes ->
                        noteBtn.setOnClickListener {
                            listItemInteraction.requestDayNoteInfo(dayItemNotes, myRotasDayItem.id)
                        }
                    }

                    // history mechanism
                    showHistoryButton(holderInner.layout, myRotasDayItem, holderInner)

                    // adding events to the event container
                    buildAndDisplayDayEvents(holderInner.layout, myRotasDayItem, holderInner)
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is MyRotasItem) {

            val cradle = holder.layout.findViewById<ConstraintLayout>(R.id.rotas_paged_list_item_event_cradle)
            // buildAndDisplayDayEvents only adds views. Without this clear, a reused holder would
            // show the previous day's events as well as the new ones.
            cradle.removeAllViews()

        }
    }

    /**
     * Shows or hides the load-previous button. It must set visibility both ways because holders
     * are reused between rows.
     */
    private fun showHistoryButton(layout: ConstraintLayout, myRotasDayItem: MyRotaDayListItem, holder: MyRotasItem) {
        // The button shows only when all three hold: the item asks for it, no click has cleared
        // showLoadPrev yet, and the row sits at adapter position 0.
        if (myRotasDayItem.showLoadPreviousButton && showLoadPrev && holder.bindingAdapterPosition == 0) {

            val btn = layout.findViewById<Button>(R.id.rotas_paged_list_item_load_prev_int)
            btn.visibility = View.VISIBLE

            btn.setOnClickListener {
                btn.visibility = View.GONE
                // Clearing the shared flag keeps the button hidden on every later bind, including
                // rebinds of position 0.
                showLoadPrev = false
                listItemInteraction.loadBeforeItems()
            }

        } else {

            val btn = layout.findViewById<Button>(R.id.rotas_paged_list_item_load_prev_int)
            btn.visibility = View.GONE

        }
    }

    /**
     * Inflates one view per day event into the cradle and chains them vertically. Each new view is
     * constrained to the view added before it.
     */
    private fun buildAndDisplayDayEvents(container: ConstraintLayout, myRotasDayItem: MyRotaDayListItem, holder: MyRotasItem) {
        val inflater = LayoutInflater.from(container.context)
        // The chain starts from the cradle's own id, so the first event is pinned to the cradle's
        // top.
        var prevChild = container.findViewById<ConstraintLayout>(R.id.rotas_paged_list_item_event_cradle).id

        myRotasDayItem.dayEvents.forEachIndexed { index, myRotasListDayEvents ->
            val view = when (myRotasListDayEvents) {
                is MyRotasListDayEvents.MyRotasLeaveUI -> {
                    val parent = container.findViewById<ConstraintLayout>(R.id.rotas_paged_list_item_event_cradle)
                    createLeaveItem(myRotasListDayEvents, parent, inflater, myRotasDayItem.isHistory, listItemInteraction)
                }
                is MyRotasListDayEvents.MyRotasShiftUI -> {
                    val parent = container.findViewById<ConstraintLayout>(R.id.rotas_paged_list_item_event_cradle)
                    createShiftItem(myRotasListDayEvents, parent, inflater, myRotasDayItem.isHistory, listItemInteraction)
                }
                is MyRotasListDayEvents.MyRotasAvailabilityUI -> {
                    val parent = container.findViewById<ConstraintLayout>(R.id.rotas_paged_list_item_event_cradle)
                    createAvailabilityItem(myRotasListDayEvents, parent, inflater)
                }
                else -> {
                    // Other event types produce no view. They leave prevChild unchanged, though
                    // the index still counts them.
                    null
                }
            }

            view?.let {
                // Each view gets a fresh id because ConstraintSet addresses views by id.
                it.id = ViewCompat.generateViewId()
                holder.layout.findViewById<ConstraintLayout>(R.id.rotas_paged_list_item_event_cradle).addView(it)

                // For events A, B and C: A's top goes to the cradle's top, B's top to A's bottom,
                // and C's top to B's bottom.
                applyConstraint(view, holder.layout, prevChild, index)
                prevChild = it.id
            }
        }
    }

    private fun applyConstraint(child: View, holderView: View, prevChild: Int, index: Int) {
        val set = ConstraintSet()
        // Cloning the cradle's current constraints keeps those of earlier children, since applyTo
        // replaces the cradle's constraint set with this one.
        set.clone(holderView.findViewById<ConstraintLayout>(R.id.rotas_paged_list_item_event_cradle))

        // set the X and Y orientation of the views inside.
        if (index == 0) {
            set.connect(child.id, ConstraintSet.TOP, prevChild, ConstraintSet.TOP)
        } else {
            set.connect(child.id, ConstraintSet.TOP, prevChild, ConstraintSet.BOTTOM)
        }
        // Left and right are tied to the parent, so each event spans the cradle's width.
        set.connect(child.id, ConstraintSet.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.LEFT)
        set.connect(child.id, ConstraintSet.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.RIGHT)
        set.applyTo(holderView.findViewById<ConstraintLayout>(R.id.rotas_paged_list_item_event_cradle))
    }

    /**
     * Compares whether a trailing row existed before and after the change, and sends the matching
     * notification.
     */
    fun setNetworkAfterState(newAfterNetworkState: PageListState) {
        val previousState = networkStateAfter
        val hadExtraRow = hasAfterExtraRow()
        networkStateAfter = newAfterNetworkState
        val hasExtraRow = hasAfterExtraRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // super.getItemCount() is the index just after the last day. With 20 days, the row
                // is inserted or removed at position 20.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != newAfterNetworkState) {
            // Moving between two different non-LOADED states keeps the row and only rebinds it at
            // the last position.
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Position 0 is notified, so it takes its new view type straight away.
     */
    fun setNetworkBeforeState(newBeforeNetworkState: PageListState) {
        // The item count does not change here, because the before row replaces position 0 rather
        // than adding to the count.
        if (newBeforeNetworkState != networkStateBefore) {
            networkStateBefore = newBeforeNetworkState
            notifyItemChanged(0)
        }
    }

}

// Rows are the same day when their ids match; any other difference only rebinds that row.
val DIFF_CALLBACK: DiffUtil.ItemCallback<MyRotaDayListItem> = object : DiffUtil.ItemCallback<MyRotaDayListItem>() {
    override fun areItemsTheSame(oldItem: MyRotaDayListItem, newItem: MyRotaDayListItem) = oldItem.id == newItem.id

    // Uses ==, so MyRotaDayListItem's equals decides whether a row is rebound.
    override fun areContentsTheSame(oldItem: MyRotaDayListItem, newItem: MyRotaDayListItem) = oldItem == newItem
}
