/*
 * Replaces the fragment in a container, and does nothing when the fragment is null.
 */
package com.garroto.utils.extensions.android

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.switchFragment(@IdRes containerViewId: Int, fragment: Fragment?, tag: String? = null) {
    fragment?.let {
        // When no tag is given, the fragment's current tag is reused.
        beginTransaction().replace(containerViewId, it, tag ?: it.tag)
            .commitAllowingStateLoss()
    }
}
