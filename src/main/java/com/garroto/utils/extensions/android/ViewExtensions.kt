/*
 * Builds, styles and immediately shows snackbars attached to a view, and returns the Snackbar so
 * callers can dismiss it later. The plain variant only turns the text white. The error and success
 * variants also colour the background. An optional closure can adjust the Snackbar before it is
 * shown.
 */
package com.garroto.utils.extensions.android

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.garroto.R

fun View.snackbar(@StringRes messageResId: Int,
                  @Duration duration: Int = Snackbar.LENGTH_LONG,
                  configurationClosure: ((Snackbar) -> Unit)? = null): Snackbar {
    // Defaults to LENGTH_LONG and always passes it on, so the indefinite default of the text
    // overload applies only to direct calls.
    return snackbar(resources.getText(messageResId), duration, configurationClosure)
}

fun View.snackbar(message: CharSequence,
                  duration: Int = Snackbar.LENGTH_INDEFINITE,
                  configurationClosure: ((Snackbar) -> Unit)? = null): Snackbar {
    return Snackbar.make(this, message, duration).apply {
        // The closure runs before the text colour is set, so the white text replaces any text
        // colour the closure applies.
        configurationClosure?.invoke(this)
        view.findViewById<TextView>(R.id.snackbar_text).setTextColor(ContextCompat.getColor(context, R.color.white))
        show()
    }
}

fun View.snackbarError(message: CharSequence,
                       duration: Int = Snackbar.LENGTH_LONG,
                       configurationClosure: ((Snackbar) -> Unit)? = null): Snackbar {
    return Snackbar.make(this, message, duration).apply {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.snackbarErrorBackground))
        view.findViewById<TextView>(R.id.snackbar_text).apply {
            this.setTextColor(ContextCompat.getColor(context, R.color.white))
            // Lets long error messages wrap onto as many as ten lines.
            this.maxLines = 10
        }
        // Here the closure runs after styling, so it can override the background and text colour.
        configurationClosure?.invoke(this)
        show()
    }
}

fun View.snackbarSuccess(message: CharSequence,
                       duration: Int = Snackbar.LENGTH_LONG,
                       configurationClosure: ((Snackbar) -> Unit)? = null): Snackbar {
    return Snackbar.make(this, message, duration).apply {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.snackbarSuccessBackground))
        view.findViewById<TextView>(R.id.snackbar_text).apply {
            this.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        configurationClosure?.invoke(this)
        show()
    }
}
