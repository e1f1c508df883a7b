/*
 * Loading view that shows an animated vector drawable in its inflated layout: it starts hidden,
 * showLoading makes it visible and starts the animation, and removeLoading hides it and stops the
 * animation.
 */
package com.garroto.utils.loadinguis

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.garroto.R

class GarroToLoader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
  : ConstraintLayout(context, attrs, defStyle) {

  private var loadIcon: AnimatedVectorDrawableCompat? = null

  init {
    LayoutInflater.from(context)
        .inflate(R.layout.garroto_loader, this, true)

    // create returns null if the drawable can't be loaded, which is why the start and stop calls
    // below are null-safe.
    loadIcon = AnimatedVectorDrawableCompat.create(context, R.drawable.loading_logo_animator)

    findViewById<ImageView>(R.id.rota_image).setImageDrawable(loadIcon)
    visibility = GONE
  }

  fun showLoading() {
    visibility = View.VISIBLE
    loadIcon?.start()
  }

  fun removeLoading() {
    visibility = View.GONE
    loadIcon?.stop()
  }
}
