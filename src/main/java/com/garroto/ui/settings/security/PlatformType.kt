/*
 * Maps a platform id string to a constant that carries a grey icon. Ids that match nothing fall
 * back to UNKNOWN, which uses the same desktop icon as WEB.
 */
package com.garroto.ui.settings.security

import androidx.annotation.DrawableRes

import com.garroto.R

enum class PlatformType(val type: String) {
    WEB("web") {
        @DrawableRes
        override val icon: Int = R.drawable.ic_desktop_grey
    },
    IOS("ios") {
        @DrawableRes
        override val icon: Int = R.drawable.ic_apple_grey
    },
    ANDROID("android") {
        @DrawableRes
        override val icon: Int = R.drawable.ic_android_grey
    },
    UNKNOWN("unknown") {
        @DrawableRes
        override val icon: Int = R.drawable.ic_desktop_grey
    };

    @get:DrawableRes
    abstract val icon: Int

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Android" resolves to UNKNOWN.
         */
        fun getPlatform(id: String): PlatformType = values().firstOrNull { it.type == id } ?: UNKNOWN
    }
}
