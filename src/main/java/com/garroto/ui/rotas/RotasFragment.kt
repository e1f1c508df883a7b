/*
 * Hosts a tabbed pager of rota screens whose tab set comes from RotasViewModel. Each content
 * emission rebuilds the tab list, binds it to the pager and tab bar, then applies any navigation
 * request held in the arguments to pick a tab. pageList is the shared state: the options menu,
 * global navigation and the pager adapter all find tabs by their index in it. A shared filtering
 * view model also drives a location-picker dialog.
 */
package com.garroto.ui.rotas

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.garroto.R
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseFeatureFragment
import com.garroto.ui.customviews.NonSwipeViewPager
import com.garroto.ui.filtering.FilteringViewModel
import com.garroto.ui.rotas.allrotas.AllRotasFragment
import com.garroto.ui.rotas.availability.AvailabilityFragment
import com.garroto.ui.rotas.myrotas.MyRotaFragment
import com.garroto.ui.rotas.openshifts.OpenShiftsFragment
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.dialogFromStringList
import com.garroto.utils.livedata.nonNull
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val ROTAS_TAG = "rotas_tag"

class RotasFragment : Fragment(), BaseFeatureFragment {
    private val viewModel: RotasViewModel by viewModel()
    private val globalStates: GlobalStatesViewModel by sharedViewModel()
    internal val filteringViewModel: FilteringViewModel by sharedViewModel()
    override val featureTag: String = ROTAS_TAG
    /**
     * Tabs in display order, rebuilt on each content emission; indexOf gives -1 for a tab that is
     * not shown.
     */
    private val pageList: MutableList<RotasTab> = mutableListOf()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_rotas, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.run {
            findViewById<Toolbar>(R.id.toolbar)?.apply {
                title = requireContext().getString(R.string.rotas)
                setTitleTextAppearance(requireContext(), R.style.primary_toolbar_style)
            }
        }
        viewModel.show.observe(viewLifecycleOwner, rotasParentObserver())
        setHasOptionsMenu(true)
        filteringViewModel.locationListShow.nonNull().observe(viewLifecycleOwner, filterLocationList())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_rotas, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val menuItem = menu.findItem(R.id.rotas_new_item)
        val viewPager = view?.findViewById<NonSwipeViewPager>(R.id.rotas_view_pager)
        // The new item shows only on the availability tab. If that tab is absent, or tabs are not
        // built yet, indexOf gives -1, which no page index equals, so the item stays hidden.
        menuItem.isVisible = viewPager!!.currentItem == pageList.indexOf(RotasTab.AVAILABILITY)
    }

    /**
     * Applies the arguments at once, and tabLayoutSetup reads them again once tabs exist, so a
     * request that arrives before content still takes effect.
     */
    fun setWithArguments(createBundle: Bundle?) {
        this.arguments = createBundle
        checkGlobalNav()
    }

    private fun checkGlobalNav() {
        // Only RotaFeatures payloads under this key are acted on; anything else casts to null and
        // leaves the current page alone.
        val navigationMessage: GlobalPayLoad.RotaFeatures? =
                arguments?.getSerializable("from_global_navigation") as? GlobalPayLoad.RotaFeatures

        // Indices come from pageList, so a requested tab that is not shown yields -1.
        navigationMessage?.let {
            if (navigationMessage is GlobalPayLoad.RotaFeatures.AllRotas)
                view?.findViewById<NonSwipeViewPager>(R.id.rotas_view_pager)!!.currentItem =
                        pageList.indexOf(RotasTab.ALL_ROTAS)
            else if (navigationMessage is GlobalPayLoad.RotaFeatures.OpenShifts)
                view?.findViewById<NonSwipeViewPager>(R.id.rotas_view_pager)!!.currentItem =
                        pageList.indexOf(RotasTab.OPEN_SHIFTS)
            else if (navigationMessage is GlobalPayLoad.RotaFeatures.MyRotas)
                view?.findViewById<NonSwipeViewPager>(R.id.rotas_view_pager)!!.currentItem =
                        pageList.indexOf(RotasTab.MY_ROTA)
        }
    }

    private fun filterLocationList(): Observer<List<String>> {
        return Observer {
            val context = requireContext()
            // Each non-null list opens a picker, and the filtering view model gets the chosen
            // position, not the string.
            it.dialogFromStringList(context) { dialog, index ->
                filteringViewModel.setFilterLocation(index)
                dialog.dismiss()
            }
        }
    }

    private fun rotasParentObserver(): Observer<ViewLce<RotasTabsUiModel>> {
        return Observer {
            // Loading and other states are ignored; only content rebuilds tabs, and errors go to
            // the app-wide error display.
            when (it) {
                is ViewLce.Content -> tabLayoutSetup(it.content)
                is ViewLce.Error -> {
                    globalStates.showErrorMessage(it.error)
                }
                else -> Unit
            }
        }
    }

    private fun tabLayoutSetup(content: RotasTabsUiModel) {
        // Clearing first stops repeated emissions from duplicating tabs. The order is fixed with
        // my rota first: all three flags true gives MY_ROTA, ALL_ROTAS, OPEN_SHIFTS, AVAILABILITY.
        pageList.clear()
        pageList.add(RotasTab.MY_ROTA)
        if (content.showAllRotas)
            pageList.add(RotasTab.ALL_ROTAS)
        if (content.showOpenShifts)
            pageList.add(RotasTab.OPEN_SHIFTS)
        if (content.showAvailability)
            pageList.add(RotasTab.AVAILABILITY)

        view?.findViewById<TabLayout>(R.id.rotas_tab_layout)!!.apply {
            setupWithViewPager(view?.findViewById(R.id.rotas_view_pager))
        }

        view?.findViewById<View>(R.id.rotas_tab_layout)!!.apply {
            // With only my rota present, the tab bar is hidden.
            visibility = if (pageList.size > 1) View.VISIBLE else View.GONE
        }

        view?.findViewById<NonSwipeViewPager>(R.id.rotas_view_pager)!!.apply {
            // Keeps every page alive; four tabs give a limit of three.
            offscreenPageLimit = pageList.size - 1
            adapter = RotasPagerAdapter(requireContext(), childFragmentManager, pageList)
        }

        // Runs after the adapter is set, so the chosen index refers to the new tab list.
        checkGlobalNav()
    }

    /**
     * Only the page on screen reaches resumed; the others stay started.
     */
    class RotasPagerAdapter constructor(
            private val context: Context,
            fragManager: FragmentManager,
            private val listOfTabs: List<RotasTab>
    ) : FragmentPagerAdapter(fragManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return when (listOfTabs[position]) {
                RotasTab.MY_ROTA -> MyRotaFragment()
                RotasTab.ALL_ROTAS -> AllRotasFragment()
                RotasTab.OPEN_SHIFTS -> OpenShiftsFragment()
                RotasTab.AVAILABILITY -> AvailabilityFragment()
            }
        }

        override fun getCount(): Int = listOfTabs.size

        /**
         * Ids follow the tab kind, not the position, so a cached fragment is not reused for
         * another tab when the set changes. For example, OPEN_SHIFTS at position 1 gets id 2.
         */
        override fun getItemId(position: Int): Long = listOfTabs[position].ordinal.toLong()

        override fun getPageTitle(position: Int): CharSequence?
                = context.getString(listOfTabs[position].title)

    }
}
