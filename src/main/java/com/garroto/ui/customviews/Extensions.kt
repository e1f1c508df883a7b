/*
 * Animates Views: expand and collapse grow or shrink a view's height between zero and its measured
 * height, and blink fades it out and back in. Both height animations measure the view at its
 * parent's exact width with unbounded height. They then drive layoutParams.height from a
 * ValueAnimator run inside an AnimatorSet, whose listeners set visibility and call afterAnimation.
 */
package com.garroto.ui.customviews

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * Creates a RotaAnimationListener, runs the block on it to set its callbacks, then registers it on
 * this Animation.
 */
inline fun Animation.setAnimationListener(func: RotaAnimationListener.() -> Unit) {
    RotaAnimationListener().also {
        it.func()
        this.setAnimationListener(it)
    }
}

/**
 * The parent must be a View, or the cast throws. The view always starts from height 0; e.g. a
 * measured height of 240 px animates 0 to 240 over 500 ms and is left fixed at 240.
 */
fun View.expand(duration: Long = DEFAULT_DURATION, afterAnimation: () -> Unit = {}) {
    // Measure at the parent's width to find the full height to expand to
    measure(
        View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val slideAnimator = ValueAnimator
        .ofInt(0, measuredHeight)
        .setDuration(duration)

    // Each frame writes the height and requests layout so the new height is applied.
    slideAnimator.addUpdateListener {
        val value = it.animatedValue as Int
        layoutParams.height = value
        requestLayout()
    }

    val animationSet = AnimatorSet()
    animationSet.addListener(object: Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {
            slideAnimator.removeAllUpdateListeners()
            afterAnimation()
        }
    })

    animationSet.addListener(object: Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {}
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {}
        // Zeroing the height before showing keeps the view from appearing at full size before the
        // first frame.
        override fun onAnimationStart(animator: Animator) {
            layoutParams.height = 0
            visibility = View.VISIBLE
        }
    })

    animationSet.play(slideAnimator)
    animationSet.start()

}

fun View.collapse(duration: Long = DEFAULT_DURATION, afterAnimation: () -> Unit = {}){
    // Measure at the parent's width to find the height to collapse from
    measure(
        View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val slideAnimator = ValueAnimator
        .ofInt(measuredHeight, 0)
        .setDuration(duration)
    slideAnimator.addUpdateListener {
        val value = it.animatedValue as Int
        layoutParams.height = value
        requestLayout()
    }

    val animationSet = AnimatorSet()
    animationSet.addListener(object: Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
        override fun onAnimationCancel(animator: Animator) {}
        // AnimatorSet also calls onAnimationEnd after a cancel, so the view still ends GONE with
        // height 0 and afterAnimation runs.
        override fun onAnimationEnd(animator: Animator) {
            layoutParams.height = 0
            visibility = View.GONE
            slideAnimator.removeAllUpdateListeners()
            afterAnimation()
        }
    })

    animationSet.play(slideAnimator)
    animationSet.start()
}

fun View.blink(afterAnimation: () -> Unit = {}) {
    val from = this.alpha
    val to = 0f
    AlphaAnimation(from, to).also {
        // REVERSE with one repeat fades from the current alpha to 0 and back, e.g. 0.5 to 0 to 0.5
        // over 2 x 250 ms.
        it.fillBefore = true
        it.duration = BLINK_DURATION
        it.repeatMode = Animation.REVERSE
        it.repeatCount = 1
        it.setAnimationListener {
            onAnimationEnd {
                afterAnimation()
            }
        }
        this.startAnimation(it)
    }
}

private const val DEFAULT_DURATION = 500L
private const val BLINK_DURATION = 250L
