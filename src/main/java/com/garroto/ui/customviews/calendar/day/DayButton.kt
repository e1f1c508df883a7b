/*
 * A compound view that inflates a day-cell layout into itself and offers setters for its label
 * text, text appearance, a row of coloured dots and a background drawable. Each setter looks up
 * its child view by id on every call, and the setters can be called in any order. setDots and
 * setBackgroundDrawable clear what an earlier call set before applying new values, so a recycled
 * cell does not build up old state.
 */
package com.garroto.ui.customviews.calendar.day

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.garroto.R

class DayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle)
{

    init {
        // Passing this with attachToRoot true makes the layout's views children of this
        // ConstraintLayout, which is what lets the setters find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.day_button, this, true)

        // Start without a background; one is set later for highlighted days
        findViewById<ConstraintLayout>(R.id.day_button_root).background = null
    }
    fun setText(textString: String){
        findViewById<TextView>(R.id.day_button_view_text).text = textString
    }
    fun setStyle(style:Int){
        TextViewCompat.setTextAppearance(findViewById<TextView>(R.id.day_button_view_text), style)
    }

    /**
     * Each string goes to Color.parseColor, which throws IllegalArgumentException for text it
     * cannot parse, such as a missing "#". An empty list leaves no dots.
     */
    fun setDots(dotColours: List<String>) {

        // Remove existing dots before redrawing them

        val dots = findViewById<LinearLayout>(R.id.day_button_view_dots)
        // Without this, binding a reused cell would add its dots after the previous day's dots.
        dots.removeAllViews()

        //now add them

            for(colour in dotColours){
                val imageView = ImageView(context)
                imageView.setImageResource(R.drawable.calendar_event_dot)
                imageView.setColorFilter(Color.parseColor(colour))
                findViewById<LinearLayout>(R.id.day_button_view_dots).addView(imageView)
            }

    }

    /**
     * The argument is a drawable resource id, and null means no background.
     */
    fun setBackgroundDrawable(drawable: Int?){

        // Clearing first is what makes a null argument remove an earlier highlight.
        findViewById<ConstraintLayout>(R.id.day_button_root).background = null
        if(drawable !=null){
            findViewById<ConstraintLayout>(R.id.day_button_root).background = ContextCompat.getDrawable(context, drawable)

        }
    }




}
