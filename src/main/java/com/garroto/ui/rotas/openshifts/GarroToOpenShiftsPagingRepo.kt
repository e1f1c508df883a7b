/*
 * Keeps a database of open-shift days in step with the API and exposes it as a paged list. The
 * list is loaded through a boundary-callbacks object built from the API's settings, user and
 * locations. openShiftItemSetup must run first: it stores the start date, clears the table and
 * builds the paged LiveData, whose callbacks write fetched pages back through insertResultIntoDb.
 * The filter and delete methods each read the current unpaged rows once, rewrite their flags or
 * contents, and re-insert them on a background dispatcher so the paged source refreshes. The
 * repository shares initialDate and the lateinit callbacks field between its methods.
 */
package com.garroto.ui.rotas.openshifts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData

import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.rotas.myrotas.db.MyRotaDb
import com.garroto.ui.rotas.openshifts.listbuilder.OpenShiftsListBuilder
import com.garroto.ui.rotas.openshifts.listbuilder.OpenShiftsPagedListCallBacks
import com.garroto.ui.rotas.openshifts.listbuilder.GarroToOpenShiftsPagedListCallBacks
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.first
import com.snakydesign.livedataextensions.map
import com.snakydesign.livedataextensions.nonNull

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GarroToOpenShiftsPagingRepo(
    private val openShiftsApiService: OpenShiftsApiService,
    private val openShiftsDb: MyRotaDb,
    private val openShiftsListBuilder: OpenShiftsListBuilder
) :
    OpenShiftsPagingRepo {

    /**
     * Pages hold 14 rows and placeholders are disabled, so the list only contains rows already
     * loaded from the database.
     */
    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(14)
        .build()

    /**
     * Read only when the locations LiveData emits inside createListCallback, so openShiftItemSetup
     * must set it before that chain is observed for a new callbacks object to get the start date.
     */
    private var initialDate: Long? = null

    /**
     * Assigned only inside openShiftItemSetup's switchMap, which is why cancel checks
     * isInitialized.
     */
    private lateinit var openShiftsPagedCallBacks: OpenShiftsPagedListCallBacks

    /**
     * Nested switchMaps mean a new settings or user emission re-subscribes the inner sources and
     * builds a fresh callbacks object, paired with the latest locations.
     */
    private val createListCallback = openShiftsApiService.getSettings().ourSwitchMap { settings ->
        openShiftsApiService.getMe().ourSwitchMap { user ->
            openShiftsApiService.getLocations().ourMap { locations ->
                val createPagedBacks = GarroToOpenShiftsPagedListCallBacks(
                    settings,
                    user,
                    openShiftsListBuilder,
                    ::insertResultIntoDb,
                    initialDate
                )
                OpenShiftsLocationsAndPagedData(
                    locations, createPagedBacks
                )
            }
        }
    }

    /**
     * Passed as a function reference to the callbacks so each fetched page is written in one
     * transaction.
     */
    private fun insertResultIntoDb(data: List<RotasOpenShiftDayListItem>) {
        openShiftsDb.runInTransaction {
            insert(data)
        }
    }

    override fun filterLocationOnCurrentItems(
        locationId: Int,
        viewModelScope: CoroutineScope
    ):
            LiveData<OpenShiftUiModels.DbUpdateSuccess> {
        // first() takes a single emission, so re-inserting the filtered rows, which changes the
        // table, does not trigger filtering again.
        return getOpenShiftItems().first().map { daysList ->
            viewModelScope.launch {
                val newValuesOfItems = filterLocationOnItemList(locationId, daysList)
                updateListItems(newValuesOfItems)
            }
            // Emitted straight away, before the launched insert has finished.
            OpenShiftUiModels.DbUpdateSuccess
        }
    }

    private fun filterLocationOnItemList(location: Int, rotaItemsList: List<RotasOpenShiftDayListItem>): List<RotasOpenShiftDayListItem> {
        // The first day's load-previous flag is copied to every day, e.g. [true, false] becomes
        // [true, true]; an empty list gives false.
        val showPreviousButton =
            if (rotaItemsList.isEmpty()) false else rotaItemsList[0].showLoadPreviousButton
        return rotaItemsList.map { rotasOpenShiftDay ->
            val showDay = showLocation(location, rotasOpenShiftDay.openShiftUIModels) || rotasOpenShiftDay.endOfData
            rotasOpenShiftDay.copy(
                showDay = showDay,
                openShiftUIModels = rotasOpenShiftDay.openShiftUIModels.map { openShiftDayItems ->
                    if (openShiftDayItems is OpenShiftDayItems.RotasOpenShiftUiModel) {
                        // -1 means no location filter, so every shift is shown
                        val show = openShiftDayItems.locationId == location
                        if (location == -1) {
                            openShiftDayItems.show = true
                        } else {
                            openShiftDayItems.show = show
                        }
                    }
                    openShiftDayItems
                },
                showLoadPreviousButton = showPreviousButton
            )
        }
    }

    /**
     * With -1, a day counts if it has any shift model; otherwise only if a shift's locationId
     * matches, e.g. location 3 and shifts at 5 and 3 gives true.
     */
    private fun showLocation(location: Int, items: List<OpenShiftDayItems>): Boolean {
        if (location == -1) {
            items.filterIsInstance<OpenShiftDayItems.RotasOpenShiftUiModel>()
                .takeIf { it.any() }?.let {
                    return true
                }
        }
        items.takeIf { it.isNotEmpty() }?.forEach {
            if (it is OpenShiftDayItems.RotasOpenShiftUiModel && it.locationId == location) return true
        }
        return false
    }

    override fun filterBreakOnCurrentItems(
        show: Boolean,
        viewModelScope: CoroutineScope
    ): LiveData<Job> {
        // showBreaks ends up true only when breaks are requested and the shift has breaks; the
        // returned LiveData carries the launched Job.
        return getOpenShiftItems().first().map { it ->
            val mappedData = it.map {
                it.copy(
                    openShiftUIModels = it.openShiftUIModels.map {
                        if (it is OpenShiftDayItems.RotasOpenShiftUiModel) {
                            it.showBreaks = show && it.hasBreaks
                        }
                        it
                    }
                )
            }
            viewModelScope.launch {
                updateListItems(mappedData)
            }
        }
    }

    override fun clearOpenShiftsDb(): MutableLiveData<Int> {
        val liveData = MutableLiveData<Int>()
        // The DAO call runs on IO and its Int result is posted, because setValue is not allowed
        // off the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            liveData.postValue(openShiftsDb.openShiftsDao().nukeOpenShiftsTable())
        }
        return liveData
    }

    override fun allowFrontLoad() {
        // Does nothing until createListCallback has emitted once.
        createListCallback.value?.openShiftsPagedListCallBacks?.allowFrontLoad()
    }

    override fun getServiceOnError(): LiveData<GarroToResponseException> = openShiftsApiService.onError

    override fun getOpenShiftItems(): LiveData<List<RotasOpenShiftDayListItem>> =
        openShiftsDb.openShiftsDao().getOpenShiftsItemsNotPagedLiveData()

    override fun insert(posts: List<RotasOpenShiftDayListItem>) =
        openShiftsDb.openShiftsDao().insert(ArrayList(posts))


    override fun openShiftItemSetup(
        startDate: Long?,
        showEmptyDays: LiveData<Boolean>,
        viewModelScope: CoroutineScope
    ): LiveData<OpenShiftsListEvents> {
        initialDate = startDate
        // The steps run in order: set up the callbacks with the start date, then clear the table,
        // then build the paged list.
        val openShiftListener = createListCallback.ourSwitchMap { locsAndPaged ->
            openShiftsPagedCallBacks = locsAndPaged.openShiftsPagedListCallBacks
            openShiftsPagedCallBacks.setup(startDate)
            // The paged list is built only after the clear result arrives, so each setup starts
            // from an empty table.
            clearOpenShiftsDb().ourSwitchMap {
                // Each showEmptyDays change updates the callbacks and builds a new paged LiveData
                // from the query for that flag.
                showEmptyDays.ourMap { showEmptyDays ->
                    openShiftsPagedCallBacks.showBlankDays(showEmptyDays)
                    val data = OpenShiftsListEvents(
                        locsAndPaged.openShiftsPagedListCallBacks.networkStateAfter,
                        locsAndPaged.openShiftsPagedListCallBacks.networkStateBefore,
                        openShiftsDb.openShiftsDao().getOpenShiftItems(showEmptyDays).toLiveData(
                            pagedListConfig,
                            boundaryCallback = locsAndPaged.openShiftsPagedListCallBacks
                        ),
                        locsAndPaged.openShiftsPagedListCallBacks.listError,
                        locsAndPaged.locations
                    )
                    data
                }
            }
        }
        return openShiftListener
    }

    /**
     * Runs the insert on the Default dispatcher so the database write stays off the caller's
     * thread.
     */
    private suspend fun updateListItems(openShiftItems: List<RotasOpenShiftDayListItem>) =
        withContext(Dispatchers.Default) {
            insert(openShiftItems)
        }

    override fun getOpenShiftItem(key: Long) = openShiftsDb.openShiftsDao().getOpenShiftsItem(key)

    override fun cancel() {
        if (::openShiftsPagedCallBacks.isInitialized) {
            openShiftsPagedCallBacks.cancel()
        }
    }

    override fun deleteClaimedShift(
        itemKey: Long,
        shiftId: Int,
        viewModelScope: CoroutineScope
    ): LiveData<Job> {
        // nonNull().first() waits for the first non-null row, once; first { } throws
        // NoSuchElementException if no shift has that id.
        return getOpenShiftItem(itemKey).nonNull().first().ourMap { shift ->
            val list = shift.openShiftUIModels.toMutableList()
            val claimedItem =
                list.filterIsInstance<OpenShiftDayItems.RotasOpenShiftUiModel>()
                    .first { it.openShiftId == shiftId }
            list.remove(claimedItem)
            viewModelScope.launch {
                updateListItems(listOf(shift.copy(openShiftUIModels = list)))
            }
        }
    }
}
