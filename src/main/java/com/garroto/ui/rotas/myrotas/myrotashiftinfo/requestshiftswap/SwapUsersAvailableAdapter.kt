/*
 * Spinner adapter for swap candidates. It builds rows the same way as the shift adapter, one
 * layout for the closed spinner and one for the drop-down, with no row reuse. Each row shows the
 * candidate's first and last name. getCount hides the last item of the backing list from the
 * spinner.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.garroto.R

class SwapUsersAvailableAdapter(context: Context, items: List<UserToSwapWith>) :
    ArrayAdapter<UserToSwapWith>(context, R.layout.spinner_drop_down_item, android.R.id.text1, items) {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getDropDownView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getStaticDisplay(position, parent)
    }

    private fun getDropDownView(position: Int, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.spinner_drop_down_item, parent, false)
        setUpDisplay(view, position)
        return view
    }

    private fun getStaticDisplay(position: Int, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.spinner_unselected_item, parent, false)
        setUpDisplay(view, position)
        return view
    }

    private fun setUpDisplay(row: View, position: Int) {
        val view = row.findViewById<View>(android.R.id.text1) as TextView
        getItem(position)?.let {
            // The first and last name are joined by a single space, with no trimming of empty
            // parts.
            view.text = "${it.firstName} ${it.lastName}"
        }
    }

    // Reports one item fewer than the backing list holds
    override fun getCount(): Int {
        val count = super.getCount()
        // With four users the spinner offers positions 0 to 2, so the fourth is never shown. An
        // empty list stays at 0 rather than becoming -1.
        return if (count > 0) {
            count - 1
        } else count
    }
}
