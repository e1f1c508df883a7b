/*
 * Feeds a paged list of rota days by asking the list builder for more whenever the list is empty
 * (ZERO) or reaches its front (FRONT) or end (END). Each request observes the builder's LiveData
 * once on the main thread. The page then goes to processDays on the IO scope, which gathers pages
 * in the shared ongoing list until enough days are shown or the blank page manager ends the data.
 * It then hands the batch to handleResponse and marks that direction LOADED. Front loads wait for
 * allowFrontLoad, setup and showBlankDays replace the blank page manager to restart end detection,
 * and cancel stops both scopes.
 */
package com.garroto.ui.rotas.myrotas.db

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
import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.myrotas.PageListState
import com.garroto.ui.rotas.myrotas.PageListState.LOADED
import com.garroto.ui.rotas.myrotas.PageListState.LOADING
import com.garroto.ui.rotas.myrotas.listbuilder.MyRotaBuiltList
import com.garroto.ui.rotas.myrotas.listbuilder.MyRotaListBuilder

import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Loads the days of my rota page by page from the list builder as the paged list reaches its ends,
 * and hands each finished batch to handleResponse, which writes it to the database.
 */
class GarroToMyRotaPagedListCallBacks(
    private val listBuilder: MyRotaListBuilder,
    private val settings: ServiceSettings,
    private val accountHasAttendance: Boolean,
    private val handleResponse: (List<MyRotaDayListItem>) -> Unit,
    private var isTheUserNotClockedIn: Boolean,
    private val user: ServiceUser,
    startDate: Long?
) : PagedList.BoundaryCallback<MyRotaDayListItem>(), MyRotaPagedListCallBacks {

    /**
     * Stays false until allowFrontLoad() is called; processDays clears it again when the front
     * runs out of data.
     */
    private var allowFrontLoad = false
    /**
     * Holds the last front day seen while front loads were held back, or the first day of the
     * latest batch. allowFrontLoad replays it, after checking that it has been set.
     */
    private lateinit var loadFrontItem: MyRotaDayListItem

    /**
     * Pages are processed on IO; the main scope exists because observeForever must run on the main
     * thread. Both are cancelled together in cancel().
     */
    private val scopeIO = CoroutineScope(Dispatchers.IO)
    private val scopeMain = CoroutineScope(Dispatchers.Main)

    private var showBlankDays = true
    private var initialLoadFromTimestamp: Long? = startDate
    private var blankPageManager = BlankPageManager()

    /**
     * Days gathered across pages until a batch is handed over. processDays also holds its lock for
     * the whole step.
     */
    private val ongoing = Collections.synchronizedList(mutableListOf<MyRotaDayListItem>())

    /**
     * LOADING while a request in that direction runs, LOADED once its batch is handed over. ZERO
     * requests report through networkStateAfter.
     */
    override var networkStateAfter = MutableLiveData(LOADED)
    override var networkStateBefore = MutableLiveData(LOADED)
    /**
     * The builder's error stream, passed through unchanged.
     */
    override var listError: LiveData<GarroToResponseException> = listBuilder.onError

    // runs the observer for the first value only, then removes it
    private fun <T> LiveData<T>.observeOnce(observer: Observer<T>) {
        // Without removing itself, each build's LiveData would keep feeding processDays on every
        // later change.
        observeForever(object : Observer<T> {
            override fun onChanged(value: T) {
                observer.onChanged(value)
                removeObserver(this)
            }
        })
    }

    /**
     * One observer serves every build, and each page leaves the main thread before it is
     * processed.
     */
    private val observeListCreation = Observer<MyRotaBuiltList> { list ->
        scopeIO.launch { processDays(list) }
    }

    /**
     * Pages are gathered until at least PAGE_SIZE days show (every day counts while blank days are
     * shown), or until the blank page manager ends the data in that direction; the outermost day
     * then carries the end-of-data marker.
     */
    internal fun processDays(page: MyRotaBuiltList) {
        synchronized(ongoing) {
            ongoing.addAll(page.list)
            // Keeps days in id order whatever order the pages came in. For example, [5, 6] plus a
            // front page [3, 4] gives [3, 4, 5, 6].
            ongoing.sortBy { it.id }
            if (ongoing.isNotEmpty()) loadFrontItem = ongoing.first()

            // The second argument is true only when blank days are hidden and this page shows
            // none.
            if (blankPageManager.checkEndOfData(page.position, !showBlankDays && page.list.none { it.showDay })) {
                if (ongoing.isNotEmpty()) {
                    if (page.position == FRONT) {
                        allowFrontLoad = false
                        // The front end marks the first day and the other directions mark the
                        // last. showDay makes the marker visible, and onItemAt…Loaded stop at
                        // endOfData.
                        ongoing[0] = ongoing[0].copy(showDay = true, endOfData = true)
                    } else {
                        ongoing[ongoing.size - 1] = ongoing[ongoing.size - 1].copy(showDay = true, endOfData = true)
                    }
                }
                finishPage(page.position)
            } else if (ongoing.count { showBlankDays || it.showDay } < PAGE_SIZE && ongoing.isNotEmpty()) {
                // While still short of PAGE_SIZE, the next request starts at the outermost
                // gathered day (its first id going FRONT, its last id otherwise), and the days
                // stay in ongoing.
                buildList(if (page.position == FRONT) ongoing.first().id else ongoing.last().id, page.position)
            } else {
                finishPage(page.position)
            }
        }
    }

    private fun finishPage(position: PagingPosition) {
        // toList makes a new list, so clearing ongoing leaves the handed batch intact.
        handleResponse(ongoing.toList())
        ongoing.clear()
        (if (position == FRONT) networkStateBefore else networkStateAfter).postValue(LOADED)
    }

    private fun buildList(startDate: Long?, pagingPosition: PagingPosition) {
        (if (pagingPosition == FRONT) networkStateBefore else networkStateAfter).postValue(LOADING)
        // observeForever must be called on the main thread
        scopeMain.launch {
            // initialLoadFromTimestamp goes with every build, not only the ZERO one.
            listBuilder.buildList(
                startDate, settings, accountHasAttendance, user, isTheUserNotClockedIn,
                pagingPosition, initialLoadFromTimestamp
            ).observeOnce(observeListCreation)
        }
    }

    override fun onZeroItemsLoaded() {
        // Does nothing once the manager has ended the ZERO load.
        if (!blankPageManager.finished(ZERO)) buildList(initialLoadFromTimestamp, ZERO)
    }

    override fun onItemAtFrontLoaded(itemAtFront: MyRotaDayListItem) {
        // Front loads run only after allowFrontLoad has been called.
        if (allowFrontLoad && !itemAtFront.endOfData && !blankPageManager.finished(FRONT)) {
            buildList(itemAtFront.id, FRONT)
        } else {
            // Remembered so a later allowFrontLoad can start the front load from it.
            loadFrontItem = itemAtFront
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: MyRotaDayListItem) {
        // End loads stop at a day marked endOfData or once the manager has ended END.
        if (!itemAtEnd.endOfData && !blankPageManager.finished(END)) buildList(itemAtEnd.id, END)
    }

    override fun allowFrontLoad() {
        // Before any day is known this does nothing, and the flag stays false.
        if (::loadFrontItem.isInitialized) {
            allowFrontLoad = true
            onItemAtFrontLoaded(loadFrontItem)
        }
    }

    override fun showBlankDays(show: Boolean) {
        // A fresh manager restarts end-of-data detection for the new filter.
        blankPageManager = BlankPageManager()
        // Does not reload; the new setting counts from the next processed page.
        showBlankDays = show
    }

    override fun setup(startDate: Long?) {
        // The next onZeroItemsLoaded starts from this timestamp with a fresh end-of-data state.
        blankPageManager = BlankPageManager()
        initialLoadFromTimestamp = startDate
    }

    override fun stopUserClockIn() {
        // Once false it stays false; only later builds see the change.
        isTheUserNotClockedIn = false
    }

    override fun cancel() {
        // Running jobs are cancelled, and neither scope can launch again afterwards, so this
        // object takes no further loads.
        scopeIO.cancel()
        scopeMain.cancel()
    }
}
