/*
 * An analytics event, made up of its EventNames entry and its settable parameters.
 */
package com.garroto.analytics

interface Event {
    val name: EventNames
    val params: EventParameters
}
