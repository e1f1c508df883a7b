/*
 * Full-screen dialog form for creating or editing an availability pattern, split into a details
 * page and a times page held in a pager that changes page only through its buttons and the back
 * key. It reads an optional pattern from its arguments and waits for the view model's dependency
 * data. It then asks the view model to build either a blank or an existing model, and renders
 * every later change from the view model's show stream as Loading, Content or Error. Field edits,
 * selector changes and date picks are forwarded to the view model, and each day card gets the
 * model's callbacks through AvailabilityPatternDayModule. A caller must supply the success
 * callback through init or setUpdateSuccessCallback before a save completes, since it is lateinit
 * and invoked when saved content arrives.
 */
package com.garroto.ui.rotas.availabilitypattern

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.github.nitrico.lastadapter.LastAdapter
import com.garroto.R
import com.garroto.databinding.AvailabilityPatternFormDetailsPageBinding
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.customviews.NonSwipeViewPager
import com.garroto.ui.rotas.availability.models.AvailabilityUiModels
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterndetails.PatternRepeatOptions
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayModule
import com.garroto.utils.FourOptionSelector
import com.garroto.utils.Selector
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.ourAddTextWatcher
import com.garroto.utils.extensions.android.snackbarError
import com.garroto.utils.loadinguis.GarroToSecondaryLoader
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

const val PATTERN_ARGS_KEY = "pattern"
private const val DATE_PICKER_TAG = "date_picker"

