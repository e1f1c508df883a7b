/*
 * Inflates one open-shift card and fills it from the UI model: role name and colour, times,
 * location, break time, and note icon. It also sets the card's visibility and click handling. The
 * view is not attached to cradle, and the caller adds it.
 */
package com.garroto.ui.rotas.openshifts.openshiftsuilistlogic

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.garroto.R
import com.garroto.databinding.OpenShiftsModuleBinding
import com.garroto.ui.rotas.openshifts.OpenShiftDayItems
import com.garroto.ui.rotas.openshifts.OpenShiftsListItemInteraction

fun createOpenShiftDayItem(
  openShiftUiModel: OpenShiftDayItems.RotasOpenShiftUiModel,
  cradle: ConstraintLayout?,
  layoutInflater: LayoutInflater,
  history: Boolean,
  itemInteraction: OpenShiftsListItemInteraction
): View {

  // Inflating with cradle gives the correct layout params, while passing false leaves the view
  // unattached.
  val binding = OpenShiftsModuleBinding.inflate(layoutInflater, cradle, false)
  val root = binding.root

  // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The default
  // colour is used only when roleColor is null.
  val colorRole = openShiftUiModel.openShiftUI.roleColor?.let { Color.parseColor(it) }
    ?: ContextCompat.getColor(root.context, R.color.shift_no_role_def_colour)

  // History cards get a separate background colour; every other field is bound the same way as for
  // current cards.
  if (history) {
    root.findViewById<MaterialCardView>(R.id.open_shifts_module_card)
        .setCardBackgroundColor(ContextCompat.getColor(root.context, R.color.itemHistoryBg))
  }

  // Hidden cards use GONE, so they take up no space in the day layout.
  root.findViewById<MaterialCardView>(R.id.open_shifts_module_card)
      .visibility = if (openShiftUiModel.show) View.VISIBLE else View.GONE

  root.findViewById<MaterialCardView>(R.id.open_shifts_module_card)
      .setOnClickListener { itemInteraction.displayOpenShiftInfo(openShiftUiModel) }

  // A shift with no role shows the default no-role name.
  root.findViewById<TextView>(R.id.open_shift_module_role_text).text =
    openShiftUiModel.openShiftUI.role ?: root.context.getString(R.string.claim_open_shift_no_role_name)

  root.findViewById<MaterialCardView>(R.id.open_shift_module_role_indicator)
      .setCardBackgroundColor(colorRole)

  root.findViewById<TextView>(R.id.open_shift_module_times_text).text =
    openShiftUiModel.openShiftTimes

  root.findViewById<TextView>(R.id.open_shift_module_location_text).text =
    openShiftUiModel.openShiftUI.location

  // The break group's visibility comes from showBreaks, independently of whether breakTime is set
  // on the next line.
  root.findViewById<Group>(R.id.open_shift_module_break_group).visibility =
    if (openShiftUiModel.showBreaks) View.VISIBLE else View.GONE

  root.findViewById<TextView>(R.id.open_shift_module_break_text).text =
    openShiftUiModel.openShiftUI.breakTime

  // The note icon appears whenever notes is non-null, even if notes is empty.
  root.findViewById<ImageView>(R.id.open_shift_module_note_icon).visibility =
    if (openShiftUiModel.openShiftUI.notes != null) View.VISIBLE else View.GONE


  return root
}
