/*
 * Adapters that let callers use Kotlin lambdas for Android listener interfaces. The text watcher
 * passes each of its three callbacks to a lambda that does nothing by default, so callers supply
 * only the ones they need.
 */
package com.garroto.utils.extensions.android

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

fun EditText.ourAddTextWatcher(afterTextChanged: (Editable?) -> Unit = {},
                                      beforeTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ ->},
                                      onTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ ->}): TextWatcher {
    val watcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            afterTextChanged.invoke(s)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            beforeTextChanged.invoke(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s, start, before, count)
        }
    }

    addTextChangedListener(watcher)

    // Returned so the caller can later detach it with removeTextChangedListener.
    return watcher
}

fun View.ourOnClick(function: View.() -> Unit) {
    // this is the view the listener was set on, and it is passed to the lambda as its receiver.
    setOnClickListener { function(this) }
}
