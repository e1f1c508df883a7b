/*
 * Shows one leave request in a bottom sheet and lets the user cancel it while it is still pending.
 * onViewCreated reads the request from the "leaveRequestInfo" argument, fills the views from it
 * and styles the status label. For a REQUESTED status, the cancel button opens a confirmation
 * dialog whose positive action is makeCancelLeaveRequest. That lambda observes the view model's
 * show state and then writes the item id to cancelID. Content posts a success message to the
 * activity-shared state, calls the item's callback and dismisses the sheet; Error shows a snackbar
 * and re-enables the button.
 */
package com.garroto.ui.leave.leaverequestdetails

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.garroto.R
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.leave.LeaveStatusType
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels
import com.garroto.utils.ViewLce
import com.garroto.utils.createDialog
import com.garroto.utils.formattedLeaveDays
import com.garroto.utils.ourTintCompat
import com.garroto.utils.extensions.android.snackbarError
import com.garroto.utils.loadinguis.GarroToSecondaryLoader
import kotlinx.android.synthetic.main.fragment_leave_request_details.view.*
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LeaveRequestDetailsFragment : BaseBottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated. makeCancelLeaveRequest reads its id and callback, and it can only
     * be reached after that assignment, through the dialog.
     */
    private lateinit var itemInfo: MyLeaveListUiModels.LeaveRequestItemUiModel

    /**
     * getSharedViewModel returns the activity-scoped instance, so the success event posted just
     * before dismiss() reaches the activity and is not lost when this sheet goes away.
     */
    private val globalstateModel:GlobalStatesViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<GlobalStatesViewModel>()
    }

    /**
     * getViewModel scopes this instance to this fragment, so its show and cancelID state last only
     * as long as the sheet.
     */
    private val leaveRequestDetailsViewModel: LeaveRequestDetailsViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<LeaveRequestDetailsViewModel>()
    }

    // Observes the cancellation state, then asks the view model to cancel this request
    private val makeCancelLeaveRequest:() -> Unit = {
        leaveRequestDetailsViewModel.show.removeObservers(viewLifecycleOwner)
        // Each request starts from Loading, so a retry doesn't replay the last error.
        leaveRequestDetailsViewModel.show.value = ViewLce.Loading()
        leaveRequestDetailsViewModel.show.observe(viewLifecycleOwner, Observer { viewLce ->

            when (viewLce) {

                is ViewLce.Loading ->{
                    requireView().findViewById<GarroToSecondaryLoader>(R.id.leave_request_cancel_loader).showLoading()
                    // Disabling the button while loading stops a second tap from writing cancelID
                    // again before the first result arrives.
                    requireView().findViewById<Button>(R.id.leave_request_details_cancel_request).isEnabled=false
                }

                is ViewLce.Content ->{
                    requireView().findViewById<GarroToSecondaryLoader>(R.id.leave_request_cancel_loader).removeLoading()
                    globalstateModel.showSuccessEvent(resources.getString(R.string.leave_request_details_cancel_request_success))
                    // The callback runs before dismiss(), while the fragment is still attached and
                    // resources and requireView() still work.
                    itemInfo.leaveRequestDeleteSuccess.invoke()
                    this.dismiss()
                }

                is ViewLce.Error ->{
                    requireView().findViewById<GarroToSecondaryLoader>(R.id.leave_request_cancel_loader).removeLoading()
                    requireView().findViewById<View>(R.id.leave_request_details_root).snackbarError(viewLce.error).show()
                    // The button is re-enabled only on error, so the user can retry; a retry
                    // clears this error by setting show back to Loading first.
                    requireView().findViewById<Button>(R.id.leave_request_details_cancel_request).isEnabled=true
                }
            }

        })


        leaveRequestDetailsViewModel.cancelID.value = itemInfo.id
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_leave_request_details, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, the cast of null to a non-null type throws, so callers must
        // always supply this key.
        itemInfo = arguments?.getSerializable("leaveRequestInfo") as MyLeaveListUiModels.LeaveRequestItemUiModel

        requireView().leave_request_details_request_date.text = resources.getString(R.string.my_leave_requested_details_requested_date,itemInfo.leaveRequestDate)

        // mutate() gives this sheet its own drawable state, so tinting it does not recolor other
        // users of the same resource; parseColor throws if typeColor is not a valid color string.
        val drawable =  ContextCompat.getDrawable(requireContext(), R.drawable.leave_item_circle)?.mutate()
        drawable?.ourTintCompat(Color.parseColor(itemInfo.typeColor))
        requireView().leave_request_details_icon_circle.setImageDrawable(drawable)

        requireView().leave_request_details_leave_type.text =itemInfo.type
        requireView().leave_request_details_date.text= itemInfo.dateTitle
        requireView().leave_request_details_icon.setImageResource(itemInfo.typeIcon)

        requireView().leave_request_details_user_message.text = itemInfo.userMessage

        requireView().leave_request_details_admin_prompt.text= resources.getString(R.string.my_leave_admin_prompt,itemInfo.adminName)
        requireView().leave_request_details_admin_message.text = itemInfo.adminMessage

        requireView().leave_request_details_number_of_days.text = formattedLeaveDays(resources,itemInfo.totalDays,itemInfo.totalDaysHoliday,boldTotalDays = true)

        // These sections are only ever shown here, never hidden, so their default visibility comes
        // from the layout.
        if(itemInfo.userMessage != null) {
            requireView().leave_request_details_user_prompts.visibility = View.VISIBLE
        }
        if(itemInfo.adminMessage != null) {
            requireView().leave_request_details_admin_prompts.visibility = View.VISIBLE
        }
        // The divider is removed only when both messages are null; with either message present, it
        // stays.
        if(itemInfo.adminMessage == null && itemInfo.userMessage == null) {
            requireView().leave_request_details_breaker.visibility= View.GONE
        }

        requireView().leave_request_details_cancel_button.setOnClickListener {
            dismiss()
        }


        // Only REQUESTED attaches the cancel action. DENIED includes the admin name in the label,
        // and any other status leaves the label as the layout defines it.
        when (itemInfo.status) {

            LeaveStatusType.REQUESTED -> {
                requireView().leave_request_details_status.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.request_pending_grey))
                requireView().leave_request_details_status.text = resources.getString(R.string.leave_request_request_pending)
                requireView().leave_request_details_cancel_request_group.visibility = View.VISIBLE
                requireView().leave_request_details_cancel_request.setOnClickListener {
                        showCancelRequestCheckDialog()
                }
            }


            LeaveStatusType.DENIED -> {
                requireView().leave_request_details_status.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.request_declined_pink))
                requireView().leave_request_details_status.text = resources.getString(R.string.leave_request_request_denied, itemInfo.adminName)
            }

            else -> {}

        }

    }

    private fun showCancelRequestCheckDialog() {
        val builder = AlertDialog.Builder(requireContext())

        val title          = resources.getString(R.string.leave_request_details_cancel_request_check_header)
        val message        = resources.getString(R.string.leave_request_details_cancel_request_check_message)

        // The negative action does nothing; only the positive one starts the cancellation flow.
        builder.createDialog(header = title , message = message, positive = makeCancelLeaveRequest, negative = {} )
    }

}
