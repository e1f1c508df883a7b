/*
 * Wraps one leave entry for the list adapter, taking the row's stable ID from the entry's id and
 * holding that row's own circle drawable. When a row is bound, the companion's onBind tints that
 * drawable with the leave type's colour string and puts it into the row's circle ImageView.
 */
package com.garroto.ui.leave.myleave.myleavelastadaptermodules

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.ModuleLeaveItemBinding
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels
import com.garroto.utils.ourTintCompat

class LeaveItemModule(
    val leaveContentView: MyLeaveListUiModels.LeaveListItemUiModel,
    context: Context
) : StableId {

    override val stableId: Long = leaveContentView.id.toLong()
    /**
     * mutate() gives this instance its own drawable state, so tinting one row's circle does not
     * change the others loaded from the same resource.
     */
    val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.leave_item_circle)?.mutate()

    companion object {
        val binding = Type<ModuleLeaveItemBinding>(R.layout.module_leave_item)
            .onBind {
                val resolvedDrawable = it.binding.item?.drawable
                if (resolvedDrawable != null) {
                    resolvedDrawable.ourTintCompat(
                        Color.parseColor(
                            it.binding.item?.leaveContentView?.typeInfo?.leaveColour
                        )
                    )
                }

                // When the drawable is null, this clears the circle image instead of tinting it.
                it.binding.root.findViewById<ImageView>(R.id.leave_item_circle)
                    .setImageDrawable(resolvedDrawable)

            }
    }
}
