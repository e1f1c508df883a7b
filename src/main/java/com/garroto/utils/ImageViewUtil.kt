/*
 * Tints an ImageView from a colour string or a colour int, and tints a Drawable through its compat
 * wrapper.
 */
package com.garroto.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat

fun ImageView.setColorOnSvg(shiftColor: String?) {
    try {
        // parseColor throws on a null or unrecognised string; the exception is swallowed and the
        // current tint stays.
        val dstColor = Color.parseColor(shiftColor)

        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(dstColor))
    } catch (ignored: Exception) {

    }
}

fun ImageView.setColorOnSvg(shiftColor: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(shiftColor))
}

// compat tint
fun Drawable.ourTintCompat(@ColorInt color: Int) {
    val wrapDrawable = DrawableCompat.wrap(this)
    DrawableCompat.setTint(wrapDrawable, color)
}
