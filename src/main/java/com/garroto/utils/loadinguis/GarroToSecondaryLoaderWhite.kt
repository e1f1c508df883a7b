/*
 * Loading view using the white three-dot layout, driven by six scale animators and a loading flag.
 * showLoading makes it visible, sets the flag and starts the first dot's pair; the end listeners
 * carry the pulse along only while the flag is set. removeLoading, also run on detach, hides the
 * view, clears the flag and cancels all six animators. Its init reads the same SecondaryLoader
 * attributes as GarroToSecondaryLoader and can start the loop immediately.
 */
package com.garroto.utils.loadinguis

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garroto.R

/**
 * Same three-dot pulse as GarroToSecondaryLoader with the white layout: a dot's X and Y scale
 * animators start as a pair, and the X animator's end triggers the next dot, cycling one, two,
 * three, then back to one.
 */
class GarroToSecondaryLoaderWhite @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
  : ConstraintLayout(context, attrs, defStyle) {

  /**
   * Each dot gets its own X and Y animator, loaded from the shared resources, because one
   * ObjectAnimator animates a single target view.
   */
  private var animatorAX: ObjectAnimator? = null
  private var animatorAY: ObjectAnimator? = null

  private var animatorBX: ObjectAnimator? = null
  private var animatorBY: ObjectAnimator? = null

  private var animatorCX: ObjectAnimator? = null
  private var animatorCY: ObjectAnimator? = null

  /**
   * Checked in every onAnimationEnd; while it is false, a finished dot starts no successor.
   */
  private var loading = false

  init {
    // Styled attributes are read before inflation and recycled at the end of init.
    val array: TypedArray = context.theme.obtainStyledAttributes(
        attrs,
        R.styleable.SecondaryLoader,
        0, 0)

    LayoutInflater.from(context).inflate(R.layout.garroto_secondary_loader_white, this, true)

    animatorAX = AnimatorInflater.loadAnimator(context, R.animator.secondary_loader_scale_x) as ObjectAnimator
    animatorAX?.setTarget(findViewById<ImageView>(R.id.loader_one))

    animatorAY = AnimatorInflater.loadAnimator(context, R.animator.secondary_loader_scale_y) as ObjectAnimator
    animatorAY?.setTarget(findViewById<ImageView>(R.id.loader_one))


    animatorBX = AnimatorInflater.loadAnimator(context, R.animator.secondary_loader_scale_x) as ObjectAnimator
    animatorBX?.setTarget(findViewById<ImageView>(R.id.loader_two))

    animatorBY = AnimatorInflater.loadAnimator(context, R.animator.secondary_loader_scale_y) as ObjectAnimator
    animatorBY?.setTarget(findViewById<ImageView>(R.id.loader_two))


    animatorCX = AnimatorInflater.loadAnimator(context, R.animator.secondary_loader_scale_x) as ObjectAnimator
    animatorCX?.setTarget(findViewById<ImageView>(R.id.loader_three))

    animatorCY = AnimatorInflater.loadAnimator(context, R.animator.secondary_loader_scale_y) as ObjectAnimator
    animatorCY?.setTarget(findViewById<ImageView>(R.id.loader_three))


    animatorAX?.addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animator: Animator) {
      }

      // After dot one's X scale ends, dot two's pair starts; its Y animator is started with it so
      // both axes pulse together.
      override fun onAnimationEnd(animator: Animator) {
        if (loading) {
          animatorBX?.start()
          animatorBY?.start()
        }
      }

      override fun onAnimationCancel(animator: Animator) {
      }

      override fun onAnimationStart(animator: Animator) {
      }
    })

    animatorBX?.addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animator: Animator) {
      }

      override fun onAnimationEnd(animator: Animator) {
        if (loading) {
          animatorCX?.start()
          animatorCY?.start()
        }
      }

      override fun onAnimationCancel(animator: Animator) {
      }

      override fun onAnimationStart(animator: Animator) {
      }
    })

    animatorCX?.addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animator: Animator) {
      }

      override fun onAnimationEnd(animator: Animator) {
        // Wraps from dot three back to dot one, making the sequence endless while loading stays
        // true.
        if (loading) {
          animatorAX?.start()
          animatorAY?.start()
        }
      }

      override fun onAnimationCancel(animator: Animator) {
      }

      override fun onAnimationStart(animator: Animator) {
      }
    })

    visibility = View.GONE
    // Index 0 is the first attribute of the SecondaryLoader styleable; it defaults to false, which
    // leaves the loader hidden until showLoading is called.
    if(array.getBoolean(0, false)){
      showLoading()
    }
    array.recycle()
  }

  fun showLoading(){
    visibility = View.VISIBLE
    loading = true
    // Only dot one is started here; the other dots start through the end listeners.
    animatorAX?.start()
    animatorAY?.start()
  }

  fun removeLoading(){
    visibility = View.GONE
    // The flag must drop before the cancels: cancel() fires onAnimationEnd, and with loading still
    // true that listener would immediately start the next dot.
    loading = false
    animatorAX?.cancel()
    animatorAY?.cancel()
    animatorBX?.cancel()
    animatorBY?.cancel()
    animatorCX?.cancel()
    animatorCY?.cancel()
  }

  /**
   * Cancelling the animators on detach stops the loop from outliving the view.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    removeLoading()
  }
}
