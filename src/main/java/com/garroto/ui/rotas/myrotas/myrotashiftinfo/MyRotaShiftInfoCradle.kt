/*
 * Bottom sheet that shows one rota shift and hosts the screens reached from it. The shift comes in
 * serialized under argument key "0" and is handed to an info child in the my_rota_day_notes_main
 * container. Children call back through ShiftInfoInteraction. Request screens are added with the
 * REQUEST_UNAVAILABILITY tag, so back closes them before it closes the sheet. refresh() reloads
 * the day through the view model, and each non-null result replaces shiftInfo and re-adds the info
 * child.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.garroto.R
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.dashboard.ClockInRequestUIModel
import com.garroto.ui.rotas.myrotas.ListItemInteraction
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.MyRotaRequestShiftSwap
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability.MyRotaRequestUnavailability
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.shiftinfo.MyRotasShiftInfo
import com.garroto.utils.addChildFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Tag shared by the unavailability and shift swap child screens; backStackLogic compares the last
 * child's tag against it.
 */
const val REQUEST_UNAVAILABILITY = "requestUnavailability"
class MyRotaShiftInfoCradle : BaseBottomSheetDialogFragment(), ShiftInfoInteraction {
    private lateinit var shiftInfo: MyRotasListDayEvents.MyRotasShiftUI
    private val viewModel by viewModel <MyRotaShiftCradleViewModel>()
    private lateinit var itemInteraction: ListItemInteraction

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The safe call on dialog means no key listener is set if the dialog is null at this
        // point.
        allRotasEditBackPressEvent()
        return inflater.inflate(R.layout.my_rota_shift_info_cradle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Key "0" is the same key this class uses when passing the shift on to its children.
        shiftInfo = arguments?.getSerializable("0") as MyRotasListDayEvents.MyRotasShiftUI
        if (arguments != null) {
            showInfo()
        }
        // Fires after refresh() posts a key; a null result (no shift that day) keeps the current
        // shiftInfo.
        viewModel.update.observe(viewLifecycleOwner) {
            if (it != null) {
                shiftInfo = it
                showInfo()
            }
        }
    }

    private fun allRotasEditBackPressEvent() {
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Reacting only to ACTION_UP makes one key press run backStackLogic once, and
                // returning true consumes it.
                backStackLogic()
                true
            } else {
                false
            }
        }
    }

    private fun showInfo() {
        val myRotasShiftInfo = MyRotasShiftInfo()
        val bundle = Bundle()
        bundle.putSerializable("0", shiftInfo)
        myRotasShiftInfo.arguments = bundle
        addChildFragment(myRotasShiftInfo, (view?.findViewById<LinearLayout>(R.id.my_rota_day_notes_main) as LinearLayout).id)
    }

    fun closeDialog(){
        dismissAllowingStateLoss()
    }

    override fun backStackLogic() {
        val fragmentList: List<Fragment> = childFragmentManager.fragments
        if (REQUEST_UNAVAILABILITY == fragmentList.last().tag) {
            childFragmentManager.popBackStack()
        } else {
            dismiss()
        }
    }

    /**
     * Must be called before showInAllRotas or clockIn, which read this lateinit field.
     */
    fun setItemInteraction(itemInteraction: ListItemInteraction){
        this.itemInteraction = itemInteraction
    }

    override fun showInAllRotas(theDate: Long) {
        // The sheet closes first, then the action is forwarded to the list.
        dismiss()
        itemInteraction.showInAllRotas(theDate)
    }

    override fun clockIn(clockInRequest: ClockInRequestUIModel) {
        dismiss()
        itemInteraction.clockIn(clockInRequest)
    }

    override fun requestUnavailability() {
        val myRotaRequestUnavailability = MyRotaRequestUnavailability()
        val bundle = Bundle()
        bundle.putSerializable("0", shiftInfo)
        myRotaRequestUnavailability.arguments = bundle
        addChildFragment(myRotaRequestUnavailability, (view?.findViewById<LinearLayout>(R.id.my_rota_day_notes_main) as LinearLayout).id, REQUEST_UNAVAILABILITY)
    }

    override fun requestShiftSwap() {
        val myRotaRequestShiftSwap = MyRotaRequestShiftSwap()
        val bundle = Bundle()
        bundle.putSerializable("0", shiftInfo)
        myRotaRequestShiftSwap.arguments = bundle
        // Shares the REQUEST_UNAVAILABILITY tag, so back pops this screen instead of dismissing
        // the sheet.
        addChildFragment(myRotaRequestShiftSwap,
            (view?.findViewById<LinearLayout>(R.id.my_rota_day_notes_main) as LinearLayout).id, REQUEST_UNAVAILABILITY)
    }

    override fun refresh() {
        // The day's start timestamp serves as the database key for reloading.
        viewModel.refreshData(shiftInfo.keyDayStartTimeStamp)
    }
}
