/*
 * Shows a bottom sheet with up to four filter switches, each bound to a MutableLiveData passed in
 * through setFilterEvents. A switch row appears only when its LiveData was supplied. Flipping a
 * switch writes the new state straight into that LiveData, so the caller sees the change by
 * observing it. setFilterEvents must run before the view is created; otherwise onViewCreated
 * dismisses the sheet at once.
 */
package com.garroto.ui.rotas.allrotas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.google.android.material.switchmaterial.SwitchMaterial
import com.garroto.R
import com.garroto.ui.base.BaseBottomSheetDialogFragment

class FilterBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * A null field hides its switch row in onViewCreated, and that switch's listener then writes
     * nowhere. The four fields hold the caller's own LiveData objects, so writes here reach the
     * caller's observers.
     */
    private var showAvailability: MutableLiveData<Boolean>? = null
    private var showAvatar: MutableLiveData<Boolean>? = null
    private var showBreak: MutableLiveData<Boolean>? = null
    private var showEmptyDays: MutableLiveData<Boolean>? = null
    /**
     * Set only by setFilterEvents. A sheet rebuilt from saved state has none, so it only closes.
     */
    private lateinit var subHeader: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.filters_bottom_sheet, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning here skips all the view setup below, so no listeners are attached and no rows
        // are configured before the sheet closes.
        if (!::subHeader.isInitialized) return dismiss()
        requireView().findViewById<View>(R.id.filter_options_close_button).setOnClickListener { dismiss() }

        // Only supplied filters are shown: for example, passing only showBreak leaves just the
        // breaks row visible.
        requireView().findViewById<View>(R.id.filter_breaks).visibility = if(showBreak != null) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.filter_availability).visibility = if(showAvailability != null) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.filter_avatars).visibility = if(showAvatar != null) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.filter_empty_days).visibility = if(showEmptyDays != null) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(R.id.filter_options_sub_header).text = subHeader

        // Listeners are attached before the initial checked states are applied below. If applying
        // a stored value changes a switch, its listener fires and writes that same value back, so
        // observers receive it again.
        requireView().findViewById<SwitchMaterial>(R.id.filter_availability_switch)
            .setOnCheckedChangeListener { _, isChecked -> showAvailability?.value = isChecked }
        requireView().findViewById<SwitchMaterial>(R.id.filter_breaks_switch)
            .setOnCheckedChangeListener { _, isChecked -> showBreak?.value = isChecked }
        requireView().findViewById<SwitchMaterial>(R.id.filter_avatars_switch)
            .setOnCheckedChangeListener { _, isChecked -> showAvatar?.value = isChecked }
        requireView().findViewById<SwitchMaterial>(R.id.filter_empty_days_switch)
            .setOnCheckedChangeListener { _, isChecked -> showEmptyDays?.value = isChecked }

        // A switch is set only when its LiveData already holds a value; a LiveData with no value
        // leaves the switch at its layout default.
        showAvailability?.value?.let { requireView().findViewById<SwitchMaterial>(R.id.filter_availability_switch).isChecked = it }
        showBreak?.value?.let { requireView().findViewById<SwitchMaterial>(R.id.filter_breaks_switch).isChecked = it }
        showAvatar?.value?.let { requireView().findViewById<SwitchMaterial>(R.id.filter_avatars_switch).isChecked = it }
        showEmptyDays?.value?.let { requireView().findViewById<SwitchMaterial>(R.id.filter_empty_days_switch).isChecked = it }
    }

    /**
     * Keeps references to the given LiveData objects and the sub-header text. It is meant to be
     * called before the sheet is shown, because onViewCreated reads these fields and treats a
     * missing subHeader as a reason to close.
     */
    fun setFilterEvents(
        showAvailability: MutableLiveData<Boolean>? = null,
        showAvatar: MutableLiveData<Boolean>? = null,
        showBreak: MutableLiveData<Boolean>? = null,
        showEmptyDays: MutableLiveData<Boolean>? = null,
        subTitle: String
    ){
        this.showAvailability = showAvailability
        this.showAvatar = showAvatar
        this.showBreak = showBreak
        this.showEmptyDays = showEmptyDays
        subHeader = subTitle
    }
}
