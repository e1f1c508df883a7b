/*
 * Provides a checkable image button whose background drawable reflects two states: its own checked
 * flag and the view's selected state. toggle and setChecked update the flag and then redraw the
 * background. Changes to selection alone do not redraw it, so callers must call updateButtonUi
 * afterwards.
 */
package com.garroto.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.garroto.R

class CircleCheckButton @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attr, defStyleAttr), Checkable {

    /**
     * No background is applied at construction. It appears only after setChecked, toggle or
     * updateButtonUi runs.
     */
    private var checked = false

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        checked = !checked
        updateButtonUi()
    }

    override fun setChecked(isChecked: Boolean) {
        checked = isChecked
        updateButtonUi()
    }

    /**
     * Checked wins and shows the positive drawable. Unchecked and selected shows the negative
     * drawable. Unchecked and unselected shows the disabled drawable.
     */
    fun updateButtonUi(){
        background = if(checked) {
            ContextCompat.getDrawable(context, R.drawable.notification_settings_method_button_drawable_positive)
        } else {
            if(isSelected) {
                ContextCompat.getDrawable(context, R.drawable.notification_settings_method_button_background_negative)
            } else{
                ContextCompat.getDrawable(context, R.drawable.notification_settings_method_button_background_disabled)
            }
        }
    }
}
