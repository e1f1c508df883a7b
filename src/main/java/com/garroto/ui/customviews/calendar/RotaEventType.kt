/*
 * Rota event kinds, mapped by Gson to and from lowercase names such as "available"; each kind
 * gives a default colour as a hex string.
 */
package com.garroto.ui.customviews.calendar

import com.google.gson.annotations.SerializedName

enum class RotaEventType {
    @SerializedName("leave") LEAVE {
        override fun getDefaultColor() = "#000000"
    },
    @SerializedName("available") AVAILABLE {
        override fun getDefaultColor() = "#008539"
    },
    @SerializedName("unavailable") UNAVAILABLE {
        override fun getDefaultColor() = "#d43054"
    };

    abstract fun getDefaultColor(): String
}
