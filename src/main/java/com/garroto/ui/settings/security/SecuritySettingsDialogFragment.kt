/*
 * Bottom sheet that lists sessions from SecuritySettingsViewModel. The view model's show stream
 * drives the loading, content and error states. Each content emission replaces the list behind the
 * RecyclerView, and tapping a row asks for confirmation before deleteSession is called. The
 * inherited handleLoading flag separates the first load from later ones. The first load uses
 * startLoading and hides the list, while later loads use the secondary loader above the list
 * already shown.
 */
package com.garroto.ui.settings.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.DividerItemDecoration

import com.github.nitrico.lastadapter.LastAdapter
import com.garroto.R
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.utils.ViewLce
import com.garroto.utils.createDialog
import com.garroto.utils.extensions.android.snackbarError

import kotlinx.android.synthetic.main.settings_security_dialog_fragment.*

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SecuritySettingsDialogFragment : BaseBottomSheetDialogFragment() {
    /**
     * Because this is an ObservableArrayList, clear and addAll notify LastAdapter, so the rows
     * update without manual notify calls.
     */
    private val preferenceModules = ObservableArrayList<SecuritySettingsModule>()
    private val viewModel: SecuritySettingsViewModel by viewModel()
    /**
     * sharedViewModel is scoped to the activity, so an error handed over here can still be shown
     * after this sheet is dismissed.
     */
    private val globalState: GlobalStatesViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This is set before the first emission so the initial load uses the base-class loader.
        // hideLoading clears it once the first content arrives.
        handleLoading = true
        return inflater.inflate(R.layout.settings_security_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dividerItemDecoration =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // getDrawable can return null, and in that case the decoration keeps its default divider.
        requireContext().getDrawable(R.drawable.dividing_line)?.let { decoration ->
            dividerItemDecoration.setDrawable(decoration)
        }
        security_settings_recycler.apply {
            adapter = securityPreferencesAdapter()
            addItemDecoration(dividerItemDecoration)
        }
        viewModel.show.observe(viewLifecycleOwner) {
            when(it) {
                is ViewLce.Loading -> showLoading()
                is ViewLce.Content -> {
                    hideLoading()
                    // Only UiModels changes the list. Other content, such as CallCompleted, only
                    // hides the loader.
                    when(it.content) {
                        is SecuritySettingsLCEModels.UiModels -> addModules(it.content)
                        else -> Unit
                    }
                }
                is ViewLce.Error -> {
                    // The flag is still true only if no content has arrived yet. An error at that
                    // point closes the sheet and passes the message to the shared state, because
                    // there is no list worth keeping.
                    if (handleLoading) {
                        dismiss()
                        globalState.showErrorMessage(it.error)
                    } else {
                        hideLoading()
                        // If security_settings_root is null, no snackbar is shown.
                        security_settings_root?.snackbarError(it.error)
                    }
                }
            }
        }
        security_settings_cancel_button.setOnClickListener { dismiss() }
    }

    private fun showLoading() {
        if (handleLoading) {
            startLoading()
            security_settings_recycler.visibility = View.INVISIBLE
        } else {
            security_settings_secondary_loader.showLoading()
        }
    }

    private fun hideLoading() {
        if (handleLoading) {
            stopLoading()
            security_settings_recycler.visibility = View.VISIBLE
            // After this is cleared, later Loading emissions use the secondary loader and the list
            // stays visible.
            handleLoading = false
        } else {
            security_settings_secondary_loader.removeLoading()
        }
    }

    // 3 is the data-binding variable id the item layout binds to
    private fun securityPreferencesAdapter(): LastAdapter =
        LastAdapter(preferenceModules, 3)
            .map<SecuritySettingsModule>(
                SecuritySettingsModule.binding
            )

    private fun addModules(content: SecuritySettingsLCEModels.UiModels) {
        preferenceModules.apply {
            // Each emission replaces the whole list rather than merging, so a removed session
            // disappears from the rows.
            clear()
            addAll(content.preferenceUiModels.map {
                // The row callback receives its ui model and passes only its id on to the
                // confirmation dialog.
                SecuritySettingsModule(it) { securityUi ->
                    showDeleteRequestCheckDialog(securityUi.id)
                }
            })
        }
    }

    private fun showDeleteRequestCheckDialog(id: String) {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        val title = resources.getString(R.string.settings_security_session_cancellation_check_header)
        val message = resources.getString(R.string.settings_secuirty_session_cancellation_check_message)
        // deleteSession runs only from the positive action; the negative action does nothing.
        alertDialogBuilder.createDialog(
            title,
            message,
            positive = { viewModel.deleteSession(id) },
            negative = { }
        )
    }
}
