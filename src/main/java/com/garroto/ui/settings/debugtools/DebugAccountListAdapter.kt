/*
 * Supplies the spinner rows for a list of view-as entries, showing each entry's clientID as the
 * row text. The closed spinner gets its row from getView, which uses the unselected layout. The
 * open list gets its rows from getDropDownView, which uses the drop-down layout. Both fill
 * android.R.id.text1 through setUpDisplay.
 */
package com.garroto.ui.settings.debugtools

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.garroto.R

internal class DebugAccountListAdapter(context: Context, items: List<DebugToolsModels.ViewAsModel>) :
    ArrayAdapter<DebugToolsModels.ViewAsModel>(context, R.layout.spinner_drop_down_item, android.R.id.text1, items) {


    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * convertView is ignored, so every call inflates a fresh row instead of reusing a recycled
     * one.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        getDropDownView(position, parent)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        getStaticDisplay(position, parent)

    private fun getDropDownView(position: Int, parent: ViewGroup): View {
        val view: View = inflater.inflate(R.layout.spinner_drop_down_item, parent, false)
        setUpDisplay(view, position)
        return view
    }

    private fun getStaticDisplay(position: Int, parent: ViewGroup): View {
        val view: View = inflater.inflate(R.layout.spinner_unselected_item, parent, false)
        setUpDisplay(view, position)
        return view
    }

    private fun setUpDisplay(row: View, position: Int) {

        val accountNumber: TextView = row.findViewById(android.R.id.text1)

        // If the item at this position is null, the row keeps whatever text its layout defines.
        getItem(position)?.let {
            accountNumber.text = it.clientID.toString()
        }
    }
}
