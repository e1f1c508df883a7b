/*
 * Wraps one AllRotasItemUI row for a LastAdapter list and binds it to the
 * module_all_rotas_employee layout. The stable id comes from the item id, and a shared Type in the
 * companion fills every view from the item's fields each time a row is bound. Tapping a row writes
 * the item's id into its onClick holder, which is how a selection leaves the list.
 */
package com.garroto.ui.rotas.allrotas

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.Glide
import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.ModuleAllRotasEmployeeBinding
import com.garroto.utils.setColorOnSvg

class AllRotasItemModule(
        val allRotasItemUI: AllRotasItemUI,
): StableId {

    /**
     * The item id becomes the stable id, so 42 gives 42L, and two items with the same id would
     * look like one row to the adapter.
     */
    override val stableId: Long = allRotasItemUI.id.toLong()

    companion object {
        // The companion holds one Type that all rows share, and its onBind block runs again each
        // time a recycled view is bound to an item.
        val binding = Type<ModuleAllRotasEmployeeBinding>(R.layout.module_all_rotas_employee)
                .onBind {
                    val mainView = it.binding.root
                    val item = it.binding.item
                    // When the binding has no item, nothing is bound, and the views keep whatever
                    // the previous item set.
                    item?.let { moduleItem ->

                        val allRotasItem = moduleItem.allRotasItemUI

                        // When the job colour is null, the bar falls back to the
                        // shift_no_role_def_colour resource resolved from the item's context.
                        if (allRotasItem.jobColor != null) {
                            mainView.findViewById<ImageView>(R.id.dashboard_shift_info_color_bar)
                                    .setColorOnSvg(allRotasItem.jobColor)
                        } else {
                            mainView.findViewById<ImageView>(R.id.dashboard_shift_info_color_bar).setColorOnSvg(
                                ContextCompat.getColor(
                                    it.itemView.context,
                                    R.color.shift_no_role_def_colour
                                )
                            )
                        }

                        // Setting the listener on every bind means a recycled view always reports
                        // the id of the item it now shows.
                        mainView.setOnClickListener {
                            allRotasItem.onClick.value = allRotasItem.id
                        }

                        // The shift time text comes from a format resource with the start time and
                        // end time as its two arguments.
                        mainView.findViewById<TextView>(R.id.all_rotas_shift_time).text = mainView.resources.getString(
                                R.string.rotas_all_rotas_item_shift_time,
                                allRotasItem.startTime,
                                allRotasItem.endTime
                        )
                        // Glide loads the photo as a bitmap, crops it to a circle and sets it on
                        // the image view when the load completes rather than during this bind.
                        Glide.with(it.itemView.context).asBitmap().load(allRotasItem.photo).circleCrop().into(mainView.findViewById<ImageView>(R.id.all_rotas_employee_image))
                        mainView.findViewById<TextView>(R.id.all_rotas_employee_location).text = allRotasItem.location
                         mainView.findViewById<TextView>(R.id.all_rotas_employee_circle_initials).text = allRotasItem.initials
                         mainView.findViewById<TextView>(R.id.all_rotas_employee_title).text = allRotasItem.jobTitle
                        mainView.findViewById<TextView>(R.id.all_rotas_break_time).text = allRotasItem.breakTime
                        // The break text and the coffee icon further down both follow showBreak,
                        // so the two are shown or hidden together.
                        mainView.findViewById<TextView>(R.id.all_rotas_break_time).isVisible = allRotasItem.showBreak

                        // showAvatar switches three views as one: the background, the photo and
                        // the initials.
                        mainView.findViewById<ImageView>(R.id.all_rotas_employee_image_bg).isVisible = allRotasItem.showAvatar
                         mainView.findViewById<ImageView>(R.id.all_rotas_employee_image).isVisible = allRotasItem.showAvatar
                         mainView.findViewById<TextView>(R.id.all_rotas_employee_circle_initials).isVisible = allRotasItem.showAvatar
                         mainView.findViewById<ImageView>(R.id.all_rotas_coffee_image).isVisible = allRotasItem.showBreak
                        mainView.findViewById<TextView>(R.id.all_rotas_employee_name).text = mainView.resources.getString(R.string.rotas_all_rotas_item_employee_name, allRotasItem.firstName, allRotasItem.lastName)
                         mainView.findViewById<TextView>(R.id.all_rotas_you).isVisible = allRotasItem.isUser
                         mainView.findViewById<ImageView>(R.id.all_rotas_note_image).isVisible = allRotasItem.isShiftComment
                        // The swap icon is hidden first on every bind so a recycled row does not
                        // keep the icon from its previous item.
                        mainView.findViewById<ImageView>(R.id.all_rotas_swap_item_icon).visibility = View.GONE

                        // The icon shows only when shiftSwap and its color are both non-null;
                        // color is a colour resource id resolved through ContextCompat.getColor
                        // and then applied as a tint.
                        allRotasItem.shiftSwap?.color?.let { color ->
                            mainView.findViewById<ImageView>(R.id.all_rotas_swap_item_icon).visibility = View.VISIBLE
                            ImageViewCompat.setImageTintList(
                                    mainView.findViewById(R.id.all_rotas_swap_item_icon),
                                    ColorStateList.valueOf(
                                            ContextCompat.getColor(it.itemView.context, color)
                                    )
                            )
                        }

                    }
                }
    }
}
