/*
 * Builds a bottom-sheet dialog that always opens fully expanded. If a subclass sets handleLoading
 * before the dialog shows, the sheet's first child is hidden behind a loader until stopLoading is
 * called. The show listener captures the sheet container that both startLoading and stopLoading
 * act on, so neither does anything before the dialog has been shown. stopDone records that loading
 * has ended, so a later show skips the loader.
 */
package com.garroto.ui.base

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garroto.R
import com.garroto.utils.loadinguis.GarroToSecondaryLoaderWhite

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private lateinit var dialog: BottomSheetDialog
    private var bottomSheet: FrameLayout? = null
    /**
     * Must be set before the dialog is shown, because the show listener reads it once on each
     * show.
     */
    var handleLoading = false
    private var loader: GarroToSecondaryLoaderWhite? = null
    private var stopDone = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = BottomSheetDialog(requireContext(), theme)

        dialog.setOnShowListener {
            if (!isAdded) return@setOnShowListener
            bottomSheet = dialog.findViewById(R.id.design_bottom_sheet)
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

            loader = GarroToSecondaryLoaderWhite(requireContext()).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    // Overrides the match-parent height, so on a 2000-pixel-tall screen the loader
                    // is 1000 pixels tall.
                    this.height = resources.displayMetrics.heightPixels / 2
                }
            }

            if (handleLoading && !stopDone) {
                // The child is made invisible rather than gone, so it keeps its size and place
                // under the loader.
                bottomSheet?.getChildAt(0)?.visibility = View.INVISIBLE
                loader?.let { bottomSheet?.addView(it) }
                startLoading()
            } else {
                // This branch also runs when no loading is wanted, and it gives the sheet its
                // rounded background.
                stopLoading()
            }
        }

        return dialog
    }

    fun stopLoading() {
        stopDone = true
        bottomSheet?.let {
            if (!isAdded) return

            it.setBackgroundResource(R.drawable.bg_bottom_sheet)
            if (loader != null) {
                loader?.removeLoading()
                it.getChildAt(0)?.visibility = View.VISIBLE
            }
        }
    }

    fun startLoading() {
        bottomSheet?.let {
            if (!isAdded) return

            loader?.showLoading()
            // The background is cleared so that only the loader shows; stopLoading puts the
            // drawable back.
            it.setBackgroundColor(Color.TRANSPARENT)

            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun getTheme(): Int {
        return R.style.RoundBottomSheetDialogTheme
    }
}
