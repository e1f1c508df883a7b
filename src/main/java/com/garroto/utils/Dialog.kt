/*
 * Builds confirmation dialogs. The MaterialDialog helpers report the choice through one callback
 * that gets true or false. The AlertDialog.Builder extensions set the title, the message and two
 * buttons, each with its own callback, then show the dialog. The Fragment form hands off to its
 * activity.
 */
package com.garroto.utils

import android.app.Activity
import android.text.SpannableStringBuilder
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.garroto.R

fun Fragment.showConfirmDialog(message: String, confirmButtonText:String, onConfirm:(isConfirmed:Boolean) -> Unit ) =
    requireActivity().showConfirmDialog(message,confirmButtonText,onConfirm)

fun Activity.showConfirmDialog(message: String, confirmButtonText:String, onConfirm:(isConfirmed:Boolean) -> Unit ) =
    MaterialDialog(this)
        .message(text = message)
        .positiveButton(text = confirmButtonText) { onConfirm(true) }
        .neutralButton(res = R.string.generic_cancel_title) {onConfirm(false) }
        .show()


fun AlertDialog.Builder.createDialog(header:String, message:String, positive:() -> Unit, negative:() -> Unit){
    setTitle(header)
    setMessage(message)
    setNegativeButton(R.string.generic_cancel_title) { _, _ -> negative() }
    setPositiveButton(R.string.okay) { _, _ ->  positive() }
    create()
    show()
}
fun AlertDialog.Builder.createDialogWithIcon(header:String, message:SpannableStringBuilder, icon: Int, positive:() -> Unit, negative:() -> Unit){
    setTitle(header)
    setMessage(message)
    setIcon(icon)
    setNegativeButton(R.string.generic_no) { _, _ -> negative() }
    setPositiveButton(R.string.generic_yes) { _, _ ->  positive() }
    // Back presses and outside taps cannot close it, so the user must pick yes or no.
    setCancelable(false)
    create()
    show()
}
