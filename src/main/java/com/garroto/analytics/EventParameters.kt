/*
 * Parameter sink for events; the set operators allow writing event.params["key"] = value.
 */
package com.garroto.analytics

interface EventParameters {
    operator fun set(key: String, value: Int)
    operator fun set(key: String, value: String)
    operator fun set(key: String, value: Boolean)
}
