/*
 * Builds one leave row for the rota list from a MyRotasLeaveUI. It inflates the leave layout,
 * greys the card for past days and makes a tap show the leave details. It also fills in a tinted
 * type circle, the type icon, the heading, the note markers, and a line with the date range and
 * day count. The view is returned unattached for the caller to place.
 */
package com.garroto.ui.rotas.myrotas.myrotauilistlogic

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.material.card.MaterialCardView
import com.garroto.R
import com.garroto.ui.rotas.myrotas.ListItemInteraction
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents

fun createLeaveItem(
    leaveUI: MyRotasListDayEvents.MyRotasLeaveUI,
    cradle: ConstraintLayout?,
    layoutInflater: LayoutInflater,
    history: Boolean,
    listItemInteraction: ListItemInteraction
): View {
    // Leave Item
    val leaveItem = layoutInflater.inflate(R.layout.module_my_rotas_item_child_leave, cradle, false)
    if (history) {
        val card = leaveItem.findViewById<MaterialCardView>(R.id.my_rota_leave_card)
        card.setBackgroundColor(ContextCompat.getColor(leaveItem.context, R.color.itemHistoryBg))
    }

    leaveItem.setOnClickListener {
        listItemInteraction.displayLeaveInfo(leaveUI.displayLeaveUI)
    }

    // mutate gives this row its own drawable state, so tinting the circle does not recolour other
    // views that load the same resource.
    val itemCircle = ContextCompat.getDrawable(leaveItem.context, R.drawable.leave_item_circle)?.mutate()
    val leaveIcon = ContextCompat.getDrawable(leaveItem.context, leaveUI.typeIconResource)

    itemCircle?.let {
        // typeColor must be a string that Color.parseColor accepts, such as "#RRGGBB"; any other
        // string makes it throw IllegalArgumentException.
        DrawableCompat.wrap(it).setTint(Color.parseColor(leaveUI.typeColor))
    }

    leaveItem.findViewById<ImageView>(R.id.my_rota_leave_img).setImageDrawable(itemCircle)
    leaveItem.findViewById<ImageView>(R.id.my_rota_leave_img_icon).setImageDrawable(leaveIcon)
    leaveItem.findViewById<TextView>(R.id.my_rotas_item_child_leave_heading)
        .text = leaveItem.resources.getString(leaveUI.typeStringResource)

    val notes2 = leaveItem.findViewById<ImageView>(R.id.my_rota_notes_double)
    // The double and single note markers are set independently, so both can be visible at once.
    notes2.visibility = if (leaveUI.doubleMessage) View.VISIBLE else View.GONE
    val notesImg = leaveItem.findViewById<ImageView>(R.id.my_rota_notes_single)
    notesImg.visibility = if (leaveUI.userMessage) View.VISIBLE else View.GONE

    val timeAndDuration = leaveItem.findViewById<TextView>(R.id.my_rotas_item_child_leave_dates_and_duration)
    val sbTimeAndDuration = SpannableStringBuilder().apply {
        val bss = StyleSpan(android.graphics.Typeface.BOLD)
        val start = length
        append(leaveItem.resources.getString(
            R.string.generic_start_end_time_display,
            leaveUI.startDate,
            leaveUI.endDate
        ))
        // Only the start–end dates are bold; the space and the day count appended afterwards fall
        // outside the span.
        setSpan(bss, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    sbTimeAndDuration.append(" ")
    // An exact string match picks the singular form: "1" uses leave_day, while "2" or "1.0" fall
    // through to leave_days.
    val daysString = if (leaveUI.totalDaysHoliday == "1") {
        leaveItem.resources.getString(
            R.string.leave_day,
            leaveUI.totalDaysHoliday
        )
    } else {
        leaveItem.resources.getString(
            R.string.leave_days,
            leaveUI.totalDaysHoliday
        )
    }
    timeAndDuration.text = sbTimeAndDuration.append(daysString)

    return leaveItem
}
