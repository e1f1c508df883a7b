/*
 * Acts as the paging boundary callback for the open-shifts day list: each boundary event asks the
 * list builder for a page and observes its result once. Pages are merged on the IO scope into a
 * shared, date-sorted buffer. If too few visible days have arrived, another build is chained in
 * the same direction; otherwise the buffer is handed to handleResponse and cleared. Loading state
 * is posted separately for the front and the end. Front loading stays blocked until allowFrontLoad
 * is called.
 */
package com.garroto.ui.rotas.openshifts.listbuilder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList

import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.rotas.BlankPageManager
import com.garroto.ui.rotas.PagingPosition
import com.garroto.ui.rotas.PagingPosition.END
import com.garroto.ui.rotas.PagingPosition.FRONT
import com.garroto.ui.rotas.PagingPosition.ZERO
import com.garroto.ui.rotas.myrotas.PageListState
import com.garroto.ui.rotas.myrotas.PageListState.LOADED
import com.garroto.ui.rotas.myrotas.PageListState.LOADING
import com.garroto.ui.rotas.openshifts.RotasOpenShiftDayListItem

import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

private const val OPEN_SHIFTS_BLANK_LIMIT = 1

class GarroToOpenShiftsPagedListCallBacks(
    private val settings: ServiceSettings,
    private val userDetail: ServiceUser,
    private val listBuilder: OpenShiftsListBuilder,
    private val handleResponse: (List<RotasOpenShiftDayListItem>) -> Unit,
    startDate: Long?
) : PagedList.BoundaryCallback<RotasOpenShiftDayListItem>(), OpenShiftsPagedListCallBacks {

    /**
     * Set only by allowFrontLoad and cleared when the front runs out of data, so earlier days are
     * never loaded on first display.
     */
    private var allowFrontLoad = false
    /**
     * Holds the earliest known day, so that allowFrontLoad can resume front paging from it later.
     */
    private lateinit var loadFrontItem: RotasOpenShiftDayListItem

    private val scopeIO = CoroutineScope(Dispatchers.IO)
    private val scopeMain = CoroutineScope(Dispatchers.Main)

    private var showBlankDays = true
    private var initialLoadFromTimestamp: Long?
    private var blankPageManager = BlankPageManager(1)

    /**
     * Gathers days across chained builds until they are delivered; every read and write in
     * processDays holds its lock, because processDays runs on IO threads.
     */
    private val ongoing = Collections.synchronizedList(mutableListOf<RotasOpenShiftDayListItem>())

    override var networkStateAfter = MutableLiveData<PageListState>(LOADED)
    override var networkStateBefore = MutableLiveData<PageListState>(LOADED)
    override var listError: LiveData<GarroToResponseException> = listBuilder.onError

    // observe that only runs the observer once then removes the observer
    private fun <T> LiveData<T>.observeOnce(observer: Observer<T>) {
        // The wrapper removes itself after the first value, so each build triggers processDays
        // once.
        observeForever(object : Observer<T> {
            override fun onChanged(value: T) {
                observer.onChanged(value)
                removeObserver(this)
            }
        })
    }

    private val observeListCreation = Observer<OpenShiftsBuiltList> { list ->
        scopeIO.launch {
            processDays(list)
        }
    }

    init {
        initialLoadFromTimestamp = startDate
    }

    /**
     * Merges a page into the buffer and then takes one of three paths: end of data, chain another
     * build, or deliver the buffer.
     */
    internal fun processDays(page: OpenShiftsBuiltList) {
        synchronized(ongoing) {
            ongoing.addAll(page.list)

            ongoing.let {
                if(it.size > 1) {
                    // Keeps the buffer in date order, so that the first and last entries are the
                    // outermost days in each direction.
                    it.sortBy { item -> item.dateKey }
                }
                if(it.isNotEmpty()) {
                    loadFrontItem = it.first()
                }
            }

            // The page counts as blank when none of its days is shown; blankPageManager uses this
            // to decide whether data has run out.
            val allBlankDay = page.list.none { it.showDay }

            if (blankPageManager.checkEndOfData(page.position, allBlankDay)) {

                // mark the outermost day in the loading direction as the end of the data
                if (ongoing.isNotEmpty()) {
                    if (page.position == FRONT) {
                        allowFrontLoad = false
                        // The endOfData flag stops onItemAtFrontLoaded and onItemAtEndLoaded from
                        // requesting past this day.
                        ongoing[0] = ongoing[0].copy(showDay = true, endOfData = true)
                        networkStateBefore.postValue(LOADED)
                    } else {
                        ongoing[ongoing.size - 1] = ongoing[ongoing.size - 1].copy(showDay = true, endOfData = true)
                        networkStateAfter.postValue(LOADED)
                    }
                }

                handleResponse(ongoing)
                ongoing.clear()
            } else {
                // check that we have at least 14 shown days before attempting to finish off loading the
                // front or back if we are at the start / end of the list of days
                val loadedEnoughDays = ongoing.filter { it.showDay }.size >= 14

                // Chaining happens only while fewer than 14 days are shown. For example, 9 shown
                // days in the buffer leads to another build.
                val canResolve = !loadedEnoughDays && ongoing.isNotEmpty()

                if (canResolve) {
                    var nextTimestamp = 0L

                    if (page.position == FRONT) {
                        networkStateBefore.postValue(LOADING)
                        // Chaining continues from the outermost buffered day in the loading
                        // direction: the earliest for FRONT, the latest otherwise.
                        nextTimestamp = ongoing.first().dateKey
                    } else {
                        networkStateAfter.postValue(LOADING)
                        nextTimestamp = ongoing.last().dateKey
                    }
                    buildList(nextTimestamp, page.position)
                } else {
                    if (page.position == FRONT) {
                        networkStateBefore.postValue(LOADED)
                    } else {
                        networkStateAfter.postValue(LOADED)
                    }
                    // The buffer is delivered and cleared in the same locked block, so no page can
                    // be added between the two steps.
                    handleResponse(ongoing)
                    ongoing.clear()
                }
            }
        }
    }

    private fun isFrontItemInitialised() = ::loadFrontItem.isInitialized

    /**
     * Does nothing until some page or front callback has set loadFrontItem.
     */
    override fun allowFrontLoad() {
        if (isFrontItemInitialised()) {
            allowFrontLoad = true
            onItemAtFrontLoaded(loadFrontItem)
        }
    }

    override fun showBlankDays(show: Boolean) {
        // Starts blank-page tracking over for the new display mode.
        blankPageManager = BlankPageManager(1)
        showBlankDays = show
    }

    private fun buildList(startDate: Long, pagingPosition: PagingPosition) {
        scopeMain.launch {
            listBuilder.buildList(startDate, settings, userDetail, pagingPosition, initialLoadFromTimestamp, 30)
                .observeOnce(observeListCreation)
        }
    }

    /**
     * When blank-page tracking reports ZERO as finished, the current buffer is delivered without
     * being cleared.
     */
    override fun onZeroItemsLoaded() {
        if (!blankPageManager.finished(ZERO)) {
            networkStateAfter.value = LOADING
            scopeMain.launch {
                listBuilder.buildList(initialLoadFromTimestamp , settings, userDetail, ZERO, initialLoadFromTimestamp)
                    .observeOnce(observeListCreation)
            }
        } else {
            networkStateAfter.value = LOADED
            scopeIO.launch {
                handleResponse(ongoing)
            }
        }
    }

    override fun onItemAtFrontLoaded(itemAtFront: RotasOpenShiftDayListItem) {
        // Loads before this day only when front loading is allowed, the day is not marked as the
        // end of the data, and FRONT is not finished. Otherwise the day is remembered for a later
        // allowFrontLoad.
        if (allowFrontLoad && !itemAtFront.endOfData && !blankPageManager.finished(FRONT)) {
            networkStateBefore.value = LOADING
            scopeMain.launch {
                listBuilder.buildList(itemAtFront.dateKey, settings, userDetail, FRONT, initialLoadFromTimestamp)
                    .observeOnce(observeListCreation)
            }
        } else {
            loadFrontItem = itemAtFront
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: RotasOpenShiftDayListItem) {
        if (!itemAtEnd.endOfData) {
            if (!blankPageManager.finished(END)) {
                networkStateAfter.value = LOADING
                scopeMain.launch {
                    listBuilder.buildList(itemAtEnd.dateKey, settings, userDetail, END, initialLoadFromTimestamp)
                        .observeOnce(observeListCreation)
                }
            }
        }
    }

    /**
     * Resets blank-page tracking and the initial timestamp before a new paging run.
     */
    override fun setup(startDate: Long?) {
        blankPageManager = BlankPageManager(1)
        initialLoadFromTimestamp = startDate
    }

    override fun cancel() {
        // A cancelled scope starts no further coroutines, so this callback object cannot load
        // again after this call.
        scopeIO.cancel()
        scopeMain.cancel()
    }
}
