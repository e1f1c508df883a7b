/*
 * Shows the request-unavailability form for one shift and sends the request through the view
 * model. The shift comes in through the fragment arguments and fills the shift view and the
 * header. Pressing the request button reads the typed message and hands it, with the shift id and
 * day key, to RequestUnavailabilityViewModel. Its show stream closes the form on success or shows
 * a snackbar on error. The parent fragment must implement ShiftInfoInteraction, because both
 * cancel and dismissal go through it.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.garroto.R
import com.garroto.ui.customviews.shiftview.ShiftView
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.ShiftInfoInteraction
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.snackbarError
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyRotaRequestUnavailability : Fragment() {

    /**
     * Set in onAttach from the parent fragment, so it is available before any click or observer
     * can use it.
     */
    lateinit var shiftInfoInteraction: ShiftInfoInteraction
    internal val viewModel: RequestUnavailabilityViewModel by viewModel()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.my_rota_request_unavailabiltiy_bottom_sheet, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // Only a ClassCastException is rewrapped here; if there is no parent fragment, the !!
            // throws a NullPointerException instead.
            shiftInfoInteraction = parentFragment!! as ShiftInfoInteraction
        } catch (e: ClassCastException) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The caller must store a MyRotasShiftUI under the key "0"; if the arguments are missing
        // or hold another type, the cast throws.
        val shift = arguments?.getSerializable(0.toString()) as MyRotasListDayEvents.MyRotasShiftUI

        requireView().findViewById<ShiftView>(R.id.my_rota_request_unavailability_shift_view)
            .setShift(shift.shiftDetailUI)

        // With a location, the header uses the format string with both location and date;
        // otherwise it shows the date alone.
        if (shift.shiftDetailUI.location != null)
            requireView().findViewById<TextView>(R.id.my_rota_shift_info_location_header_date).text =
                resources.getString(
                    R.string.attendance_info_location_date_header,
                    shift.shiftDetailUI.location, shift.shiftDetailUI.date
                )
        else
            requireView().findViewById<TextView>(R.id.my_rota_shift_info_location_header_date).text =
                shift.shiftDetailUI.date

        requireView().findViewById<View>(R.id.my_rota_shift_info_cancel).setOnClickListener {
            shiftInfoInteraction.backStackLogic()
        }

        requireView().findViewById<View>(R.id.my_rota_request_unavailability_btn)
            .setOnClickListener {
                // The message is read when the button is pressed, not when the view is created, so
                // it holds whatever the user has typed.
                viewModel.requestUnavailability(
                    shift.shiftId, requireView().findViewById<AppCompatEditText>(
                        R.id.my_rota_shift_message_cradle
                    ).text.toString(), shift.keyDayStartTimeStamp
                )
            }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; states other
        // than Content and Error are ignored.
        viewModel.show.observe(viewLifecycleOwner) {
            if (it is ViewLce.Content)
                shiftInfoInteraction.dismiss()
            else if (it is ViewLce.Error)
                requireView().findViewById<View>(R.id.my_rota_unavailable_main)
                    .snackbarError(it.error)
                    .show()
        }


    }
}
