/*
 * Builds one availability row for a day in the rota list. It inflates the layout, hides the row
 * when show is false, and fills its text with the status word, a space, and then either the
 * all-day label or a formatted start–end range. Both the text colour and the bordered background
 * on the same TextView are picked by isAvailable: forest when available, dark pink when not.
 */
package com.garroto.ui.rotas.myrotas.myrotauilistlogic

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.garroto.R
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents

fun createAvailabilityItem(
    child: MyRotasListDayEvents.MyRotasAvailabilityUI,
    cradle: ConstraintLayout?,
    layoutInflater: LayoutInflater
): View {
    // attachToRoot is false, so cradle is used only for layout parameters and the caller must add
    // the returned view to a parent itself.
    val availItem = layoutInflater.inflate(R.layout.module_my_rotas_item_child_availabilty, cradle, false)
    val itemRootLayout = availItem.findViewById<ConstraintLayout>(R.id.my_rota_availability_item_root)
    itemRootLayout.visibility = if (child.show) View.VISIBLE else View.GONE
    val sb = SpannableStringBuilder()
        .append(if (child.isAvailable) availItem.resources.getString(R.string.generic_available) else availItem.resources.getString(
            R.string.generic_unavailable))
        .append(" ")
        .append(if (child.isAllDay) availItem.resources.getString(R.string.my_rotas_availability_all_day) else availItem.resources.getString(
            R.string.my_rotas_availability_times, child.startTime, child.endTime
        ))

    // Starts as the forest border; the unavailable branch below replaces it with the dark pink
    // border before it is applied to the text view.
    var greenBackground: Drawable? = ContextCompat.getDrawable(
        availItem.context, R.drawable.bg_my_rota_availability_forest_green_border)

    availItem.findViewById<TextView>(R.id.my_rota_availability_txt).text = if (child.isAvailable) {
        SpannableStringBuilder().apply {
            val fgColorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    availItem.context,
                    R.color.forest))
            // The new builder is empty, so start is 0 and the colour span covers the whole status
            // text built above.
            val start = length
            append(sb)
            setSpan(fgColorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    } else {
        greenBackground = ContextCompat.getDrawable(
            availItem.context, R.drawable.bg_my_rota_availability_dark_pink_border)
        SpannableStringBuilder().apply {
            val fgColorSpan = ForegroundColorSpan(ContextCompat.getColor(
                availItem.context,
                R.color.darkPink))
            val start = length
            append(sb)
            setSpan(fgColorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    ViewCompat.setBackground(
        availItem.findViewById<TextView>(R.id.my_rota_availability_txt), greenBackground)

    return availItem
}
