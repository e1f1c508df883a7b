/*
 * Supplies leave type rows to a spinner. It inflates one layout for the open drop-down list and
 * another for the closed spinner. Both paths fill the layout's text1 view with the leave type's
 * string resource.
 */
package com.garroto.ui.leave.requestleave

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.garroto.R
import com.garroto.ui.leave.LeaveType

class RequestTypeAdapter(context: Context, items: List<LeaveType>) :
    ArrayAdapter<LeaveType>(context, R.layout.spinner_drop_down_item, android.R.id.text1, items)
{
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * convertView is ignored, so each call inflates a new row.
     */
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
        val view1 = row.findViewById(android.R.id.text1) as TextView
        // getItem can return null, in which case the row keeps the layout's default text.
        val element: LeaveType? = getItem(position)

        element?.let {
            // leaveText is a string resource id, resolved through the adapter's context.
            view1.text = context.getString(element.leaveText)
        }
    }
}
