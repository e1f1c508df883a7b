/*
 * Data binding adapters let layout XML set text, text style, background, image and visibility on
 * views from resource IDs and booleans.
 */
package com.garroto.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter

@BindingAdapter("setTextFromResource")
fun setTextFromResource(textView: TextView, resource: Int){
    // A resource ID of 0 means none, so the current text is left as it is instead of being passed
    // to setText.
    if(resource != 0)
        textView.setText(resource)
}

@BindingAdapter("compatTextAppearance")
fun setTextAppearanceCompat(textView: TextView, styleResource: Int) {
    TextViewCompat.setTextAppearance(textView, styleResource)
}

@BindingAdapter("setBackgroundOnTextView")
fun setBackgroundDrawableOnTextView(textView: TextView, resource: Int) {
    textView.setBackgroundResource(resource)
}
@BindingAdapter("imageResource")
fun setImageResource(imageView: ImageView, resource: Int) {
    imageView.setImageResource(resource)
}
@BindingAdapter("setVisibilityOnView")
fun setVisibilityView(view: View, visibility: Boolean) {
    // False maps to GONE rather than INVISIBLE, so a hidden view takes no layout space.
    view.setVisibility(if (visibility) View.VISIBLE else View.GONE)
}
