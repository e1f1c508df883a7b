/*
 * Draws a two-button toggle where one of buttonA or buttonB is shown selected, with its text in
 * the selected color and the other button's text in the unselected color. The styled attributes
 * supply the button labels, both text colors and which side starts selected. Tapping the
 * unselected button switches sides and calls onItemSelected. Calling setSelected switches sides
 * without calling onItemSelected.
 */
package com.garroto.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garroto.R
import kotlinx.android.synthetic.main.custom_button_switch.view.*

class Selector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    // True while buttonA is the selected side; the click listeners check it so that tapping the
    // already selected button does nothing.
    private var leftRightSelector = true
    private var textSelectedColor: Int
    private var textUnselectedColor: Int
    var onItemSelected: (SideSelected) -> Unit = {}

    init {
        val obtainStyledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.Selector
        )

        textSelectedColor = obtainStyledAttributes.getColor(
            6,
            ContextCompat.getColor(context, R.color.white)
        )
        textUnselectedColor = obtainStyledAttributes.getColor(
            8,
            ContextCompat.getColor(context, R.color.unselectedButtonTextBottomSheetColour)
        )

        // Inflation must come before the buttonA and buttonB accesses below, because those views
        // are looked up in this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.custom_button_switch, this, true)

        buttonA.text = obtainStyledAttributes.getString(0)
        buttonA.setOnClickListener {
            if (!leftRightSelector) {
                showButtonASelected()
                onItemSelected.invoke(SideSelected.BUTTON_A)
            }
        }
        buttonB.text = obtainStyledAttributes.getString(3)
        buttonB.setOnClickListener {
            if (leftRightSelector) {
                showButtonBSelected()
                onItemSelected.invoke(SideSelected.BUTTON_B)
            }
        }
        // The starting side is set without calling onItemSelected, and the listener still holds
        // its empty default at this point anyway.
        if (obtainStyledAttributes.getBoolean(7, false)) {
            showButtonBSelected()
        } else {
            showButtonASelected()
        }

        // This must follow the last read from the attribute array, because a recycled TypedArray
        // must not be used again.
        obtainStyledAttributes.recycle()
    }

    // Unlike a click, this never calls onItemSelected, so callers can set the side without getting
    // their own callback.
    fun setSelected(sideSelected: SideSelected) {
        if (sideSelected == SideSelected.BUTTON_A) {
            showButtonASelected()
        } else if (sideSelected == SideSelected.BUTTON_B) {
            showButtonBSelected()
        }
    }

    // The flag, the selected states and the text colors change together, so the click guards
    // always match what is on screen.
    private fun showButtonASelected() {
        leftRightSelector = true
        buttonB.isSelected = false
        buttonA.isSelected = true
        buttonA.setTextColor(textSelectedColor)
        buttonB.setTextColor(textUnselectedColor)
    }

    private fun showButtonBSelected() {
        leftRightSelector = false
        buttonA.isSelected = false
        buttonB.isSelected = true
        buttonA.setTextColor(textUnselectedColor)
        buttonB.setTextColor(textSelectedColor)
    }

    enum class SideSelected {
        BUTTON_A, BUTTON_B
    }
}
