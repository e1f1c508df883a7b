/*
 * Keeps the rota days in the Room-backed MyRotaDb and rewrites those day items as the user filters
 * by location, clocks in, requests shift swaps or replies to them. Setup chains the API's settings
 * and account LiveData into a paged-list callback, then clears the table, then hands off to
 * ShowEmptyDaysMapper. The callback is stored in pagedListCallBackGarroTo, which cancel and the
 * clock-in updater use later. Most edits read the current unpaged list or a single day once with
 * first(), build changed copies and insert them back from a coroutine, and the DAO's LiveData then
 * carries the change to observers.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import com.garroto.SmallDataRepo
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.rotas.myrotas.MyRotaApiService
import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.myrotas.MyRotaUIModels
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail
import com.garroto.ui.rotas.myrotas.ShiftSwap
import com.garroto.ui.rotas.myrotas.ShiftSwapType
import com.garroto.ui.rotas.myrotas.listbuilder.MyRotaListBuilder
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.RequestShiftSwapViewModel
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.UserToSwapWith
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability.RequestUnavailabilityViewModel
import com.garroto.ui.rotas.replytoswap.ReplyShiftSwapViewModel
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.first
import com.snakydesign.livedataextensions.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val NO_DAY_NOTES = 0
/**
 * Number of day items per page in pagedListConfig.
 */
const val PAGE_SIZE = 14

