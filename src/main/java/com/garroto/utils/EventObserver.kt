package com.garroto.utils

import androidx.lifecycle.Observer

/**
 * An [Observer] for LiveData, following a [Event] wrapper. It
 * only calls the observer if there's an unhandled _Event_ still there.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>?> {

  override fun onChanged(event: Event<T>?) {
    // Skips null events and any content that getContentIfNotHandled returns as null.
    event?.getContentIfNotHandled()?.let {
      onEventUnhandledContent(it)
    }
  }
}
