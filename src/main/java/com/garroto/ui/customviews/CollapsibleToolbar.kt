/*
 * Provides a toolbar row that holds a location label plus leave, day-notes and filter buttons, all
 * inflated from one layout. Visibility properties hide a button together with its paired divider.
 * Count methods set a button's text and enable it only for positive counts. The on…Click methods
 * wire caller lambdas to the underlying views.
 */
package com.garroto.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.garroto.R

class CollapsibleToolbar(context: Context, attr: AttributeSet? = null) : LinearLayout(context, attr) {
    private val locationBtn: TextView
    private val leaveBtn: Button
    private val dayNotesBtn: Button
    private val filterBtn: ImageButton

    /**
     * The initial true assigns the backing field without running the setter, so the layout's own
     * visibility applies until the property is set.
     */
    var isLeaveBtnVisible = true
        set(value) {
            // Each divider follows its button, so hiding a button also removes its separator.
            findViewById<View>(R.id.rotas_toolbar_divider_1).visibility = if(value) View.VISIBLE else View.GONE
            leaveBtn.visibility = if(!value) View.GONE else View.VISIBLE
            field = value
        }

    var isDayNotesBtnVisible = true
        set(value) {
            findViewById<View>(R.id.rotas_toolbar_divider_2).visibility = if(value) View.VISIBLE else View.GONE
            dayNotesBtn.visibility = if(!value) View.GONE else View.VISIBLE
            field = value
        }

    var isFilterBtnVisible = true
        set(value) {
            findViewById<View>(R.id.rotas_toolbar_divider_3).visibility = if(value) View.VISIBLE else View.GONE
            filterBtn.visibility = if(!value) View.GONE else View.VISIBLE
            field = value
        }

    /**
     * Runs after the property initializers. That is harmless because those initializers bypass the
     * setters, so no view is looked up before inflation.
     */
    init {
        inflate(context, R.layout.rotas_collapsible_toolbar, this)
        locationBtn = findViewById(R.id.rotas_toolbar_location_btn)
        leaveBtn = findViewById(R.id.rotas_toolbar_leave_btn)
        dayNotesBtn = findViewById(R.id.rotas_toolbar_day_notes_btn)
        filterBtn = findViewById(R.id.rotas_toolbar_filter_btn)
    }

    fun setLocationDisplay(locName: String?, isDropDown: Boolean) {
        if(locName == null){
            // INVISIBLE rather than GONE keeps the label's space in the row.
            locationBtn.visibility = View.INVISIBLE
        } else {
            locationBtn.text = locName
            locationBtn.visibility = View.VISIBLE
        }

        // The label is clickable only as a drop-down, and the down-arrow drawable is shown only in
        // that case.
        locationBtn.isEnabled = isDropDown
        if (isDropDown) {
            locationBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_angle_down, 0)
        } else {
            locationBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    fun updateOnLeaveCount(onLeaveCount: Int) {
        // A count of 0 still shows "0" but disables the button, so nothing opens for an empty
        // list.
        leaveBtn.isEnabled = onLeaveCount > 0
        leaveBtn.text = onLeaveCount.toString()
    }

    fun showLeaveBlank(){
        leaveBtn.text = "-"
        leaveBtn.isEnabled = false
    }

    fun updateDayNoteCount(dayNoteCount: Int) {
        dayNotesBtn.isEnabled = dayNoteCount > 0
        dayNotesBtn.text = dayNoteCount.toString()
    }

    fun onFilterClick(callback: () -> Unit) {
        // Each call replaces any previously set listener. The same applies to the other on…Click
        // methods.
        filterBtn.setOnClickListener { callback() }
    }

    fun onLocationBtnClick(callback: () -> Unit) {
        locationBtn.setOnClickListener { callback() }
    }

    fun onLeaveBtnClick(callback: () -> Unit) {
        leaveBtn.setOnClickListener { callback() }
    }

    fun onDayNotesBtnClick(callback: () -> Unit) {
        dayNotesBtn.setOnClickListener { callback() }
    }
}