class GarroToMyRotaDbRepo(
    internal val db: MyRotaDb,
    private val smallDataRepo: SmallDataRepo,
    internal val myRotaListBuilder: MyRotaListBuilder,
    internal val myRotaApiService: MyRotaApiService
) : DbMyRotaRepo {

    /**
     * Errors come straight from the API service's LiveData; the repo adds none of its own.
     */
    override val serviceOnError: LiveData<GarroToResponseException> get() = myRotaApiService.onError

    /**
     * Assigned only inside myRotaItemsSetup when createListCallback emits. myRotaItemsSetup must
     * have emitted before updateUserClockedIn meets a matching shift, because
     * UserClockedInListUpdater reads this without an initialization check.
     */
    internal lateinit var pagedListCallBackGarroTo: MyRotaPagedListCallBacks

    /**
     * With placeholders off, the paged list holds only the items that have been loaded, PAGE_SIZE
     * at a time.
     */
    internal val pagedListConfig = PagedList.Config.Builder().apply {
        setEnablePlaceholders(false)
        setPageSize(PAGE_SIZE)
    }.build()

    /**
     * Every write path in this class ends here, and it runs on whatever thread the caller is on.
     */
    override fun insert(posts: List<MyRotaDayListItem>) = db.myRotaDao().insert(ArrayList(posts))

    override val rotaItemsNotPagedLiveData get() = db.myRotaDao().entireRotaListAsLiveData

    override fun getRotaItem(key: Long) = db.myRotaDao().getRotaItem(key)

    /**
     * The result emits only after settings, account, the list callback and the table clear have
     * each emitted in turn. Each new settings or account value switches to a fresh chain and
     * replaces the stored callback.
     */
    override fun myRotaItemsSetup(
        startDate: Long?,
        showEmptyDays: LiveData<Boolean>,
        viewModelScope: CoroutineScope
    ) = createListCallback.ourSwitchMap { locsAndPaged ->
        pagedListCallBackGarroTo = locsAndPaged.myRotaPagedListCallBacks
        // Setup runs before the clear, so the callback already has its start position (possibly
        // null) when the mapper receives it.
        pagedListCallBackGarroTo.setup(startDate)

        // The chain waits for clearDb to post the deleted row count, so the paged list starts from
        // an empty table.
        clearDb().ourSwitchMap { ShowEmptyDaysMapper(showEmptyDays, this, locsAndPaged)(it) }
    }

    /**
     * Returns an empty LiveData at once. ClearDbTask runs on the IO dispatcher in GlobalScope, so
     * it is not cancelled with any view model, and it fills that LiveData when it finishes.
     */
    override fun clearDb() = MutableLiveData<Int>().also {
        GlobalScope.launch(Dispatchers.IO) {
            ClearDbTask(it, this@GarroToMyRotaDbRepo)()
        }
    }

    /**
     * Built when the repo is constructed. AccountListCallback turns the account for
     * smallDataRepo.account, together with the settings, into the value whose
     * myRotaPagedListCallBacks setup takes.
     */
    private val createListCallback = myRotaApiService.getSettings().ourSwitchMap { settings ->
        myRotaApiService.getAccount(smallDataRepo.account).ourSwitchMap(AccountListCallback(this, settings))
    }

    override fun allowFrontLoad() {
        // Does nothing while createListCallback has no value yet, for example before it is
        // observed or before its first emission.
        createListCallback.value?.myRotaPagedListCallBacks?.allowFrontLoad()
    }

    override fun updateUserClockedIn(shiftId: Int, viewModelScope: CoroutineScope) =
        rotaItemsNotPagedLiveData.first().map(UserClockedInListUpdater(viewModelScope, shiftId, this))

    /**
     * Same one-shot read as above; FilterBreakOnCurrentItemsCallback builds and stores the changed
     * list.
     */
    override fun filterBreakOnCurrentItems(
        show: Boolean,
        viewModelScope: CoroutineScope
    ) = rotaItemsNotPagedLiveData.first().map(FilterBreakOnCurrentItemsCallback(viewModelScope, show, this))

    /**
     * Same one-shot read; the availability callback receives the show flag and decides what
     * changes.
     */
    override fun filterAvailabilityOnCurrentItems(
        show: Boolean,
        viewModelScope: CoroutineScope
    ) = rotaItemsNotPagedLiveData.first().map(FilterAvailabilityOnCurrentItemsCallback(viewModelScope, this, show))

    override fun cancel() {
        // Calling cancel before any setup does nothing.
        if (::pagedListCallBackGarroTo.isInitialized) {
            pagedListCallBackGarroTo.cancel()
        }
    }

    override fun filterOnLocations(
        locationID: Int,
        viewModelScope: CoroutineScope
    ): LiveData<MyRotaUIModels.DbUpdateSuccess> =
        rotaItemsNotPagedLiveData.first().map { tempItems ->

            viewModelScope.launch(Dispatchers.IO) {
                insert(filterLocationOnItemList(tempItems, locationID))
            }

            MyRotaUIModels.DbUpdateSuccess
        }

    // A locationId of -1 shows every location; only the first day keeps its "load previous" button
    internal fun filterLocationOnItemList(
        rotaItemsList: List<MyRotaDayListItem>,
        locationId: Int
    ): List<MyRotaDayListItem> {
        // Taken from the first day only and cleared after that day is mapped. If the first day has
        // the button, three days come out as true, false, false.
        var showLoadPrevious = if (rotaItemsList.isNotEmpty()) rotaItemsList[0].showLoadPreviousButton else false

        return rotaItemsList.map { item ->
            val dayNotes = item.dayNotes?.map { note ->
                note.copy(locationFilteringID = locationId)
            }

            // Example: with locationId 5, notes at locations [5] and [3] give a count of 1. Null
            // notes give 0.
            val dayNoteCount = item.dayNotes?.filter { note ->
                locationId == -1 || note.locations.any { it.id == locationId }
            }?.size ?: 0

            // Shift events are mutated in place because show is a var, so the objects in the
            // source list change as well. Availability and other events pass through untouched.
            val dayEvents = item.dayEvents.map { event ->
                if (event is MyRotasListDayEvents.MyRotasShiftUI) {
                    if (locationId == -1) {
                        event.show = true
                    } else {
                        event.show = event.locationId == locationId
                    }
                }
                event
            }

            val filteredItem = item.copy(
                dayEvents = dayEvents,
                dayNoteCount = dayNoteCount,
                showLoadPreviousButton = showLoadPrevious,
                dayNotes = dayNotes
            )
            // Computed from the copy so getShow sees the new note count and shift flags.
            val result = filteredItem.copy(showDay = getShow(filteredItem))
            showLoadPrevious = false
            result
        }
    }

    // A day is shown when it has a visible availability, a day note, a visible shift or any leave
    internal fun getShow(day: MyRotaDayListItem): Boolean =
        day.dayEvents.filterIsInstance<MyRotasListDayEvents.MyRotasAvailabilityUI>().any { it.show } ||
            day.dayNoteCount > 0 ||
            day.dayEvents.filterIsInstance<MyRotasListDayEvents.MyRotasShiftUI>().any { it.show } ||
            day.dayEvents.any { it is MyRotasListDayEvents.MyRotasLeaveUI }

    override fun setUnavailabilityOnItem(
        shiftUpdateInfo: RequestUnavailabilityViewModel.ShiftToUpdateInfo,
        viewModelScope: CoroutineScope
    ) = getRotaItem(shiftUpdateInfo.key).first().map { SetUnavailabilityCallback(viewModelScope, shiftUpdateInfo, this)(it) }

    override fun updateSwapRequest(
        startTime: Long,
        swapRequest: RequestShiftSwapViewModel.ShiftSwapRequest,
        shiftSwap: MyRotasSwapDetail?,
        userToSwapWith: UserToSwapWith,
        viewModelScope: CoroutineScope
    ) = getRotaItem(startTime).first().ourMap { dayItem ->
        val dayEvents = dayItem.dayEvents.toMutableList()

        // Throws NoSuchElementException if no shift on that day has the id usersShift, so the
        // shift must already be in the stored day.
        val shift = dayEvents.filterIsInstance<MyRotasListDayEvents.MyRotasShiftUI>().first {
            it.shiftId == swapRequest.usersShift
        }
        // Remove-then-add moves the updated shift to the end of the day's event list.
        dayEvents.remove(shift)
        dayEvents.add(
            shift.copy(
                swapDetails = addSwapDetail(userToSwapWith, shiftSwap, shift.swapDetails),
                swapStatus = ShiftSwap.REQUESTED
            )
        )

        // showDay is recomputed from the new events. updateListItems moves the insert onto
        // Dispatchers.Default whatever dispatcher viewModelScope uses.
        viewModelScope.launch {
            updateListItems(listOf(
                dayItem.copy(
                    dayEvents = dayEvents,
                    showDay = getShow(dayItem.copy(dayEvents = dayEvents))
                )
            ))
        }
    }

    /**
     * Returns a new read-only list and leaves the incoming swapDetails list unchanged.
     */
    private fun addSwapDetail(
        userToSwapWith: UserToSwapWith,
        shiftToSwap: MyRotasSwapDetail?,
        swapDetails: List<MyRotasSwapDetail>?
    ) = swapDetails.orEmpty().toMutableList().also {
        // When swapDetails is null the detail is added to an empty list. A detail for a
        // shift being swapped is appended at the end, while a cover request is put at the front.
        if (shiftToSwap != null)
            it.add(
                shiftToSwap.copy(
                    userToSwapWithFirstName = userToSwapWith.firstName,
                    userToSwapWithLastName = userToSwapWith.lastName,
                    state = ShiftSwap.REQUESTED
                )
            )
        else
            it.add(0, MyRotasSwapDetail(
                null,
                shiftSwapType = ShiftSwapType.COVER,
                userToSwapWithFirstName = userToSwapWith.firstName,
                userToSwapWithLastName = userToSwapWith.lastName,
                state = ShiftSwap.REQUESTED,
                shiftId = null
            ))
    }.toList()

    /**
     * Suspends until the insert has run on Dispatchers.Default.
     */
    internal suspend fun updateListItems(dayItems: List<MyRotaDayListItem>) = withContext(Dispatchers.Default) {
        insert(dayItems)
    }

    /**
     * runInTransaction is synchronous, so the calling thread waits until the transaction ends.
     */
    internal fun insertResultIntoDb(list: List<MyRotaDayListItem>) {
        db.runInTransaction {
            insert(list)
        }
    }

    override fun updateSwapReply(
        key: Long,
        reply: ReplyShiftSwapViewModel.SwapReplyModel,
        coroutineScope: CoroutineScope
    ) = getRotaItem(key).first().map { item ->

        coroutineScope.launch(Dispatchers.IO) {
            // The day was read once by key, and the rebuilt copy is inserted on the IO dispatcher.
            insert(
                listOf(
                    updateSwapRequestWithReply(reply, item)
                )
            )
        }
    }

    // Keeps only the swap details matching the reply, marked with the reply's outcome
    internal fun updateSwapRequestWithReply(
        reply: ReplyShiftSwapViewModel.SwapReplyModel,
        current: MyRotaDayListItem
    ): MyRotaDayListItem {

        // A null reply.accepted copies the events unchanged. Otherwise each shift keeps only the
        // swap details whose shiftSwapId equals reply.id, and a shift with none ends up with an
        // empty list. Event order is kept.
        return current.copy(
            dayEvents =
            mutableListOf<MyRotasListDayEvents>().also { eventList ->
                reply.accepted?.let { accepted ->
                    current.dayEvents.forEach { item ->
                        if (item is MyRotasListDayEvents.MyRotasShiftUI) {
                            item.copy(
                                swapDetails =
                                mutableListOf<MyRotasSwapDetail>().also { details ->
                                    item.swapDetails?.forEach { swapDetail ->
                                        if (swapDetail.shiftSwapId == reply.id) {
                                            details.add(
                                                swapDetail.copy(
                                                    swapApprovedByUser = accepted,
                                                    state = when (reply.accepted) {
                                                        // accepted false gives DENIED. accepted true leaves
                                                        // the state at REQUESTED, with swapApprovedByUser
                                                        // set to true.
                                                        false -> ShiftSwap.DENIED
                                                        else -> ShiftSwap.REQUESTED
                                                    }
                                                )
                                            )
                                        }
                                    }
                                }
                            ).also { swap ->
                                eventList.add(
                                    swap
                                )
                            }
                        } else {
                            eventList.add(item)
                        }
                    }
                } ?: eventList.addAll(current.dayEvents)
            }
        )
    }

    /**
     * Clears the API service only; the table is not touched.
     */
    override fun clear() = myRotaApiService.clear()
}
