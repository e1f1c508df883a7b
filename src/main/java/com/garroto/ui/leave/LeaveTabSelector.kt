/*
 * A two-button toggle view whose styled attributes set its colours, selected background and button
 * labels. A Boolean flag records the selected side. A click switches sides and calls
 * onItemSelected only when the tapped side is not already selected, while setSelected changes the
 * look and flag without calling back. The left button starts selected.
 */
package com.garroto.ui.leave

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garroto.R
import kotlinx.android.synthetic.main.leave_tab_layout.view.*

class LeaveTabSelector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
    ) : ConstraintLayout(context, attrs, defStyle) {

    var onItemSelected: (SideSelected) -> Unit = {}
    // true means BUTTON_A on the left is selected, and the two show methods keep this flag in step
    // with the styling.
    internal var leftRightSelector: Boolean = true
    private var attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LeaveTabSelector)
    // The indices are positions in the LeaveTabSelector styleable: 0 is background, 1 left label,
    // 2 right label, 3 selected text, 4 selected drawable, 5 unselected text.
    private var textSelectedColor = attributes.getColor(
                                        3,
                                        ContextCompat.getColor(context, R.color.white))
    private var textUnselectedColor = attributes.getColor(
                                            5,
                                            ContextCompat.getColor(context, R.color.unselectedButtonTextBottomSheetColour))
    private var selectedBackground = attributes.getDrawable(4)
                                        ?: ContextCompat.getDrawable(context, R.drawable.leave_tab_background)
    private val backgroundColour = attributes.getColor(
                                    0,
                                    ContextCompat.getColor(context, R.color.surfsUp))
    private val leftName = attributes.getText(1)
    private val rightName = attributes.getText(2)

    init {
        // attachToRoot is true, so the synthetic view references below resolve on this view.
        LayoutInflater.from(context).inflate(R.layout.leave_tab_layout, this, true)
        background_container.setBackgroundColor(backgroundColour)
        button1_text.text = leftName
        button1.setOnClickListener {
            if (!leftRightSelector) {
                showButtonASelected()
                onItemSelected.invoke(SideSelected.BUTTON_A)
            }
        }
        button2_text.text = rightName
        button2.setOnClickListener {
            if (leftRightSelector) {
                showButtonBSelected()
                onItemSelected.invoke(SideSelected.BUTTON_B)
            }
        }
        // Recycling is safe only at this point because the property initializers above ran, and
        // read every attribute, before this init block.
        attributes.recycle()

        showButtonASelected()
    }

    // This is programmatic selection: it never calls onItemSelected, and picking the current side
    // again just reapplies the same styling.
    fun setSelected(sideSelected: SideSelected){
        if (sideSelected == SideSelected.BUTTON_A) {
            showButtonASelected()
        } else  if (sideSelected == SideSelected.BUTTON_B) {
            showButtonBSelected()
        }
    }

    fun getSelected(): SideSelected {
        return if (leftRightSelector) SideSelected.BUTTON_A else SideSelected.BUTTON_B
    }


    // The same selectedBackground drawable instance goes to whichever label is selected, and the
    // other label's background is cleared.
    internal fun showButtonASelected() {
        leftRightSelector = true
        button1_text.setTextColor(textSelectedColor)
        button1_text.background = selectedBackground
        button2_text.setTextColor(textUnselectedColor)
        button2_text.background = null
    }

    internal fun showButtonBSelected() {
        leftRightSelector = false
        button1_text.setTextColor(textUnselectedColor)
        button1_text.background = null
        button2_text.setTextColor(textSelectedColor)
        button2_text.background = selectedBackground
    }

    enum class SideSelected {
        BUTTON_A,
        BUTTON_B
    }
}
