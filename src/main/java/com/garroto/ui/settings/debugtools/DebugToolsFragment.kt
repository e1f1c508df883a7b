/*
 * Runs a bottom sheet for the view-as debug mode: a switch turns the mode on, and two spinners
 * pick an account and then one of its users. The view model's show stream drives the sheet: an
 * enabled flag sets the switch and shows or hides the spinners, an account list fills the account
 * spinner, and an error appears as a snackbar. Picking an account fills the user spinner with that
 * account's userDetails. Save sends the choice to the shared GlobalStatesViewModel and then closes
 * the sheet.
 */
package com.garroto.ui.settings.debugtools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import com.garroto.R
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.snackbarError
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DebugToolsFragment: BaseBottomSheetDialogFragment() {
    private val viewModel: DebugToolsViewModel by viewModel()
    /**
     * Kept so that save can turn spinner positions back into models; it stays null until the first
     * account list arrives.
     */
    private var viewAsModels: List<DebugToolsModels.ViewAsModel>? = null

    private val globalNavigationModel: GlobalStatesViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.settings_debug_tools_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the sheet's view is destroyed, so
        // requireView in setState only runs while a view exists.
        viewModel.show.observe(viewLifecycleOwner, Observer { lce ->
            when {
                lce is ViewLce.Content ->
                    setState(lce.content)
                lce is ViewLce.Error ->
                    requireView().findViewById<View>(R.id.debug_tools_root)
                        .snackbarError(lce.error)
                        .show()
                lce is ViewLce.Loading -> {
                }
            }
        })

        requireView().findViewById<Button>(R.id.notification_settings_save).setOnClickListener {
            updateDebugToolingSettings()
        }

        // A click listener only fires on user taps, not when setState changes isChecked in code.
        // That is why setState calls setDropDownVisibilities itself.
        requireView().findViewById<View>(R.id.debug_tools_enable_view_as).setOnClickListener {
            setDropDownVisibilities(requireView().findViewById<SwitchCompat>(R.id.debug_tools_enable_view_as).isChecked)
        }
    }

    fun setDropDownVisibilities(viewASEnabled: Boolean) {
        // Both input groups are always shown or hidden together; the second line's inverted test
        // gives the same result as the first.
        requireView().findViewById<View>(R.id.debug_group_input_id).visibility = if (viewASEnabled) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.debug_group_input_user).visibility = if (!viewASEnabled) View.GONE else View.VISIBLE
    }

    private fun setState(content: DebugToolsModels) {

        if(content is DebugToolsModels.IsViewAsEnabled){
            val viewAs = requireView().findViewById<SwitchCompat>(R.id.debug_tools_enable_view_as)
            viewAs.isChecked = content.isViewAsEnabled
            setDropDownVisibilities(content.isViewAsEnabled)
        }else if(content is DebugToolsModels.ViewAsModels){
            showListOfAccount(content.viewAsModels)
        }
    }

    private fun showListOfAccount(viewAsModels: List<DebugToolsModels.ViewAsModel>) {

        this.viewAsModels = viewAsModels
        // Each new list gets a new adapter, which replaces the previous account entries.
        requireView().findViewById<Spinner>(R.id.debug_tools_input_account_id).adapter = DebugAccountListAdapter(requireContext(),  viewAsModels)

        requireView().findViewById<Spinner>(R.id.debug_tools_input_account_id).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // If the chosen account has no userDetails, the user spinner keeps whatever
                // adapter it had before.
                viewAsModels[position].userDetails?.let { details ->
                    requireView().findViewById<Spinner>(R.id.debug_tools_input_user_id).adapter = DebugUsersForAccountListAdapter(requireContext(), details)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun updateDebugToolingSettings() {
        // selectedItemPosition is -1 when a spinner has nothing selected. The selectedItem checks
        // below decide whether these indexes are used.
        val selectedAccountIndex: Int = requireView().findViewById<Spinner>(R.id.debug_tools_input_account_id).selectedItemPosition
        val selectedUserIndex: Int = requireView().findViewById<Spinner>(R.id.debug_tools_input_user_id).selectedItemPosition

        if(requireView().findViewById<SwitchCompat>(R.id.debug_tools_enable_view_as).isChecked ) {
            if (requireView().findViewById<Spinner>(R.id.debug_tools_input_account_id).selectedItem != null) {
                if(requireView().findViewById<Spinner>(R.id.debug_tools_input_user_id).selectedItem != null ) {
                    val enabled = requireView().findViewById<SwitchCompat>(R.id.debug_tools_enable_view_as).isChecked
                    // Account and user ids go out only when the switch is on and both spinners
                    // have a selection. For example, with account index 1 and user index 0,
                    // clientID comes from the second model and userId and userName from its first
                    // user.
                    globalNavigationModel.showAsViewASUser(
                        enabled,
                        viewAsModels?.get(selectedAccountIndex)?.clientID,
                        viewAsModels?.get(selectedAccountIndex)?.userDetails?.get(selectedUserIndex)?.userId,
                        viewAsModels?.get(selectedAccountIndex)?.userDetails?.get(selectedUserIndex)?.userName)
                }else{

                    // Here the switch is on but no user is selected, so only the enabled flag is
                    // sent.
                    globalNavigationModel.showAsViewASUser(view?.findViewById<SwitchCompat>(R.id.debug_tools_enable_view_as)?.isChecked!!)
                }
            }else
                globalNavigationModel.showAsViewASUser(view?.findViewById<SwitchCompat>(R.id.debug_tools_enable_view_as)?.isChecked!!)
        }else{
            // With the switch off, only the flag is sent, so no account or user is passed.
            globalNavigationModel.showAsViewASUser(view?.findViewById<SwitchCompat>(R.id.debug_tools_enable_view_as)?.isChecked!!)
        }
        // The sheet closes after every save path, whichever branch ran.
        dismiss()
    }
}
