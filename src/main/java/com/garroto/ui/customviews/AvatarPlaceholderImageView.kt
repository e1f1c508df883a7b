/*
 * Shows a circular avatar or a tinted circular icon inside an inflated layout, loading images
 * through Glide. setImageUrl and setIcon hide the placeholder text and reveal their target view.
 * Failed loads and null sources show the current fallback drawable. A separate overlay image can
 * be shown or hidden on top of the avatar. These methods change visibility but never hide a view
 * again, so switching from the icon to the avatar leaves both visible.
 */
package com.garroto.ui.customviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.garroto.R
import kotlinx.android.synthetic.main.placeholder_avatar_image_view.view.*

class AvatarPlaceholderImageView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attr, defStyleAttr) {
    // Read when each load is built, so setFallbackDrawableId affects only later loads, not images
    // already requested.
    private var fallbackId = R.drawable.avatar_placeholder_grey_background

    init {
        // Attaches the layout to this view, which lets the synthetic view references below
        // resolve.
        LayoutInflater.from(context).inflate(R.layout.placeholder_avatar_image_view, this, true)
    }

    fun setImageFromBitmap(bitmap: Bitmap){
        // Unlike setImageUrl, this method leaves the text and container visibility unchanged.
        Glide.with(placeholder_avatar_image_view_avatar_container)
                .load(bitmap)
                .fallback(fallbackId)
                .centerInside()
                .circleCrop()
                .into(placeholder_avatar_image_view_avatar_container)
    }

    fun setImageUrl(imageUrl: String?){
        Glide.with(placeholder_avatar_image_view_avatar_container)
                .asBitmap()
                .load(imageUrl)
                .fallback(fallbackId)
                .error(fallbackId)
                .circleCrop()
                .into(placeholder_avatar_image_view_avatar_container)
        placeholder_avatar_image_view_text.visibility = View.GONE
        placeholder_avatar_image_view_avatar_container.visibility = View.VISIBLE
    }

    private fun setColour(colour: String) {
        // Expects a hex value without the '#', so "FF0000" becomes "#FF0000". Color.parseColor
        // throws IllegalArgumentException on an unparseable value.
        placeholder_icon_container_background.setColorFilter(Color.parseColor("#" + colour))
    }
    fun setIcon(iconUrl: String?, colour: String?) {
        Glide.with(placeholder_icon_container)
                .asBitmap()
                .load(iconUrl)
                .fallback(fallbackId)
                .error(fallbackId)
                .circleCrop()
                .into(placeholder_icon_container)
        placeholder_avatar_image_view_text.visibility = View.GONE
        placeholder_icon_container.visibility = View.VISIBLE
        placeholder_icon_container_background.visibility = View.VISIBLE
        // A null or blank colour keeps whatever tint filter was applied before.
        if(!colour.isNullOrBlank()) {
            setColour(colour)
        }
    }

    fun setFallbackDrawableId(drawableId: Int) {
        fallbackId = drawableId
    }

    fun showOverlay(show: Boolean, drawableId: Int? = null) {
        placeholder_avatar_overlay.visibility = if(show) View.VISIBLE else View.GONE
        // A null drawableId keeps the previously set overlay image and only toggles its
        // visibility.
        if(drawableId != null) {
            placeholder_avatar_overlay.setImageDrawable(ContextCompat.getDrawable(context, drawableId))
        }
    }
}