class AvailabilityPatternDialogFragment : DialogFragment() {
    /**
     * Invoked once a save finishes; being lateinit, it throws UninitializedPropertyAccessException
     * if neither init nor setUpdateSuccessCallback assigned it first.
     */
    private lateinit var requestSuccess: () -> Unit
    internal val viewModel: AvailabilityPatternViewModel by viewModel()
    /**
     * Activity-shared, so an error handed to it is still shown after this dialog dismisses itself.
     */
    private val globalEventsViewModel: GlobalStatesViewModel by sharedViewModel()
    private var patternDaysAdapter: LastAdapter? = null
    /**
     * Pattern taken from the arguments; null means the form creates a new pattern.
     */
    private var pattern: AvailabilityUiModels.AvailabilityPatternUiModel? = null
    /**
     * Only chooses the title text; it stays true unless init runs before the view is created.
     */
    private var editingExistingPattern = true
    private var ongoing: Boolean = false
    /**
     * Latest day count from the view model, kept so the repeat options can be restricted again
     * when the user switches from ongoing back to dated.
     */
    private var patternDuration = 0
    private var pagerAdapter: PagerAdapter? = null
    /**
     * First day of week for the date picker, taken from dependency data; it stays 0 until that
     * data arrives.
     */
    private var weekStart: Int = 0
    private lateinit var detailsView: AvailabilityPatternFormDetailsPageBinding
    private lateinit var timesView: View
    /**
     * Backing list of the days recycler; replacing its contents is what redraws the day cards.
     */
    internal val patternDaysListItems = ObservableArrayList<AvailabilityPatternDayModule>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog itself is created, for the full-screen
        // theme to apply.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reads the literal "pattern" key; a missing argument, or one of another type, yields null
        // and so a new pattern.
        pattern = arguments?.get("pattern") as? AvailabilityUiModels.AvailabilityPatternUiModel
        // Both pages are inflated here and kept in fields so the pager adapter can hand back the
        // same views; the fragment's own root is the form layout returned below.
        detailsView = AvailabilityPatternFormDetailsPageBinding.inflate(inflater, container, true)
        detailsView.lifecycleOwner = this
        detailsView.viewModel = viewModel
        timesView = inflater.inflate(R.layout.availability_pattern_form_times_page, container, true)
        return inflater.inflate(R.layout.availability_edit_pattern_form_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dependency data triggers model initialisation, after which show delivers states; both
        // observers are tied to the view lifecycle and stop with the view.
        viewModel.dependencyData.observe(viewLifecycleOwner, dependencyDataObserver())
        viewModel.show.observe(viewLifecycleOwner, availabilityPatternObserver())

        pagerAdapter = availabilityPatternViewPagerAdapter()
        // Pages are added at their FormPages ordinals, which are also the positions used by the
        // adapter, the buttons and the back key.
        requireView().findViewById<NonSwipeViewPager>(R.id.av_pattern_form_view_pager).apply {
            addView(detailsView.root, FormPages.DETAILS.ordinal)
            addView(timesView, FormPages.TIMES.ordinal)
            this.adapter = pagerAdapter
        }

        // Each new duration re-applies the allowed repeat buttons, so the options always follow
        // the current date range.
        viewModel.patternDuration.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            patternDuration = it
            enablePatternRepeatsOptions(it)
        })

        // Binds day modules to the recycler through each module's own binding; the show observer
        // replaces the list contents.
        patternDaysAdapter = LastAdapter(patternDaysListItems, 3, true)
                .map(AvailabilityPatternDayModule::class.java, AvailabilityPatternDayModule.binding)
                .into(requireView().findViewById<RecyclerView>(R.id.av_pattern_days_recycler))

        // The title depends on editingExistingPattern, so init must have run before this point to
        // choose the edit title.
        requireView().findViewById<TextView>(R.id.av_pattern_form_title).text = getString(if (editingExistingPattern) R.string.av_pattern_form_edit_availability_title else R.string.av_pattern_form_add_new_title)
        requireView().findViewById<RecyclerView>(R.id.av_pattern_days_recycler).layoutManager = LinearLayoutManager(requireContext())

        requireView().findViewById<View>(R.id.av_pattern_back_button).setOnClickListener { requireView().findViewById<NonSwipeViewPager>(R.id.av_pattern_form_view_pager).currentItem = FormPages.DETAILS.ordinal }
        requireView().findViewById<View>(R.id.av_pattern_next_button).setOnClickListener { requireView().findViewById<NonSwipeViewPager>(R.id.av_pattern_form_view_pager).currentItem = FormPages.TIMES.ordinal }
        requireView().findViewById<View>(R.id.av_pattern_save_button).apply {
            setOnClickListener {
                // Flattens every day's time cards so one check covers the whole pattern; saving
                // starts only when every card that is not all-day has both times.
                val times = patternDaysListItems.flatMap { it.patternDayUiModel.availabilityTimesUiModels }
                if (!viewModel.timesAreEntered(times)) {
                    requireView().findViewById<View>(R.id.av_pattern_form_root)
                            .snackbarError(context.getString(R.string.availability_pattern_time_card_blank_times_warning))
                } else {
                    viewModel.savePatternChanges()
                }
            }
        }
        requireView().findViewById<View>(R.id.av_pattern_times_cancel_button).setOnClickListener { dismiss() }
        requireView().findViewById<View>(R.id.av_pattern_form_dismiss_button).setOnClickListener { dismiss() }
        requireView().findViewById<View>(R.id.av_pattern_cancel_button).setOnClickListener { dismiss() }

        // BUTTON_B means ongoing: the end date is hidden, all repeat buttons are enabled and the
        // first is selected. The other side shows the end date and limits repeats by the last
        // known duration.
        requireView().findViewById<Selector>(R.id.av_pattern_dates_type_selector).onItemSelected = {
            viewModel.updatePatternOngoing(it == Selector.SideSelected.BUTTON_B)
            if (it == Selector.SideSelected.BUTTON_B) {
                // Ongoing
                ongoing = true
                requireView().findViewById<View>(R.id.end_date_group).visibility = View.GONE
                enableRepeatOptionsForPatternOngoing()
                requireView().findViewById<FourOptionSelector>(R.id.av_pattern_repeats_selector)
                        .setOptionSelected(FourOptionSelector.ButtonSelected.BUTTON_1)
            } else {
                ongoing = false
                requireView().findViewById<View>(R.id.end_date_group).visibility = View.VISIBLE
                enablePatternRepeatsOptions(patternDuration)
            }
        }

        // Restores the selectors and title from an existing pattern; patternRepeats is used as an
        // index into FourOptionSelector.ButtonSelected, so it must stay within that enum's range.
        pattern?.let {
            if (it.patternOngoing) {
                ongoing = true
                requireView().findViewById<Selector>(R.id.av_pattern_dates_type_selector).setSelected(Selector.SideSelected.BUTTON_B)
                requireView().findViewById<View>(R.id.end_date_group).visibility = View.GONE
            }
            requireView().findViewById<FourOptionSelector>(R.id.av_pattern_repeats_selector)
                    .initialiseToButton(FourOptionSelector.ButtonSelected.values()[it.patternRepeats])
            setRepeatsMessage(PatternRepeatOptions.getOptionForButtonSelected(FourOptionSelector.ButtonSelected.values()[it.patternRepeats]))
            requireView().findViewById<EditText>(R.id.av_pattern_title_field).setText(it.patternTitle.capitalize())
        }

        // Assigned after the restore above, so restoring the initial button happens before this
        // listener is in place.
        requireView().findViewById<FourOptionSelector>(R.id.av_pattern_repeats_selector).onItemSelected = {
            viewModel.updatePatternRepeats(PatternRepeatOptions.getOptionForButtonSelected(it))
        }

        // Blank text is not forwarded, so clearing the field leaves the last non-blank title in
        // the view model.
        requireView().findViewById<EditText>(R.id.av_pattern_title_field).ourAddTextWatcher(onTextChanged = { s, _, _, _ ->
            if (!s.isNullOrBlank()) {
                viewModel.updateTitle(s.toString())
            }
        })

        requireView().findViewById<ScrollView>(R.id.av_pattern_details_scroll).isVerticalScrollBarEnabled = false

        // On key-up, back steps from the times page to details and dismisses from details;
        // returning true keeps the dialog's own back handling from running for that event.
        dialog?.setOnKeyListener { dialogInterface, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Back button pressed
                val currentPosition = requireView().findViewById<NonSwipeViewPager>(R.id.av_pattern_form_view_pager).currentItem
                if (currentPosition == FormPages.TIMES.ordinal) {
                    requireView().findViewById<NonSwipeViewPager>(R.id.av_pattern_form_view_pager).currentItem = FormPages.DETAILS.ordinal
                } else if (currentPosition == FormPages.DETAILS.ordinal) {
                    dialogInterface.dismiss()
                }
                true // Consumed the event
            } else {
                false
            }
        }
    }

    /**
     * Each emission re-initialises the view model's model, blank for a new pattern or built from
     * the passed pattern, then stores the week start for later date pickers.
     */
    private fun dependencyDataObserver() =
            androidx.lifecycle.Observer<AvailabilityPatternDependencyData> {
                pattern.let { p ->
                    if (p == null) {
                        viewModel.initialiseBlankPattern(it.currentUserId)
                    } else {
                        viewModel.initialiseExistingPattern(p)
                    }
                }
                weekStart = it.weekStartInt
            }

    /**
     * Errors coded -1 go to the shared global view model and close the dialog, while other errors
     * show a snackbar. Saved content fires the success callback and closes the dialog, and any
     * other content rebuilds the day cards and the date fields.
     */
    private fun availabilityPatternObserver() =
            androidx.lifecycle.Observer<ViewLce<ExtendedAvailabilityPatternUiModel>> {
                when (it) {
                    is ViewLce.Error -> {
                        removeLoading()
                        // -1 is the same value as the view model's
                        // BAD_CONNECTION_CAUSED_SETUP_FAILURE.
                        if (it.errorInt != -1) {
                            requireView().findViewById<View>(R.id.av_pattern_form_root).snackbarError(it.error)
                        } else {
                            globalEventsViewModel.showErrorMessage(it.error)
                            dismiss()
                        }
                    }
                    is ViewLce.Content -> {
                        removeLoading()
                        if (it.content.saveComplete) {
                            requestSuccess()
                            dismiss()
                        } else {
                            // Date listeners are rebound on every content so the picker opens on
                            // the latest start and end values.
                            setupDateListener(it.content)
                            // Clearing and re-adding rebuilds every day module from the current
                            // content and its callbacks, so no module keeps an older model.
                            patternDaysListItems.clear()
                            patternDaysListItems.addAll(it.content.patternDays.map { it1 -> AvailabilityPatternDayModule(it1, it.content.callbacks, childFragmentManager, { err -> showError(err) }) })
                            updateUi(it.content)
                        }
                    }
                    is ViewLce.Loading -> showLoading()
                }
            }

    internal fun showError(err: String) {
        requireView().findViewById<View>(R.id.av_pattern_form_root).snackbarError(err)
    }

    /**
     * Uses the nullable view, so an emission arriving when no view exists changes nothing.
     */
    private fun updateUi(patternModel: ExtendedAvailabilityPatternUiModel) {
        view?.findViewById<TextView>(R.id.av_pattern_start_date_field)
                ?.text = patternModel.startDateFieldString
        view?.findViewById<TextView>(R.id.av_pattern_end_date_field)
                ?.text = patternModel.endDateFieldString
    }

    /**
     * Adapter over the two pre-built pages. instantiateItem returns the same view each time and
     * adds it only if it has no parent, and destroyItem leaves pages in place, so the pager never
     * re-inflates or detaches either page.
     */
    private fun availabilityPatternViewPagerAdapter(): PagerAdapter = object : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
        override fun getCount() = FormPages.values().size
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = FormPages.getPageForPosition(position).let {
                return@let when (it) {
                    FormPages.DETAILS -> detailsView.root
                    FormPages.TIMES -> timesView
                }
            }
            if (view.parent == null) container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Pages stay in the container; nothing to remove
        }
    }

    /**
     * Sets the success callback and whether the form edits an existing pattern; call it before the
     * view is created so the title reflects the choice.
     */
    fun init(success: () -> Unit, editExisting: Boolean) {
        requestSuccess = success
        editingExistingPattern = editExisting
    }

    /**
     * Ongoing patterns allow every repeat option, whatever the dates.
     */
    private fun enableRepeatOptionsForPatternOngoing() {
        requireView().findViewById<FourOptionSelector>(R.id.av_pattern_repeats_selector).setAllEnabled()
        requireView().findViewById<TextView>(R.id.av_pattern_repeats_message).setText(R.string.av_pattern_repeats_ongoing)
        requireView().findViewById<FourOptionSelector>(R.id.av_pattern_repeats_selector).updateUi()
    }

    /**
     * Disables all repeat buttons, then re-enables by button id only those the duration allows and
     * refreshes the selector.
     */
    private fun enablePatternRepeatsOptions(patternDuration: Int) {
        val optionsAvailable = PatternRepeatOptions.getOptionsAvailableForPatternDuration(patternDuration)
        setRepeatsMessage(optionsAvailable)

        requireView().findViewById<FourOptionSelector>(R.id.av_pattern_repeats_selector).setAllDisabled()
        optionsAvailable.buttonsToEnable().forEach {
            requireView().findViewById<FourOptionSelector>(R.id.av_pattern_repeats_selector).findViewById<TextView>(it.buttonId).isEnabled = true
        }
        requireView().findViewById<FourOptionSelector>(R.id.av_pattern_repeats_selector).updateUi()
    }

    /**
     * The no-repeat message appears only for NO_REPEATS; every other option shows the
     * between-dates text.
     */
    private fun setRepeatsMessage(optionsAvailable: PatternRepeatOptions) {
        val messageRes = when (optionsAvailable) {
            PatternRepeatOptions.NO_REPEATS -> R.string.av_pattern_does_not_repeat_message
            else -> R.string.av_pattern_repeats_between_dates
        }
        requireView().findViewById<TextView>(R.id.av_pattern_repeats_message).text = getString(messageRes)
    }

    private fun setupDateListener(content: ExtendedAvailabilityPatternUiModel) {
        requireView().findViewById<View>(R.id.av_pattern_start_date_field)
                .setOnClickListener {
                    showDatePickerDialog(
                            DateSelected.START_DATE,
                            content.startYear,
                            content.startMonth - 1, // date picker months are zero-based
                            content.startDayOfMonth)
                }
        requireView().findViewById<View>(R.id.av_pattern_end_date_field)
                .setOnClickListener {
                    showDatePickerDialog(
                            DateSelected.END_DATE,
                            content.endYear,
                            content.endMonth - 1, // date picker months are zero-based
                            content.endDayOfMonth)
                }
    }

    /**
     * The picker's first day of week comes from the settings-derived weekStart, which is 0 until
     * dependency data arrives.
     */
    internal fun showDatePickerDialog(dateSelectorType: DateSelected, year: Int, month: Int, day: Int) {
        val datePickerDialog = DatePickerDialog.newInstance(
                onDateSelectedListener(dateSelectorType),
                year,
                month,
                day
        ).apply {
            setFirstDayOfWeek(weekStart)
        }
        datePickerDialog.show(childFragmentManager, "date_picker")
    }

    /**
     * The picker reports a zero-based month, which is passed unchanged to updateDates for the
     * clock service to convert.
     */
    private fun onDateSelectedListener(dateSelected: DateSelected) = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        viewModel.updateDates(dateSelected, year, month, dayOfMonth)
    }

    /**
     * Replaces only the success callback, leaving editingExistingPattern as it is.
     */
    fun setUpdateSuccessCallback(success: () -> Unit) {
        requestSuccess = success
    }

    /**
     * While loading, saving is disabled and a fade view and loader cover the form; removeLoading
     * reverses all three.
     */
    private fun showLoading() {
        requireView().findViewById<Button>(R.id.av_pattern_save_button).isEnabled = false
        requireView().findViewById<View>(R.id.av_pattern_loading_fade_view).visibility = View.VISIBLE
        requireView().findViewById<GarroToSecondaryLoader>(R.id.av_pattern_submission_loading_view).showLoading()
    }

    private fun removeLoading() {
        requireView().findViewById<Button>(R.id.av_pattern_save_button).isEnabled = true
        requireView().findViewById<View>(R.id.av_pattern_loading_fade_view).visibility = View.GONE
        requireView().findViewById<GarroToSecondaryLoader>(R.id.av_pattern_submission_loading_view).removeLoading()
    }

    /**
     * Detaching the adapters and dropping the fragment's references lets the destroyed view tree
     * be released while the fragment may live on.
     */
    override fun onDestroyView() {
        view?.findViewById<NonSwipeViewPager>(R.id.av_pattern_form_view_pager)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.av_pattern_days_recycler)?.adapter = null
        pagerAdapter = null
        patternDaysAdapter = null

        super.onDestroyView()
    }

    /**
     * Ordinals are the pager positions; getPageForPosition throws for any position other than 0 or
     * 1.
     */
    enum class FormPages {
        DETAILS,
        TIMES;

        companion object {
            fun getPageForPosition(position: Int) = values()[position]
        }
    }

    /**
     * Tells updateDates which stored date a picked value replaces.
     */
    enum class DateSelected {
        START_DATE, END_DATE
    }

}
