/*
 * A compound view that inflates four buttons into this ConstraintLayout and treats them as a
 * single-choice selector. At construction it reads the button labels and three text colours from
 * XML attributes. A tap or setOptionSelected first reports the option through onItemSelected and
 * then highlights only that button; initialiseToButton highlights without reporting. Each button's
 * text colour comes from its enabled and selected flags, and updateUi applies it. The showButtonN
 * methods call updateUi after changing the selection.
 */
package com.garroto.utils

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garroto.R
import kotlinx.android.synthetic.main.four_option_selector.view.*

class FourOptionSelector @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    // Holds the styled attributes only while init runs; it is recycled at the end of init and must
    // not be read afterwards.
    private val attributes: TypedArray
    // Text colours used by updateUi; each one falls back to an app colour resource when its XML
    // attribute is absent.
    private var selectedTextColour: Int
    private var unselectedTextColour: Int
    private var disabledTextColour: Int

    // Receives the chosen option; the default is a no-op, so a choice made before a listener is
    // assigned is not reported anywhere.
    var onItemSelected: (ButtonSelected) -> Unit = {}

    // Maps each option to the view id of its button; NO_SELECTION carries 0 and so matches no
    // button.
    enum class ButtonSelected(@IdRes val buttonId: Int) {
        NO_SELECTION(0),
        BUTTON_1(R.id.button_1),
        BUTTON_2(R.id.button_2),
        BUTTON_3(R.id.button_3),
        BUTTON_4(R.id.button_4)
    }

    init {
        // The colours must be read here, before recycle is called further down.
        attributes = context.obtainStyledAttributes(attrs, R.styleable.FourOptionSelector)
        selectedTextColour = attributes.getColor(R.styleable.FourOptionSelector_selectedTextColour, ContextCompat.getColor(context, com.garroto.R.color.white))
        unselectedTextColour = attributes.getColor(R.styleable.FourOptionSelector_unselectedTextColour, ContextCompat.getColor(context, com.garroto.R.color.navy))
        disabledTextColour = attributes.getColor(R.styleable.FourOptionSelector_disabledTextColour, ContextCompat.getColor(context, com.garroto.R.color.componentOutline))
        // Inflates the four buttons and attaches them to this view; the synthetic button_N
        // references work only after this call.
        LayoutInflater.from(context).inflate(R.layout.four_option_selector, this, true)

        button_1.text = attributes.getText(R.styleable.FourOptionSelector_button1Text)
        // The callback runs before the highlight changes, so the listener sees the new option
        // while the old button still shows as selected.
        button_1.setOnClickListener {
            onItemSelected(ButtonSelected.BUTTON_1)
            showButton1Selected()
        }

        button_2.text = attributes.getText(R.styleable.FourOptionSelector_button2Text)
        button_2.setOnClickListener {
            onItemSelected(ButtonSelected.BUTTON_2)
            showButton2Selected()
        }
        button_3.text = attributes.getText(R.styleable.FourOptionSelector_button3Text)
        button_3.setOnClickListener {
            onItemSelected(ButtonSelected.BUTTON_3)
            showButton3Selected()
        }
        button_4.text = attributes.getText(R.styleable.FourOptionSelector_button4Text)
        button_4.setOnClickListener {
            onItemSelected(ButtonSelected.BUTTON_4)
            showButton4Selected()
        }
        // Returns the TypedArray for reuse; any attribute read after this line would be invalid.
        attributes.recycle()
    }

    // Calls onItemSelected for every value, NO_SELECTION included, and then highlights the
    // matching button. For NO_SELECTION all buttons end up deselected, but updateUi is not called,
    // so the text colours keep their previous values.
    fun setOptionSelected(optionSelected: ButtonSelected) {
        onItemSelected(optionSelected)
        setAllDeselected()
        when (optionSelected) {
            ButtonSelected.BUTTON_1 -> showButton1Selected()
            ButtonSelected.BUTTON_2 -> showButton2Selected()
            ButtonSelected.BUTTON_3 -> showButton3Selected()
            ButtonSelected.BUTTON_4 -> showButton4Selected()
            else -> return
        }
    }

    // Sets the highlight in the same way as setOptionSelected but does not invoke onItemSelected.
    fun initialiseToButton(optionSelected: ButtonSelected) {
        setAllDeselected()
        when (optionSelected) {
            ButtonSelected.BUTTON_1 -> showButton1Selected()
            ButtonSelected.BUTTON_2 -> showButton2Selected()
            ButtonSelected.BUTTON_3 -> showButton3Selected()
            ButtonSelected.BUTTON_4 -> showButton4Selected()
            else -> return
        }
    }

    // Only changes isEnabled; the text turns to the disabled colour on the next updateUi call.
    fun setAllDisabled() {
        button_1.isEnabled = false
        button_2.isEnabled = false
        button_3.isEnabled = false
        button_4.isEnabled = false
    }

    // Re-enables the buttons and clears the selection without recolouring them.
    fun setAllEnabled() {
        button_1.isEnabled = true
        button_2.isEnabled = true
        button_3.isEnabled = true
        button_4.isEnabled = true
        setAllDeselected()
    }

    // Clears all four buttons, marks button 1 as selected and recolours them all; the other
    // showButtonN methods follow the same order for their own button.
    internal fun showButton1Selected() {
        setAllDeselected()
        button_1.isSelected = true
        updateUi()
    }

    internal fun showButton2Selected() {
        setAllDeselected()
        button_2.isSelected = true
        updateUi()
    }

    internal fun showButton3Selected() {
        setAllDeselected()
        button_3.isSelected = true
        updateUi()
    }

    internal fun showButton4Selected() {
        setAllDeselected()
        button_4.isSelected = true
        updateUi()
    }

    // Only flips isSelected; the text colours stay as they are until updateUi runs.
    private fun setAllDeselected() {
        button_1.isSelected = false
        button_2.isSelected = false
        button_3.isSelected = false
        button_4.isSelected = false
    }

    // Disabled takes precedence, so a selected but disabled button shows disabledTextColour. An
    // enabled button gets selectedTextColour or unselectedTextColour. The when has no else branch,
    // but its three conditions cover every combination of the two flags.
    fun updateUi() {
        button_1.apply {
            when {
                !isEnabled -> {
                    setTextColor(disabledTextColour)
                }
                isEnabled && isSelected -> {
                    setTextColor(selectedTextColour)
                }
                isEnabled && !isSelected -> {
                    setTextColor(unselectedTextColour)
                }
            }
        }
        button_2.apply {
            when {
                !isEnabled -> {
                    setTextColor(disabledTextColour)
                }
                isEnabled && isSelected -> {
                    setTextColor(selectedTextColour)
                }
                isEnabled && !isSelected -> {
                    setTextColor(unselectedTextColour)
                }
            }
        }
        button_3.apply {
            when {
                !isEnabled -> {
                    setTextColor(disabledTextColour)
                }
                isEnabled && isSelected -> {
                    setTextColor(selectedTextColour)
                }
                isEnabled && !isSelected -> {
                    setTextColor(unselectedTextColour)
                }
            }
        }
        button_4.apply {
            when {
                !isEnabled -> {
                    setTextColor(disabledTextColour)
                }
                isEnabled && isSelected -> {
                    setTextColor(selectedTextColour)
                }
                isEnabled && !isSelected -> {
                    setTextColor(unselectedTextColour)
                }
            }
        }
    }
}
