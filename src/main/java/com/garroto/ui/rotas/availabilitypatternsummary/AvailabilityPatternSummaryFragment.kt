/*
 * Bottom sheet that shows one saved availability pattern, with its title, repeat details and a
 * card per day, plus cancel, edit and delete actions. The pattern comes from the "pattern"
 * argument in onViewCreated, and the day list comes from viewModel.getDaysWithTimes. Delete asks
 * for confirmation and then calls viewModel.deletePattern. The Loading, Content and Error states
 * that follow drive the observer: it shows the overlay, or runs the success callback and
 * dismisses, or reports the error through the shared global state view model. Callers must set
 * both callbacks first, because they are lateinit.
 */
package com.garroto.ui.rotas.availabilitypatternsummary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.garroto.R
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.rotas.availability.models.AvailabilityUiModels.AvailabilityPatternUiModel
import com.garroto.utils.ViewLce
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.loadinguis.GarroToSecondaryLoader
import com.garroto.utils.showConfirmDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AvailabilityPatternSummaryFragment : BaseBottomSheetDialogFragment() {

    /**
     * Stays null when no arguments were passed; then nothing is filled in and only cancel is
     * wired.
     */
    private var patternSummaryModel: AvailabilityPatternUiModel? = null
    private val viewModel by viewModel<AvailabilityPatternSummaryViewModel>()
    private val globalSateEvent by sharedViewModel<GlobalStatesViewModel>()
    /**
     * Reading this before setOnDeleteSuccess has run throws UninitializedPropertyAccessException;
     * the same holds for onEditCallback and setOnEditCallback.
     */
    private lateinit var successCallback: () -> Unit
    private lateinit var onEditCallback: () -> Unit


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.availability_pattern_summary_fragment, container, false)
    }

    /**
     * The loader and the fade view are always toggled together, so the overlay never shows
     * half-hidden.
     */
    private fun removeLoading() {
        requireView().findViewById<GarroToSecondaryLoader>(R.id.av_pattern_summary_loading_view).removeLoading()
        requireView().findViewById<View>(R.id.av_pattern_summary_loading_fade_view).visibility = View.GONE
    }

    private fun showLoading() {
        requireView().findViewById<GarroToSecondaryLoader>(R.id.av_pattern_summary_loading_view).showLoading()
        requireView().findViewById<View>(R.id.av_pattern_summary_loading_fade_view).visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { this.patternSummaryModel = it.getSerializable("pattern") as AvailabilityPatternUiModel }
        // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed.
        viewModel.show.observe(viewLifecycleOwner, patternObserver())
        requireView().findViewById<View>(R.id.av_pattern_summary_cancel_button).setOnClickListener { dismiss() }
        patternSummaryModel?.let {
            // Dividers go only between day cards, not before the first or after the last.
            requireView().findViewById<LinearLayout>(R.id.av_pattern_summary_day_list).showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            requireView().findViewById<LinearLayout>(R.id.av_pattern_summary_day_list).dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.av_pattern_summary_day_card_list_divider)
            requireView().findViewById<TextView>(R.id.av_pattern_summary_title).text = it.patternTitle.capitalize()
            requireView().findViewById<TextView>(R.id.av_pattern_summary_details_text).text = getDetailsString(it).capitalize()
            // The click lambda names its own parameter _ so that it still captures the outer
            // pattern and its patternID.
            requireView().findViewById<View>(R.id.av_pattern_summary_delete_button).setOnClickListener { _ ->
                showDeleteDialog(it.patternID)
            }
            // The edit callback runs before dismiss.
            requireView().findViewById<View>(R.id.av_pattern_summary_edit_button).setOnClickListener { _ ->
                onEditCallback()
                dismiss()
            }
            val days = viewModel.getDaysWithTimes(it)
            // Cards are appended in the order getDaysWithTimes returns them.
            days.map {
                requireView().findViewById<LinearLayout>(R.id.av_pattern_summary_day_list).addView(AvailabilityPatternSummaryDayCard(it, context))
            }

        }
    }

    private fun patternObserver(): Observer<ViewLce<CallCompleted>> {
        // A null state is ignored. On Content the sheet closes after the success callback, while
        // on Error it stays open with the overlay removed.
        return Observer { result ->
            result?.let {
                when (it) {
                    is ViewLce.Loading -> showLoading()
                    is ViewLce.Content -> {
                        removeLoading()
                        successCallback()
                        dismiss()
                    }
                    is ViewLce.Error -> {
                        removeLoading()
                        globalSateEvent.showErrorMessage(it.error)
                    }
                }
            }
        }
    }

    /**
     * The pattern is deleted only when the user confirms; declining does nothing.
     */
    fun showDeleteDialog(patternId: Int) {
        showConfirmDialog(getString(R.string.delete_availability_pattern_confirm_message),
                getString(R.string.delete_pattern)) { result ->
            if (result) viewModel.deletePattern(patternId)
        }
    }

    /**
     * Formats the repeat resource with patternRepeats, then appends the dates. For example, if the
     * resource reads "every %d weeks" and repeats is 2, the result is "every 2 weeks. <dates>.",
     * which the caller then capitalizes.
     */
    private fun getDetailsString(pattern: AvailabilityPatternUiModel): String {
        val dString = context?.getString(pattern.patternRepeatString, pattern.patternRepeats)
        return String.format("$dString. ${pattern.patternDates}.")
    }

    /**
     * Invoked only after a delete reaches Content.
     */
    fun setOnDeleteSuccess(success: () -> Unit) {
        successCallback = success
    }

    /**
     * Invoked when the edit button is tapped, just before the sheet dismisses.
     */
    fun setOnEditCallback(onEdit: () -> Unit) {
        onEditCallback = onEdit
    }
}
