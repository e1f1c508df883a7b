/*
 * Shows a bottom sheet that confirms a clocking event. It reads a ClockInRequestUIModel from its
 * arguments, renders the shift details and a fixed map centred on the device, and submits the
 * request together with the last known location. A GarroToLocationService, bound to the fragment
 * lifecycle, calls back here with location updates, a missing permission or disabled location
 * settings. The view model's show LiveData then drives the loading, error and success states. On
 * success the sheet fires the callbacks set through setOnComplete and setOnCompleteWithShiftId and
 * then dismisses. The embedded MapView gets its lifecycle calls forwarded by hand.
 */
package com.garroto.ui.dashboard.newclockin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.garroto.R
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.dashboard.ClockInRequestUIModel
import com.garroto.ui.dashboard.DashboardAnalytics
import com.garroto.ui.dashboard.locationservice.LocationService
import com.garroto.ui.dashboard.locationservice.GarroToLocationService
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.snackbarError
import com.garroto.utils.loadinguis.GarroToSecondaryLoader
import com.garroto.utils.setColorOnSvg

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClockInFragment : BaseBottomSheetDialogFragment(), GarroToLocationService.View, OnMapReadyCallback {

    private val viewModel: ClockingViewModel by viewModel()
    /**
     * Optional callbacks the caller assigns through setOnComplete and setOnCompleteWithShiftId;
     * while null, success only dismisses the sheet.
     */
    private var requestSuccess: (() -> Unit)? = null
    private var requestSuccessWithShiftId: ((shiftId: Int) -> Unit)? = null
    private val statesViewModel: GlobalStatesViewModel by sharedViewModel()
    private val dashboardAnalytics: DashboardAnalytics by inject()
    /**
     * Assigned in onViewCreated and read later by onMapReady, the click handler and onDismiss, so
     * it must be set before any of those run.
     */
    private lateinit var clockInInfo: ClockInRequestUIModel
    private lateinit var locationService: LocationService
    private var map: GoogleMap? = null

    override fun getTheme(): Int = R.style.clock_in_request

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Created here, before onViewCreated, because renderToScreen and onMapReady both read from
        // it; its observer follows the fragment lifecycle rather than the view lifecycle.
        locationService = GarroToLocationService(requireContext(), this)
        lifecycle.addObserver(locationService.locationObserver())
        return inflater.inflate(R.layout.clock_in_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The DATA_TO_CLOCK_IN argument is required; a missing or different value makes the cast
        // below throw.
        val dataToClockIn = arguments?.getSerializable(DATA_TO_CLOCK_IN)
        clockInInfo = dataToClockIn as ClockInRequestUIModel
        dashboardAnalytics.showClocking(clockInInfo.shift?.shiftId,
                clockInInfo.clockingType)
        // The observer is registered before the button gets its click listener in renderToScreen,
        // so no submission can happen before outcomes are observed.
        observeClockInCompletion()
        renderToScreen()
        // The MapView needs onCreate forwarded before getMapAsync; onMapReady arrives later and
        // asynchronously.
        view.findViewById<MapView>(R.id.clock_in_map).apply {
            onCreate(savedInstanceState)
            getMapAsync(this@ClockInFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.clock_in_map)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<MapView>(R.id.clock_in_map)?.onPause()
    }

    override fun locationUpdated(location: Location) {
        moveMap(location)
    }

    override fun requiresLocationPermission() {
        // A missing permission stops the map, reports the error through the shared state view
        // model and closes the sheet.
        view?.findViewById<MapView>(R.id.clock_in_map)?.onStop()
        statesViewModel.showErrorMessage(getString(R.string.dashboard_location_permission_not_given))
        dismiss()
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(mapReady: GoogleMap) {
        // The map callback can arrive after the view is gone; in that case the map is not stored.
        if (view?.findViewById<View>(R.id.clock_in_map) == null) return
        map = mapReady
        // The blue location dot is shown, but the location button and all gestures are off, so the
        // map works as a static preview.
        map?.isMyLocationEnabled = true
        map?.uiSettings?.isMyLocationButtonEnabled = false
        map?.uiSettings?.setAllGesturesEnabled(false)
        // Bottom padding shifts the camera's centre above the sheet content, and the sheet is a
        // different height depending on whether a shift card is shown, so each case uses its own
        // padding dimension.
        if (clockInInfo.shift?.shiftId == null) {
            map?.setPadding(
                    0,
                    0,
                    0,
                    resources.getDimensionPixelOffset(R.dimen.clocking_map_padding_without_shift)
            )
        } else {
            map?.setPadding(
                    0,
                    0,
                    0,
                    resources.getDimensionPixelOffset(R.dimen.clocking_map_padding_with_shift)
            )
        }
        // Centres the camera on the last known fix; a null location leaves the camera where it is
        // until locationUpdated fires.
        moveMap(locationService.getLastKnownLocation())
    }

    override fun locationNotEnabled(exception: ResolvableApiException) {
        if (isAdded) {
            // The result comes back in onActivityResult under request code 12
            startIntentSenderForResult(
                    exception.resolution.intentSender,
                    REQUEST_ENABLE_LOCATION_SETTING,
                    null,
                    0,
                    0,
                    0,
                    null
            )
        }
    }

    /**
     * Does nothing if either the location or the map is null; DEFAULT_MAP_HEIGHT is passed as the
     * zoom level.
     */
    private fun moveMap(location: Location?) {
        location?.let {
            map?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            LatLng(it.latitude, it.longitude),
                            DEFAULT_MAP_HEIGHT
                    )
            )
        }
    }

    private fun observeClockInCompletion() {
        viewModel.show.observe(viewLifecycleOwner) { status ->
            when (status) {
                is ViewLce.Loading -> {
                    // Disabling the confirm button while loading stops repeated submissions; the
                    // Error branch turns it back on.
                    view?.findViewById<Button>(R.id.clock_in_confirm_btn)?.isEnabled = false
                    view?.findViewById<GarroToSecondaryLoader>(R.id.request_clockin_submit_loader)?.showLoading()
                }
                is ViewLce.Error -> {
                    view?.findViewById<Button>(R.id.clock_in_confirm_btn)?.isEnabled = true
                    view?.findViewById<GarroToSecondaryLoader>(R.id.request_clockin_submit_loader)?.removeLoading()
                    view
                            ?.findViewById<View>(R.id.clock_in_root)
                            ?.snackbarError(status.error)
                            ?.show()
                }
                is ViewLce.Content -> {
                    // The content is an optional string resource id for the success message.
                    status.content?.let {
                        statesViewModel.showSuccessEvent(resources.getString(it))
                    }
                    // Both callbacks can fire; the shift-id callback runs only when the shift has
                    // an id.
                    requestSuccess?.invoke()
                    clockInInfo.shift?.shiftId?.let { shiftId ->
                        requestSuccessWithShiftId?.invoke(shiftId)
                    }
                    dismiss()
                }
            }
        }
    }

    private fun renderToScreen() {
        val clockingButton = requireView().findViewById<Button>(R.id.clock_in_confirm_btn)
        // The button text and its background tint both come from the clocking type.
        clockingButton.text = resources.getString(clockInInfo.clockingType.getClockingEventText())
        ViewCompat.setBackgroundTintList(
                clockingButton,
                ColorStateList.valueOf(
                        ContextCompat.getColor(
                                requireContext(),
                                clockInInfo.clockingType.getBackgroundColor()
                        )
                )
        )

        // With no shift id, the bottom background is shrunk and the shift card is hidden.
        if (clockInInfo.shift?.shiftId == null) {
            val bottomBackgroundHeight =
                    resources.getDimensionPixelSize(R.dimen.dashboard_module_clock_in_no_shift_bottom_background_height)
            requireView().findViewById<View>(R.id.clock_in_bottom_background).apply {
                val layoutParams = layoutParams
                layoutParams.height = bottomBackgroundHeight
                setLayoutParams(layoutParams)
            }
            requireView().findViewById<View>(R.id.clock_in_cardview).isVisible = false
        } else {
            clockInInfo.shift?.let {
                if (it.shiftColor != null) {
                    val shiftColorBar =
                            requireView().findViewById<ImageView>(R.id.clock_in_shift_info_color_bar)
                    shiftColorBar.setColorOnSvg(it.shiftColor!!)
                }
                // The start and end times are lowercased before they are formatted into a single
                // time range.
                requireView().findViewById<TextView>(R.id.clock_in_shift_time).text =
                        resources.getString(
                                R.string.dashboard_start_finish_time,
                                it.startTime.toLowerCase(),
                                it.endTime?.toLowerCase()
                        )

                requireView().findViewById<TextView>(R.id.clock_in_info_job_name).text = it.roleName
                requireView()
                        .findViewById<TextView>(R.id.clock_in_info_job_location)
                        .text = it.locationName
                // The location line is hidden when the shift has no location name.
                if (it.locationName == null) {
                    requireView().findViewById<View>(R.id.clock_in_info_job_location).isVisible =
                            false
                }

                // The break icon and text are made visible only when formatBreakTime returns a
                // value.
                viewModel.formatBreakTime(it.breakTime)?.let { formattedTime ->
                    requireView().findViewById<View>(R.id.clock_in_break_icon).isVisible = true
                    requireView().findViewById<View>(R.id.clock_in_break_time).isVisible = true
                    requireView().findViewById<TextView>(R.id.clock_in_break_time).text =
                            formattedTime
                }
            }
        }

        clockingButton.setOnClickListener {
            // The location is read at click time rather than taken from the map.
            val location = locationService.getLastKnownLocation()

            // With no fix available, nothing is submitted: the user sees an error and the sheet
            // closes.
            if (location != null) {
                val accuracy = location.accuracy
                val coordinates = Pair(first = location.latitude, second = location.longitude)
                // Copies the request with the fix's accuracy and a (latitude, longitude) pair, and
                // hands it to the view model through shiftClockInUi.
                viewModel.shiftClockInUi.value = clockInInfo.copy(
                        accuracy = accuracy,
                        latLong = coordinates
                )
            } else {
                statesViewModel.showErrorMessage(
                        clockingButton.resources.getString(R.string.dashboard_clock_in_unable_to_get_location)
                )
                dismiss()
            }
        }

        requireView().findViewById<View>(R.id.clock_in_cancel_btn).setOnClickListener {
            dismiss()
        }

    }

    fun setOnComplete(success: () -> Unit) {
        requestSuccess = success
    }

    fun setOnCompleteWithShiftId(success: (shiftId: Int) -> Unit) {
        requestSuccessWithShiftId = success
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled settings dialog is handled, by reporting it and closing; other results
        // leave the sheet open.
        if (requestCode == REQUEST_ENABLE_LOCATION_SETTING && resultCode == Activity.RESULT_CANCELED) {
            statesViewModel.showErrorMessage(resources.getString(R.string.dashboard_location_settings_disabled))
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Re-enables the host activity view whose id the request carries, on every path that
        // dismisses the sheet.
        clockInInfo.viewIdToEnable?.let { vId ->
            activity?.findViewById<View>(vId)?.isEnabled = true
        }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        // Forwards destruction to the MapView and drops the GoogleMap reference so nothing holds
        // on to the destroyed view.
        view?.findViewById<MapView>(R.id.clock_in_map)?.onDestroy()
        map = null
        super.onDestroyView()
    }
}
