/*
 * Swaps a fragment into one of this fragment's containers with a fade and records the change on
 * the back stack under the same tag.
 */
package com.garroto.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit

fun Fragment.addChildFragment(
    fragment: Fragment,
    frameId: Int,
    tag: String? = fragment.tag
) {
    childFragmentManager.commit {
        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        replace(frameId, fragment, tag)
        addToBackStack(tag)
    }
}
