/*
 * Shows a bottom sheet where the user picks a colleague, and optionally one of that colleague's
 * shifts, to swap with the shift passed in, then sends the swap request. The shift read from the
 * arguments is stored on the view model, which then loads the candidate users. The observed show
 * state drives everything after that: the loading view, error snackbars, the user spinner, the
 * shift spinner and completion. Picking a user asks the view model for that user's shifts, and the
 * picked shift is written back to viewModel.shiftToSwapWithFullDetail, which the swap button's
 * makeSwapRequest call follows. Cancel and completion are passed to the parent fragment through
 * ShiftInfoInteraction.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garroto.R
import com.garroto.ui.customviews.shiftview.ShiftView
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.ShiftInfoInteraction
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.snackbarError
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyRotaRequestShiftSwap : Fragment() {
    val viewModel by viewModel<RequestShiftSwapViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.my_rota_request_shift_swap_bottom_sheet, container, false)
    }

    /**
     * Set in onAttach, so it is ready before onViewCreated wires up the cancel button and the
     * completion handling.
     */
    lateinit var shiftInfoInteraction: ShiftInfoInteraction

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast is made on the parent fragment, not on the context, even though the error
            // message names the context.
            shiftInfoInteraction = parentFragment as ShiftInfoInteraction
        } catch (e: ClassCastException) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shift must be stored in the arguments under key "0". If the bundle or the entry is
        // missing, this non-null cast throws.
        val shiftData = arguments?.getSerializable("0") as MyRotasListDayEvents.MyRotasShiftUI
        // Stored on the view model before any of the loads below are started.
        viewModel.shiftInfo = shiftData
        // With a location, the header uses the format string that combines location and date.
        // Without one, it shows the date alone.
        if (shiftData.shiftDetailUI.location != null) {
            requireView().findViewById<TextView>(R.id.my_rota_shift_info_location_header_date).text = getString(
                R.string.attendance_info_location_date_header,
                shiftData.shiftDetailUI.location,
                shiftData.shiftDetailUI.date
            )
        } else {
            requireView().findViewById<TextView>(R.id.my_rota_shift_info_location_header_date).text =
                shiftData.shiftDetailUI.date
        }

        requireView().findViewById<ShiftView>(R.id.my_rota_request_shift_view).setShift(shiftData.shiftDetailUI)


        requireView().findViewById<View>(R.id.my_rota_shift_swap_cancel).setOnClickListener(object : View.OnClickListener {
           override fun onClick(view: View) {
                shiftInfoInteraction.backStackLogic()
            }
        })

        // Starts a fresh user load every time the view is created. Results arrive only through the
        // show observer below.
        viewModel.getUsersToSwapShiftWith(
            shiftData.roleId,
            shiftData.locationId,
            shiftData.userId
        )

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed. Content types
        // not listed here are ignored.
        viewModel.show.observe(viewLifecycleOwner){state->
            if(state is ViewLce.Loading) {
                showDisplayAsLoading()
            }else if(state is ViewLce.Error){
                requireView().findViewById<View>(R.id.my_rota_swap_main).snackbarError(state.error).show()
            }
            else if(state is ViewLce.Content){
                if(state.content is RequestSwapUiModels.UsersToSwapWith){
                    updateUserDropDown(state.content.listOfUsers)
                }else if(state.content is RequestSwapUiModels.ShiftsUserCanSwapFor){
                    updateListOfShifts(state.content)
                }else if(state.content is RequestSwapUiModels.ShiftSwapComplete){
                    shiftInfoInteraction.refresh()
                }
            }
        }

        requireView().findViewById<View>(R.id.my_rota_request_shift_swap_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewModel.makeSwapRequest()
            }
        })
    }


    /**
     * Hides the "in return" section and shows the loader. updateUserDropDown hides the loader
     * again when the users arrive.
     */
    private fun showDisplayAsLoading() {
        requireView().findViewById<View>(R.id.my_rota_shift_swap_in_return).visibility = View.GONE
        requireView().findViewById<View>(R.id.my_rota_spinner_loader).visibility = View.VISIBLE

    }

    private fun updateListOfShifts(userAndShift: RequestSwapUiModels.ShiftsUserCanSwapFor) {
        // The swap button is enabled only after a selected user's shifts have loaded.
        requireView().findViewById<Button>(R.id.my_rota_request_shift_swap_btn).isEnabled = true
        requireView().findViewById<View>(R.id.my_rota_shift_swap_warning_txt).visibility = View.GONE
        // The list must have more than one entry. A size of 0 or 1 takes the else branch instead.
        if (userAndShift.listOfShifts.size > 1) {
            requireView().findViewById<View>(R.id.my_rota_shift_swap_in_return).visibility = View.VISIBLE
            val spinner = requireView().findViewById<Spinner>(R.id.my_rota_shifts_to_swap_with)

            spinner.adapter = SwapUserShiftsAvailableAdapter(requireContext(), userAndShift.listOfShifts)
            spinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The position indexes listOfShifts directly, so the adapter's order must
                    // match the list's order.
                    viewModel.shiftToSwapWithFullDetail = userAndShift.listOfShifts[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        } else {
            // The shift choice is cleared, so a request made now carries no shift. The warning
            // names the selected user's first name.
            viewModel.shiftToSwapWithFullDetail = null
            requireView().findViewById<View>(R.id.my_rota_shift_swap_in_return).visibility = View.GONE
            requireView().findViewById<View>(R.id.my_rota_shift_swap_warning_txt).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.my_rota_shift_swap_warning_txt).text =
                getString(R.string.my_rota_shift_swap_no_shifts_available, userAndShift.toSwapWithFirstName)
        }
    }

    private fun updateUserDropDown(content: List<UserToSwapWith>)  {
        requireView().findViewById<View>(R.id.my_rota_spinner_loader).visibility = View.GONE
        // The same threshold as for shifts applies: one user or none shows the "no one available"
        // warning and hides the swap button.
        if(content.size>1) {
            requireView().findViewById<View>(R.id.my_rota_request_shift_swap_btn).visibility = View.VISIBLE
            val spinner = requireView().findViewById<Spinner>(R.id.my_rota_users_to_swap_with)
            val adapter = SwapUsersAvailableAdapter(requireContext(), content)
            spinner.adapter = adapter
            spinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The entry at adapter.count is the initial placeholder, not a user
                    if (position != adapter.count) {
                        viewModel.getShiftsUserCouldSwapWith(
                            content[position].id,
                            content[position].firstName,
                            content[position].lastName
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            // Starts on the adapter.count entry, so onItemSelected fires with position ==
            // adapter.count and its guard skips loading any shifts until a real user is picked.
            spinner.setSelection(adapter.count)
        }else{
            requireView().findViewById<View>(R.id.my_rota_request_shift_swap_btn).visibility = View.GONE
            requireView().findViewById<View>(R.id.my_rota_shift_swap_warning_txt).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.my_rota_shift_swap_warning_txt).text =
                getString(R.string.my_rota_shift_swap_no_one_available)
        }

    }



}
