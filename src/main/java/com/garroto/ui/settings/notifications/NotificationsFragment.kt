/*
 * Bottom sheet that lists the user's notifications by following the view model's
 * loading/content/error stream. Loading shows the loader. Content hides it and appends rows to an
 * observable list that LastAdapter binds to the RecyclerView. Error hides the loader, passes the
 * message to the shared global-state model and closes the sheet. Tapping a row logs analytics and
 * asks the global-state model to navigate, except for NavToSettings rows; the sheet closes in both
 * cases.
 */
package com.garroto.ui.settings.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.nitrico.lastadapter.LastAdapter
import com.garroto.R
import com.garroto.SmallDataRepo
import com.garroto.globalstate.GlobalState
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.deeplinking.push.NotificationAnalytics
import com.garroto.utils.ViewLce
import com.garroto.utils.loadinguis.GarroToLoader
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NotificationsFragment : BaseBottomSheetDialogFragment() {

    /**
     * Shared with the hosting activity, so navigation requests and error messages reach global
     * state after this sheet is dismissed.
     */
    private val globalstateModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<GlobalStatesViewModel>()
    }

    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<NotificationsViewModel>()
    }
    private val smallDataRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<SmallDataRepo>() }
    /**
     * Backing list of the adapter; LastAdapter observes it, so adding models here updates the
     * RecyclerView without manual notify calls.
     */
    private val notificationsModules = ObservableArrayList<NotificationsModule>()
    private val notificationAnalytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<NotificationAnalytics>() }

    /**
     * Passed to notification analytics as the screen that the navigation came from.
     */
    private val TAG = "notificationsfragment"

    private lateinit var notificationsAdapter: LastAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.settings_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the view's lifecycle, so updates stop when the view is destroyed and are
        // not delivered to a stale view.
        viewModel.show.observe(viewLifecycleOwner) { lce ->
            when (lce) {
                is ViewLce.Content -> {
                    stopLoading()
                    view?.findViewById<GarroToLoader>(R.id.notifications_frag_loader)!!
                        .removeLoading()
                    populateUi(lce.content)
                }
                is ViewLce.Error -> {
                    stopLoading()
                    view?.findViewById<GarroToLoader>(R.id.notifications_frag_loader)!!
                        .removeLoading()
                    globalstateModel.showErrorMessage(lce.error)
                    // The sheet closes on error, so a failed load never leaves an empty list on
                    // screen.
                    dismiss()
                }
                is ViewLce.Loading -> view?.findViewById<GarroToLoader>(R.id.notifications_frag_loader)!!
                    .showLoading()
            }
        }

        view?.findViewById<RecyclerView>(R.id.notifications_frag_recycler)?.layoutManager =
            LinearLayoutManager(context)

        notificationsAdapter = LastAdapter(notificationsModules, 3)
            .map<NotificationsModule>(
                NotificationsModule.Companion.binding
                    .onClick {
                        // A tap on a row with no bound item or ui model is ignored, and the sheet
                        // stays open.
                        val item = it.binding.item ?: return@onClick
                        val model = item.uiModel ?: return@onClick
                        val destination = model.navDestination
                        // NavToSettings marks notifications that lack a type or link; tapping one
                        // only closes the sheet, with no analytics event and no navigation.
                        if (destination !is GlobalState.GlobalNavigationModel.NavToSettings) {
                            notificationAnalytics.navigateFromNotification(
                                TAG,
                                destination.toString()
                            )
                            globalstateModel.navigateToFeature(destination)
                        }
                        dismiss()
                    }
            )
            .into(view?.findViewById<View>(R.id.notifications_frag_recycler)!! as RecyclerView)

        view!!.findViewById<RecyclerView>(R.id.notifications_frag_recycler)!!.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
    }

    private fun populateUi(models: List<NotificationUiModel>) {
        // Appends to the bound list instead of replacing it, so rows from an earlier Content
        // delivery stay in place and the new ones follow them.
        notificationsModules += models.map { NotificationsModule(it) }
        // The counter uses the size of this delivery only; for example, a Content of 3 models
        // formats the string resource with 3.
        view?.findViewById<TextView>(R.id.notifications_frag_title)!!.text =
            getString(R.string.settings_root_notifications_counter, models.size)
        view?.findViewById<TextView>(R.id.notifications_frag_sub_title)!!.text =
            smallDataRepo.accountName
        // The empty-state view is visible only when this delivery has zero models, for example
        // after an empty Content.
        view?.findViewById<View>(R.id.notifications_frag_empty)!!.visibility =
            if (models.isNotEmpty()) View.GONE else View.VISIBLE
    }
}
