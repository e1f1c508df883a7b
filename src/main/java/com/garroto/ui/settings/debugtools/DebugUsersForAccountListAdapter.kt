/*
 * Spinner adapter showing each user detail as its id and name, with separate layouts for the
 * closed spinner and its open list, both filled by one shared text step.
 */
package com.garroto.ui.settings.debugtools

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.garroto.R

class DebugUsersForAccountListAdapter(context: Context, items: List<DebugToolsModels.ViewAsModel.UserDetail>)
    :
        ArrayAdapter<DebugToolsModels.ViewAsModel.UserDetail>(context, R.layout.spinner_drop_down_item, android.R.id.text1, items) {
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * convertView is ignored, so every drop-down row is inflated anew rather than recycled.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = getDropDownView(position, parent)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = getStaticDisplay(position, parent)

    private fun getDropDownView(position: Int, parent: ViewGroup): View = inflater.inflate(R.layout.spinner_drop_down_item, parent, false).apply {
            setUpDisplay(this, position)
        }

    private fun getStaticDisplay(position: Int, parent: ViewGroup): View = inflater.inflate(R.layout.spinner_unselected_item, parent, false).apply {
            setUpDisplay(this, position)
        }

    private fun setUpDisplay(row: View, position: Int) {
        // Both row layouts must contain a TextView with id android.R.id.text1, or this cast fails.
        val text1 = row.findViewById(android.R.id.text1) as TextView

        // A null item leaves the row's text as it was inflated.
        getItem(position)?.let {
            val id = it.userId
            val forename = it.userName
            // For example, userId 7 with userName "Ann Lee" gives "ID:7  Ann Lee"; a null id
            // prints as "null".
            text1.text = "ID:$id  $forename"
        }
    }
}
