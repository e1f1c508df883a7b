/*
 * A bottom sheet with one switch that controls whether scheduled shifts appear in the time sheet
 * list. The caller passes in a shared MutableLiveData and a callback through
 * onShowScheduledShifts. The sheet shows the LiveData's current value, writes each toggle back to
 * it and then runs the callback, which redraws the list.
 */
package com.garroto.ui.timesheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData

import com.google.android.material.switchmaterial.SwitchMaterial
import com.garroto.R
import com.garroto.ui.base.BaseBottomSheetDialogFragment

class TimeSheetsPageFilterFragment : BaseBottomSheetDialogFragment() {

    /**
     * Both are set through onShowScheduledShifts before onViewCreated runs. A sheet rebuilt from
     * saved state has neither, so it only closes.
     */
    private lateinit var onShowScheduledChanged: () -> Unit
    private lateinit var showScheduled: MutableLiveData<Boolean>


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_timesheets_filters, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!::showScheduled.isInitialized) return dismiss()

        // The switch is set from the shared value before the listener is attached, so this first
        // sync does not write back or run the callback. If the value is null, the switch keeps its
        // layout default.
        showScheduled.value?.apply {
            requireView().findViewById<SwitchMaterial>(R.id.time_sheets_filters_scheduled_shifts)
                .isChecked = this
        }

        requireView().findViewById<View>(R.id.time_sheet_filter_cancel)
            .apply {
                setOnClickListener {
                    dismiss()
                }
            }

        requireView().findViewById<SwitchMaterial>(R.id.time_sheets_filters_scheduled_shifts)
            .apply {

                // Every toggle, including one back to the starting state, writes the value and
                // runs the callback.
                this.setOnCheckedChangeListener { buttonView, isChecked ->
                    showScheduled.value = isChecked
                    onShowScheduledChanged.invoke()
                }
            }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Must be called before the sheet is shown. onViewCreated checks only showScheduled, so both
     * values have to be set together here.
     */
    fun onShowScheduledShifts(showScheduled: MutableLiveData<Boolean>, onShowChanged: () -> Unit) {

        this.showScheduled = showScheduled
        onShowScheduledChanged = onShowChanged

    }
}
