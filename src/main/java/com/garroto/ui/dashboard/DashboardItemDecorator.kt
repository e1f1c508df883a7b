package com.garroto.ui.dashboard

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garroto.R

/**
 * Index 0, the first position in the list.
 */
private const val LIST_FIRST_ITEM = 0

/**
 * Spaces the cards of a list evenly: the first card also gets the gap above it.
 */
class DashboardItemDecorator(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelSize(R.dimen.dashboard_item_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == LIST_FIRST_ITEM) outRect.top = spacing
        outRect.bottom = spacing
    }
}
