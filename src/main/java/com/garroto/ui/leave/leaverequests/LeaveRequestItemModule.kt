/*
 * Binds one leave request row in a LastAdapter list. Each item carries its UI model and its own
 * circle drawable. The shared binding type tints that drawable with the item's colour and puts it
 * in the row's circle image.
 */
package com.garroto.ui.leave.leaverequests

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.ModuleLeaveRequestBinding
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels

class LeaveRequestItemModule(val leaveRequestUi: MyLeaveListUiModels.LeaveRequestItemUiModel, context: Context) : StableId {

  /**
   * The leave id is the adapter's stable id, so rows keep their identity across list updates.
   */
  override val stableId = leaveRequestUi.id.toLong()
  /**
   * mutate() gives this item its own drawable state, so tinting one row does not recolour others
   * loaded from the same resource.
   */
  val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.leave_item_circle)?.mutate()

  companion object {
    val binding = Type<ModuleLeaveRequestBinding>(R.layout.module_leave_request).onBind {
      it.binding.item?.drawable?.apply {
        // typeColor is a "#"-prefixed hex string, and Color.parseColor throws if it cannot parse
        // it.
        DrawableCompat.setTint(this, Color.parseColor(it.binding.item!!.leaveRequestUi.typeColor))
      }
      it.binding.root.findViewById<ImageView>(R.id.leave_request_item_circle).setImageDrawable(it.binding.item?.drawable)
    }
  }
}
