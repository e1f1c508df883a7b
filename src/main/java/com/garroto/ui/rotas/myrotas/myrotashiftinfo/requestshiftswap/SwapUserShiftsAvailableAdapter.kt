/*
 * Spinner adapter for a user's shifts. Both the closed spinner and its drop-down list get a newly
 * inflated row from their own layout, and the text1 view is filled with the shift's
 * shiftDropDownDate. convertView is ignored, so rows are never reused.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.garroto.R
import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail

class SwapUserShiftsAvailableAdapter(context: Context, items: List<MyRotasSwapDetail>) :
    ArrayAdapter<MyRotasSwapDetail>(context, R.layout.spinner_drop_down_item, android.R.id.text1, items) {

    /**
     * Shared by both row builders below, which inflate without attaching to parent so the spinner
     * adds each row itself.
     */
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getDropDownView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getStaticDisplay(position, parent)
    }

    /**
     * This overload has no convertView parameter. That is why the override above calls it instead
     * of calling itself.
     */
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
        // A null item leaves the text as inflated from the layout.
        getItem(position)?.let {
            view.text = it.shiftDropDownDate
        }
    }
}
