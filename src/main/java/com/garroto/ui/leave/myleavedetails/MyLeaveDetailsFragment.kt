/*
 * Shows the details of one leave request in a bottom sheet. onViewCreated reads a
 * LeaveListItemUiModel from the fragment arguments under "leaveInfo" and fills the icon, type,
 * dates, messages, day and hour totals and approval status from it. If that argument is missing or
 * of another type, nothing is bound and the layout keeps its inflated contents.
 */
package com.garroto.ui.leave.myleavedetails

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garroto.R
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels
import com.garroto.utils.formattedLeaveDays
import com.garroto.utils.ourTintCompat

class MyLeaveDetailsFragment : BaseBottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_my_leave_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A safe cast gives null for a missing or mismatched argument, so the let block is skipped
        // instead of throwing.
        val leaveInfo = (arguments?.getSerializable("leaveInfo") as? MyLeaveListUiModels.LeaveListItemUiModel)

        leaveInfo?.let {
            // Each lookup uses !!, so a missing view or id throws a NullPointerException.
            it.typeInfo.iconResource.run(getView()?.findViewById<ImageView>(R.id.my_leave_details_icon)!!::setImageResource)
            getView()?.findViewById<TextView>(R.id.my_leave_details_leave_type)!!.text = it.typeInfo.leaveName
            getView()?.findViewById<TextView>(R.id.my_leave_details_date)!!.text = it.dateTitle
            getView()?.findViewById<TextView>(R.id.my_leave_details_user_message)!!.text =  it.userMessage
            // The admin name is substituted into the prompt's format string.
            getView()?.findViewById<TextView>(R.id.my_leave_details_admin_prompt)!!.text = resources.getString(R.string.my_leave_admin_prompt,it.adminName)
            getView()?.findViewById<TextView>(R.id.my_leave_details_admin_message)!!.text = it.adminMessage
            (ContextCompat.getDrawable(requireContext(), R.drawable.leave_item_circle))?.mutate()?.also{ drawable -> drawable.ourTintCompat(Color.parseColor(it.typeInfo.leaveColour))}.apply(getView()?.findViewById<ImageView>(R.id.my_leave_details_icon_circle)!!::setImageDrawable)
            getView()?.findViewById<TextView>(R.id.my_leave_details_total_days)!!.text =  formattedLeaveDays( resources, it.totalDays,  it.totalDaysHoliday,true)

            // A message section is made visible only when its message is non-null.
            if(it.userMessage!=null) {
                getView()?.findViewById<View>(R.id.my_leave_user_prompts)!!.visibility=View.VISIBLE
            }
            if(it.adminMessage!=null){
                getView()?.findViewById<View>(R.id.my_leave_admin_prompts)!!.visibility=View.VISIBLE
            }
            // The breaker is hidden only when both messages are null, so it stays if either
            // section shows.
            if(it.adminMessage==null&&it.userMessage==null){
                getView()?.findViewById<View>(R.id.my_leave_details_breaker)!!.visibility=View.GONE
            }

            val hoursLeave = it.totalHoursHoliday
            // Null, zero or negative hours leave the hours view as inflated.
            if (hoursLeave!=null && hoursLeave>0) {
                getView()?.findViewById<View>(R.id.my_leave_details_total_hours)!!.visibility = View.VISIBLE
                getView()?.findViewById<TextView>(R.id.my_leave_details_total_hours)!!.text =
                    resources.getQuantityString(
                        R.plurals.total_number_of_hours_leave,
                        hoursLeave.toInt(),
                        hoursLeave.toString()
                    )
            }

            // approvalType is a string resource id, formatted with the admin name.
            getView()?.findViewById<TextView>(R.id.my_leave_details_status)!!.text = resources.getString(it.approvalType,it.adminName)
           getView()?.findViewById<View>(R.id.my_leave_cancel_button)!!.setOnClickListener(object : View.OnClickListener{
               override fun onClick(v: View?) {
                   this@MyLeaveDetailsFragment.dismiss()
               }
           })
        }

        // The base class's onViewCreated runs only after all binding above.
        super.onViewCreated(view, savedInstanceState)
    }

}
