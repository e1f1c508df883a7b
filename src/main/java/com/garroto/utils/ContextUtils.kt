/*
 * Hides the soft keyboard; the Fragment form forwards its root view to its activity and does
 * nothing when either is null.
 */
package com.garroto.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard(){
  view?.let{activity?.hideKeyboard(it)}
}
fun Context.hideKeyboard(view: View){
  val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  inputMethodManager.hideSoftInputFromWindow(view.windowToken,0)
}
