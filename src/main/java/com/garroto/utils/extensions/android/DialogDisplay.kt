/*
 * Helpers for showing dialogs from an activity or fragment. Both show extensions first dismiss
 * whatever fragment already holds the shared tag, so repeated calls replace the current dialog
 * rather than stack new ones. The list helpers build their dialog and show it straight away.
 */
package com.garroto.utils.extensions.android

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garroto.R

const val GENERIC_BOTTOM_SHEET_TAG = "bottom_sheet_dialog"
const val GENERIC_DIALOG_TAG = "dialog"

fun BottomSheetDialogFragment.show(activity: FragmentActivity) {
    (activity.supportFragmentManager.findFragmentByTag(GENERIC_BOTTOM_SHEET_TAG) as BottomSheetDialogFragment?)?.dismiss()
    // commitAllowingStateLoss lets the sheet be added even after the activity has saved its state,
    // but the sheet is then not restored with that state.
    activity.supportFragmentManager.beginTransaction().add(this, GENERIC_BOTTOM_SHEET_TAG).commitAllowingStateLoss()
}

fun DialogFragment.show(activity: FragmentActivity) {
    (activity.supportFragmentManager.findFragmentByTag(GENERIC_DIALOG_TAG) as DialogFragment?)?.dismiss()
    show(activity.supportFragmentManager, GENERIC_DIALOG_TAG)
}

fun <T> Fragment.showSingleSelectDialog(
    list: List<T>,
    preselected: T? = null,
    transformer: (T) -> String,
    onSelection: (T) -> Unit
) {
    MaterialDialog(requireActivity()).apply {
        // indexOf returns -1 when preselected is null or not in the list, and the first match when
        // there are duplicates. For example, [a, b, c] with b preselected gives index 1. The
        // chosen index maps back to the original item, not to its label.
        listItemsSingleChoice(items = list.map { transformer(it) }, initialSelection = list.indexOf(preselected), selection = { _, index, _ ->
            onSelection(list[index])
        })
        positiveButton(R.string.select)
        neutralButton(R.string.generic_cancel_title)
    }.show()
}

fun List<String>.dialogFromStringList(context: Context, title: String? = null, theFunction: (DialogInterface, Int) -> Unit) {
    AlertDialog.Builder(context)
            .setItems(this.toTypedArray(), theFunction)
            .apply {
                // A title is set only when one is given.
                title?.let { setTitle(it) }
            }.create().show()
}
