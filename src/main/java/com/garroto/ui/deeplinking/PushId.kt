/*
 * JSON keys that getId and getAccount look up in push data.
 */
package com.garroto.ui.deeplinking

enum class PushId(val type: String) {
    LEAVE_REQUEST_ID("leave_request_id"),
    SWAPPED_SHIFT_ID("swapped_shift_id"),
    SHIFT_ID("shift_id"),
    LOCATION_ID("location_id"),
    ACCOUNT_ID("account_id")
}
