/*
 * A bottom sheet shows the notification preference rows and the shift reminder controls, and the
 * view model's Lce stream drives all of it. onViewCreated binds the recycler to an observable list
 * and routes each emitted state. Loading shows the spinner. Module lists are appended as rows.
 * Dependency state sets the prompt and reminder views and wires the save and drop-down buttons. A
 * completed update runs the host's callback and then closes the sheet. Errors close the sheet and
 * pass the message to the shared global state model.
 */
package com.garroto.ui.settings.notificationsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.github.nitrico.lastadapter.LastAdapter
import com.garroto.R
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.settings.notificationsettings.NotificationSettingsLCEModels.UiDependencies
import com.garroto.ui.settings.notificationsettings.NotificationSettingsLCEModels.UiModels
import com.garroto.utils.ViewLce

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * NotificationSettingsDialogFragment [View]
 *
 * displays options to modify notification settings.
 */
class NotificationSettingsDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * The NotificationSettingsViewModel [ViewModel]
     */
    internal val viewModel: NotificationSettingsViewModel by viewModel()

    /**
     * The shared GlobalStatesViewModel [ViewModel]
     */
    private val globalstateModel: GlobalStatesViewModel by sharedViewModel()

    /**
     * The adapter observes this list, so items added after binding appear as rows without any
     * manual refresh.
     */
    private val preferenceModules = ObservableArrayList<NotificationSettingsModule>()

    /**
     * Only updateSuccess reads this, so if the host never calls setOnSuccessCallback, a completed
     * save throws UninitializedPropertyAccessException.
     */
    private lateinit var onSuccess: () -> Unit

    /**
     * Each dependency emission sets this, and the reminder picker uses it as its preselected row,
     * so the picker cannot open before the first UiDependencies arrives.
     */
    private lateinit var currentReminderOption: ShiftReminderOptions

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        handleLoading = true
        return inflater.inflate(R.layout.notification_preferences_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.notification_settings_recycler)
            .adapter = notificationPreferencesAdapter()

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // handlers never touch a missing view.
        viewModel.show.observe(viewLifecycleOwner, {
            when (it) {
                is ViewLce.Loading -> startLoading()
                is ViewLce.Content<NotificationSettingsLCEModels> -> {
                    stopLoading()
                    // The when covers all three subclasses of the sealed class, so each content
                    // state has exactly one handler.
                    when (val content = it.content) {
                        is NotificationSettingsLCEModels.UiModels -> addModules(content)
                        is NotificationSettingsLCEModels.UiDependencies -> updateUiForDependencies(
                            content
                        )
                        is NotificationSettingsLCEModels.UpdateComplete -> updateSuccess()
                    }
                }
                is ViewLce.Error -> {
                    stopLoading()
                    dismiss()
                    globalstateModel.showErrorMessage(it.error)
                }
            }
        })

        view.findViewById<View>(R.id.notification_settings_cancel_button).setOnClickListener {
            dismiss()
        }
    }

    private fun updateUiForDependencies(content: UiDependencies) {
        val invalidPhoneNumberTextView =
            requireView().findViewById<TextView>(R.id.notification_settings_phone_invalid_prompt)
        // A value of zero means no resource, so the prompt keeps its current text while its
        // visibility below is still updated.
        if (content.phoneNumberPromptRes != 0) {
            invalidPhoneNumberTextView.setText(content.phoneNumberPromptRes)
        }
        invalidPhoneNumberTextView.visibility =
            if (content.displayPhoneNumberPrompt) View.VISIBLE else View.GONE

        requireView().findViewById<View>(R.id.notification_settings_shift_reminder_group).visibility =
            if (content.shiftRemindersEnabled) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(R.id.notification_settings_shift_reminder_drop_down).text =
            getString(
                content.shiftReminderOption.stringRes,
                content.shiftReminderOption.displayValue
            )

        currentReminderOption = content.shiftReminderOption

        // Every dependency emission reattaches these listeners and replaces the earlier ones, so
        // they always belong to the latest state.
        requireView().findViewById<View>(R.id.notification_settings_save).setOnClickListener {
            viewModel.saveChanges()
        }

        requireView().findViewById<View>(R.id.notification_settings_shift_reminder_drop_down)
            .setOnClickListener {
                displayShiftReminderDialog()
            }
    }

    private fun updateSuccess() {
        onSuccess()
        dismiss()
    }

    private fun addModules(content: UiModels) {
        // The new rows are added after any rows already shown, because nothing here clears the
        // list first.
        preferenceModules.addAll(content.preferenceUiModels.map { NotificationSettingsModule(it) })
    }

    /**
     * Every NotificationSettingsModule item uses the shared binding layout declared on that class.
     */
    private fun notificationPreferencesAdapter() =
        LastAdapter(preferenceModules, 3).map<NotificationSettingsModule>(
            NotificationSettingsModule.binding
        )

    internal fun displayShiftReminderDialog() {

        // The labels follow the enum's declaration order, so a row's index equals its ordinal. For
        // example, the second row gives index 1, and values()[1] maps it back to the same option.
        val options =
            ShiftReminderOptions.values().map { getString(it.stringRes, it.displayValue) }

        // The picker preselects the current option by its ordinal, and each selection goes
        // straight to the view model, which is expected to emit new dependencies that refresh the
        // drop-down text.
        MaterialDialog(requireContext()).title(R.string.notification_settings_shift_reminder_dialog_title)
            .message(R.string.notification_settings_shift_reminder_dialog_message).listItemsSingleChoice(
                items = options,
                initialSelection = currentReminderOption.ordinal
            ) { _, index, _ ->
                viewModel.updateShiftReminderOption(ShiftReminderOptions.values()[index])
            }.positiveButton(R.string.generic_dialog_positive)
            .negativeButton(R.string.generic_cancel_title).show()
    }

    /**
     * The host must call this before a save completes, and a later call replaces the earlier
     * callback.
     */
    fun setOnSuccessCallback(success: () -> Unit) {
        onSuccess = success
    }
}
