/*
 * Builds one shift row for the rota list from a MyRotasShiftUI. It inflates the shift layout,
 * greys the card for past days, hides the inner frame when show is false, and sends taps to
 * requestShiftInfo with the whole shift. It then fills in role, location, time range and break
 * text, toggles the note and break markers, and colours the role bar. Swap and ban icons are shown
 * only for statuses other than UNKNOWN, and the view is returned unattached.
 */
package com.garroto.ui.rotas.myrotas.myrotauilistlogic

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.card.MaterialCardView
import com.garroto.R
import com.garroto.ui.rotas.myrotas.ListItemInteraction
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.myrotas.ShiftSwap
import com.garroto.ui.rotas.myrotas.ShiftUnavailability
import com.garroto.utils.setColorOnSvg

fun createShiftItem(
    shiftUi: MyRotasListDayEvents.MyRotasShiftUI,
    cradle: ConstraintLayout?,
    layoutInflater: LayoutInflater,
    history: Boolean,
    listItemInteraction: ListItemInteraction
): View {
    val shiftItem = layoutInflater.inflate(R.layout.module_my_rotas_item_child_shift, cradle, false)
    if (history) {
        val card = shiftItem.findViewById<MaterialCardView>(R.id.my_rota_shift_card)
        card.setCardBackgroundColor(ContextCompat.getColor(shiftItem.context, R.color.itemHistoryBg))
    }
    val shiftRoot = shiftItem.findViewById<FrameLayout>(R.id.my_rota_shift_item)
    // Only the inner frame is hidden, so the returned root view is still present in the list when
    // show is false.
    shiftRoot.visibility = if (shiftUi.show) View.VISIBLE else View.GONE

    shiftItem.setOnClickListener {
        listItemInteraction.requestShiftInfo(shiftUi)
    }

    shiftItem.findViewById<TextView>(R.id.my_rota_employee_title).text = shiftUi.shiftDetailUI.role
    shiftItem.findViewById<TextView>(R.id.my_rota_employee_location).text = shiftUi.shiftDetailUI.location
    // The break text is always set here, but it becomes visible only when showBreak is true,
    // further down.
    shiftItem.findViewById<TextView>(R.id.my_rota_break_time).text = shiftUi.shiftDetailUI.breakTime

    val noteImg = shiftItem.findViewById<ImageView>(R.id.my_rota_note_image)
    noteImg.visibility = if (shiftUi.isNote) View.VISIBLE else View.GONE

    shiftItem.findViewById<TextView>(R.id.my_rota_shift_time).text = shiftItem.resources.getString(
        R.string.generic_start_end_time_display,
        shiftUi.shiftDetailUI.startTime,
        shiftUi.shiftDetailUI.endTime
    )

    val coffeeImg = shiftItem.findViewById<ImageView>(R.id.my_rota_coffee_image)
    coffeeImg.visibility = if (shiftUi.showBreak) View.VISIBLE else View.GONE

    val breakTimeText = shiftItem.findViewById<TextView>(R.id.my_rota_break_time)
    breakTimeText.visibility = if (shiftUi.showBreak) View.VISIBLE else View.GONE

    // With a null roleColor the bar keeps the colour it has in the layout.
    shiftUi.shiftDetailUI.roleColor?.let {
        val bar = shiftItem.findViewById<ImageView>(R.id.my_rota_employee_color_bar)
        bar.setColorOnSvg(it)
    }

    val swapImg = shiftItem.findViewById<ImageView>(R.id.my_rota_shift_swap)
    // The icon is hidden first, so a null or UNKNOWN swap status leaves no icon, while any other
    // status shows it.
    swapImg.visibility = View.GONE
    shiftUi.swapStatus?.let { status ->
        when(status) {
            ShiftSwap.UNKNOWN -> {
            }
            else -> {
                // A status without a colour still makes the icon visible; the icon is just not
                // recoloured.
                status.color?.let {
                    shiftItem.findViewById<ImageView>(R.id.my_rota_shift_swap)
                        .setColorOnSvg(ContextCompat.getColor(shiftItem.context, it))
                }
                shiftItem.findViewById<ImageView>(R.id.my_rota_shift_swap).visibility = View.VISIBLE
            }
        }
    }

    shiftUi.unavailability?.let {
        when(it) {
            ShiftUnavailability.UNKNOWN -> {
            }
            else -> {
                // it.color is passed to ContextCompat.getColor, so it is a colour resource id, not
                // a packed colour value.
                val ban = ContextCompat.getDrawable(shiftItem.context, R.drawable.ic_ban)
                ban?.setTint(ContextCompat.getColor(shiftItem.context, it.color))
                shiftItem.findViewById<ImageView>(R.id.my_rota_shift_not_available).setImageDrawable(ban)
                shiftItem.findViewById<ImageView>(R.id.my_rota_shift_not_available).visibility = View.VISIBLE
            }
        }
    }

    return shiftItem
}
