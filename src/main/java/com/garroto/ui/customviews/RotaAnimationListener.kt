package com.garroto.ui.customviews

import android.view.animation.Animation

/**
 * An AnimationListener whose callbacks are set as blocks, e.g. onAnimationEnd { ... }.
 */
class RotaAnimationListener : Animation.AnimationListener {
    private var onEnd: () -> Unit = {}

    fun onAnimationEnd(func: () -> Unit) {
        onEnd = func
    }

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) = onEnd()
}
