/*
 * Shows a bottom sheet with two switches that read and write LiveData owned by the caller, so
 * flipping a switch reaches whoever observes that LiveData. The caller must hand over both objects
 * after construction and before the view is created. onViewCreated then copies their current
 * values into the switches before attaching the listeners that write changes back.
 */
package com.garroto.ui.rotas.openshifts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.google.android.material.switchmaterial.SwitchMaterial
import com.garroto.R
import com.garroto.ui.base.BaseBottomSheetDialogFragment

class OpenShiftsFilterFragment : BaseBottomSheetDialogFragment() {
    /**
     * Both are set through initBreaksSwitch and initEmptyDaysSwitch before the view is created. A
     * sheet rebuilt from saved state has neither, so it only closes.
     */
    private lateinit var showBreaks: MutableLiveData<Boolean>
    private lateinit var showEmptyDays: MutableLiveData<Boolean>

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.open_shifts_filter_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::showBreaks.isInitialized || !::showEmptyDays.isInitialized) return dismiss()

        view.findViewById<View>(R.id.open_shifts_filter_close).setOnClickListener {
            this.dismiss()
        }

       // isChecked is set before the listener below is attached, so the starting value is not
       // written back into the LiveData; a null value leaves the switch at its layout default.
       showBreaks.value?.let {
           view.findViewById<SwitchMaterial>(R.id.open_shifts_filters_breaks_switch).isChecked = it
       }

        // Every toggle is written straight into the caller's LiveData, so the change applies at
        // once with no confirm step and survives the sheet closing.
        view.findViewById<SwitchMaterial>(R.id.open_shifts_filters_breaks_switch)
                .setOnCheckedChangeListener { _, isChecked ->
                    showBreaks.value = isChecked
                }

        showEmptyDays.value?.let {
            view.findViewById<SwitchMaterial>(R.id.open_shifts_filter_empty_days_switch).isChecked = it
        }

        view.findViewById<SwitchMaterial>(R.id.open_shifts_filter_empty_days_switch)
            .setOnCheckedChangeListener { _, isChecked ->
                showEmptyDays.value = isChecked
            }
    }

    /**
     * Keeps the caller's own LiveData rather than a value, which is what lets switch changes reach
     * the caller's observers.
     */
    fun initBreaksSwitch(showBreak: MutableLiveData<Boolean>) {
        showBreaks = showBreak
    }

    fun initEmptyDaysSwitch(showEmpty: MutableLiveData<Boolean>) {
        showEmptyDays = showEmpty
    }
}
