/*
 * A collapsible calendar card with a header for the selected day and a horizontal pager of month
 * pages, driven by a view model fetched from Koin. The host must call start, which subscribes to
 * the view model's merged stream; the StartUp model then builds the pager, and every later model
 * is routed to a handler by subtype. Month pages live in a fixed list of 240 entries that
 * updateMonth overwrites before notifying the adapter. The scroll listener is attached only while
 * the date block is expanded. Day selections and data requests go back to the host through two
 * listener interfaces, which are dropped on detach when the coroutine scope is cancelled.
 */
package com.garroto.ui.customviews.calendar.view

import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.garroto.R
import com.garroto.ui.customviews.DateClickedListener
import com.garroto.ui.customviews.RotaCalendarDay
import com.garroto.ui.customviews.RotaCalendarEvent
import com.garroto.ui.customviews.RotaCalendarMonth
import com.garroto.ui.customviews.RotaCalendarStyles
import com.garroto.ui.customviews.blink
import com.garroto.ui.customviews.collapse
import com.garroto.ui.customviews.expand
import com.garroto.ui.customviews.calendar.DayTitleFormat
import com.garroto.ui.customviews.calendar.ScrollDirection
import com.garroto.ui.customviews.calendar.StartOfWeek
import com.garroto.ui.customviews.calendar.month.RotaCalendarMonthAdapter
import com.garroto.ui.customviews.calendar.view.RotaCalendarViewModel.CalendarModels
import com.garroto.utils.loadinguis.GarroToSecondaryLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

private const val CALENDAR_ANIM_DURATION = 250L

class RotaCalendarView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet,
    defStyle: Int = 0
) : CardView(context, attr, defStyle), KoinComponent {

    /**
     * Read only by property initializers: applyDisplayAttributes recycles it in init, which runs
     * after every property declared above it, so no read may move below init.
     */
    private val attributes: TypedArray =
        context.obtainStyledAttributes(attr, R.styleable.RotaCalendarView, defStyle, 0)

    /**
     * Integer indices are positions in the RotaCalendarView styleable array; the second argument
     * is the fallback when the attribute is absent from the layout.
     */
    private var collapseOnSelect: Boolean = attributes.getBoolean(1, true)
    private val startCollapsed: Boolean = attributes.getBoolean(12, true)
    private val showDaySelector: Boolean = attributes.getBoolean(10, true)
    private val showTodayButton: Boolean = attributes.getBoolean(11, true)
    private val showDayButtons: Boolean = attributes.getBoolean(9, false)
    private val selectable: Boolean = attributes.getBoolean(6, true)
    private val calendarElevation: Float = attributes.getDimension(3, 2f)

    private val activeStyle: Int = attributes.getResourceId(
        0, R.style.calendar_active_style
    )

    private val inactiveStyle: Int = attributes.getResourceId(
        4, R.style.calendar_inactive_style
    )

    private val todayStyle: Int = attributes.getResourceId(
        15, R.style.calendar_today_style
    )

    private val selectedStyle: Int = attributes.getResourceId(
        8, R.style.calendar_selected_style
    )

    private val titleStyle: Int = attributes.getResourceId(
        13, R.style.calendar_title_style
    )

    private val paddingStyle: Int = attributes.getResourceId(
        5, R.style.calendar_padding_style
    )

    private val todayDrawable: Int = attributes.getResourceId(
        14, R.drawable.calendar_event_background_today
    )

    private val selectedDrawable: Int = attributes.getResourceId(
        7, R.drawable.calendar_event_background_selected
    )

    /**
     * Bundles the eight style and drawable ids that are handed to the month adapter.
     */
    private val calendarStyles: RotaCalendarStyles = RotaCalendarStyles(
        activeStyle, inactiveStyle, todayStyle, selectedStyle, titleStyle, paddingStyle,
        todayDrawable, selectedDrawable
    )

    /**
     * Raw format code, turned into a DayTitleFormat only when start is called.
     */
    private val format: Int = attributes.getInteger(2, 0)

    /**
     * Fetched during construction, before init runs, so applyDisplayAttributes can already pass
     * the selectable flag to it.
     */
    private val calendarViewModel: RotaCalendarViewModel = getKoin()
        .get(RotaCalendarViewModel::class, null, null)

    private var dateSelectedListener: DateSelectedListener? = null
    private var requestDataListener: RequestDataListener? = null

    //TODO dont hardcode this
    private val months = MutableList(240) { RotaCalendarMonth(mutableListOf()) }

    /**
     * Assigned only in startup; reading it earlier throws, so the scroll listener must not fire
     * before a StartUp model has been handled.
     */
    private lateinit var monthLayoutManager: GridLayoutManager

    /**
     * Index into months (0 to 239) of the page the view treats as shown; set on startup, settled
     * scrolls and selections, and read by the month buttons, refresh and refreshDisplayedMonth.
     */
    private var currentMonth: Int = 0

    /**
     * Launched blocks are dispatched to the main thread later, not run inline. Once cancelled on
     * detach the scope stays cancelled, so isActive checks fail and new launches never run their
     * bodies.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Kept as one instance so collapseCalendar removes exactly the listener that startShowing
     * added.
     */
    private val listener = scrollListener()

    /**
     * Inflation must come before applyDisplayAttributes, which looks up child views.
     */
    init {
        inflate(context, R.layout.rotacalendar_view, this)
        applyDisplayAttributes()
    }

    /**
     * The host calls this to make the calendar work: it subscribes to the merged stream first and
     * then starts the view model, whose StartUp model builds the pager.
     */
    fun start(lifecycleOwner: LifecycleOwner) {
        calendarViewModel.show.observe(lifecycleOwner, calendarObserver())
        calendarViewModel.start(DayTitleFormat.getFormat(format))
    }

    /**
     * Day taps go to the view model, which answers with title, month and SelectedDay models.
     */
    private fun clickListener(): DateClickedListener {
        return object : DateClickedListener {
            override fun dateSelected(calendarDay: RotaCalendarDay) {
                calendarViewModel.setSelectedDate(calendarDay.day)
            }
        }
    }

    /**
     * Routes each merged model to its handler by subtype; exactly one branch matches because the
     * subtypes are distinct classes.
     */
    private fun calendarObserver(): Observer<CalendarModels> {
        return Observer {
            if (it is CalendarModels.DayTitle) {
                setTitle(it.spannable)
            } else if (it is CalendarModels.MonthTitle) {
                this.findViewById<AppCompatTextView>(R.id.calendar_month_text).text = it.monthTitle
            } else if (it is CalendarModels.PositionCalendar) {
                positionCalendar(it.month)
            } else if (it is CalendarModels.FetchDataForDate) {
                fetchDataForDate(it.dateInMillis)
            } else if (it is CalendarModels.UpdateMonth) {
                updateMonth(it.month, it.data)
            } else if (it is CalendarModels.StartUp) {
                startup(it)
            } else if (it is CalendarModels.SelectedDay) {
                passSelectionBack(it.day, it.month)
            }
        }
    }

    /**
     * Posted through the scope, so the header text is set on a later main-thread pass and is
     * skipped after detach.
     */
    private fun setTitle(text: SpannableStringBuilder) {
        scope.launch {
            findViewById<AppCompatTextView>(R.id.calendar_header_text).text = text
        }
    }

    /**
     * Builds the pager: a snap helper for one page per fling, a one-span horizontal grid so each
     * month fills a page, and an adapter over months with day clicks wired in. currentMonth is set
     * after the buttons are wired, and the calendar is shown at once only when not starting
     * collapsed; otherwise expanding shows it later.
     */
    private fun startup(it: CalendarModels.StartUp) {
        PagerSnapHelper().attachToRecyclerView(this.findViewById<RecyclerView>(R.id.calendar_pager))
        monthLayoutManager = CalendarGridLayoutManager(context, 1).apply {
            orientation = RecyclerView.HORIZONTAL
            spanCount = 1
        }

        this.findViewById<RecyclerView>(R.id.calendar_pager).apply {
            adapter = RotaCalendarMonthAdapter(months, context, calendarStyles).apply {
                dateClick = clickListener()
            }
            setHasFixedSize(true)
            layoutManager = monthLayoutManager
        }
        setupButtons()
        currentMonth = it.monthNumber

        if (!startCollapsed) {
            startShowing()
        }
    }

    /**
     * On each settle the first visible page becomes the month; -1 (no position) and indices past
     * the 240 pages are ignored. Example: from month 120, a swipe settling on 121 calls
     * newMonth(121, FORWARD), which loads months 121 and 122, then stores 121 so the next settle
     * compares against it.
     */
    private fun scrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val movedToPosition = monthLayoutManager.findFirstVisibleItemPosition()
                    if (currentMonth != movedToPosition && movedToPosition >= 0 && movedToPosition < 240) {
                        calendarViewModel.newMonth(
                            movedToPosition,
                            if (movedToPosition > currentMonth) ScrollDirection.FORWARD
                            else if (movedToPosition < currentMonth) ScrollDirection.BACK
                            else ScrollDirection.NONE
                        )
                        currentMonth = movedToPosition
                    }
                }
            }
        }
    }

    /**
     * Shared by startup and expansion: jumps the pager to currentMonth without animation, attaches
     * the scroll listener only while the date block is visible, then asks for the current month
     * and both neighbours. Does nothing once the scope is cancelled.
     */
    private fun startShowing() {
        if (scope.isActive) {
            scope.launch {
                this@RotaCalendarView.findViewById<RecyclerView>(R.id.calendar_pager)
                    .scrollToPosition(currentMonth)
                if (this@RotaCalendarView.findViewById<LinearLayout>(R.id.calendar_date_block).visibility == View.VISIBLE) {
                    this@RotaCalendarView.findViewById<RecyclerView>(R.id.calendar_pager)
                        .addOnScrollListener(listener)
                }
                calendarViewModel.newMonth(currentMonth, ScrollDirection.NONE)
            }
        }
    }

    /**
     * Handles a confirmed selection: records its month so the month buttons step from it,
     * collapses if configured, then gives the host the day in milliseconds. The pager itself is
     * not scrolled here.
     */
    private fun passSelectionBack(day: Long, month: Int) {
        if (scope.isActive) {
            currentMonth = month
            if (collapseOnSelect) {
                collapseCalendar()
            }
            dateSelectedListener?.onDayClick(day)
        }
    }

    /**
     * Applies the XML flags to child views and the card, passes selectable to the view model, and
     * recycles the attributes, so this must stay their last use.
     */
    private fun applyDisplayAttributes() {
        this.findViewById<LinearLayout>(R.id.calendar_date_block).visibility =
            if (startCollapsed) View.GONE else View.VISIBLE

        this.findViewById<CardView>(R.id.calendar_day_selector).visibility =
            if (showDaySelector) View.VISIBLE else View.GONE

        this.findViewById<Button>(R.id.calendar_today).visibility =
            if (showTodayButton) View.VISIBLE else View.GONE

        cardElevation = calendarElevation

        this.findViewById<Button>(R.id.calendar_day_forward).visibility =
            if (showDayButtons) View.VISIBLE else View.GONE

        this.findViewById<Button>(R.id.calendar_day_back).visibility =
            if (showDayButtons) View.VISIBLE else View.GONE

        calendarViewModel.setSelectable(selectable)

        attributes.recycle()
    }

    /**
     * Month buttons step one page from currentMonth and rely on positionCalendar to ignore steps
     * past either end; day buttons move the selection by one day; the selector toggles the date
     * block.
     */
    private fun setupButtons() {

        this.findViewById<Button>(R.id.calendar_month_forward).setOnClickListener {
            positionCalendar(currentMonth + 1)
        }

        this.findViewById<Button>(R.id.calendar_month_back).setOnClickListener {
            positionCalendar(currentMonth - 1)
        }

        this.findViewById<Button>(R.id.calendar_day_forward).setOnClickListener {
            calendarViewModel.moveDay(1)
        }

        this.findViewById<Button>(R.id.calendar_day_back).setOnClickListener {
            calendarViewModel.moveDay(-1)
        }

        this.findViewById<Button>(R.id.calendar_today).setOnClickListener {
            calendarViewModel.positionToToday()
        }

        this.findViewById<CardView>(R.id.calendar_day_selector).setOnClickListener {
            if (this.findViewById<LinearLayout>(R.id.calendar_date_block).visibility == View.VISIBLE) {
                collapseCalendar()
            } else {
                expandCalendar()
            }
        }
    }

    /**
     * Removing the scroll listener stops pager movement while hidden from triggering month loads
     * and data requests; expanding adds it back through startShowing.
     */
    private fun collapseCalendar() {
        hideLoader()
        this.findViewById<RecyclerView>(R.id.calendar_pager).removeOnScrollListener(listener)
        this.findViewById<AppCompatImageView>(R.id.calendar_header_image)
            .setImageResource(R.drawable.ic_chevron_down_date_menu)
        this.findViewById<LinearLayout>(R.id.calendar_date_block).collapse(250)
    }

    /**
     * startShowing is passed as the expand callback; it attaches the scroll listener only if the
     * date block is VISIBLE when its posted block runs.
     */
    private fun expandCalendar() {
        this.findViewById<AppCompatImageView>(R.id.calendar_header_image)
            .setImageResource(R.drawable.ic_chevron_up_date_menu)

        this.findViewById<LinearLayout>(R.id.calendar_date_block).expand(250) {
            startShowing()
        }
    }

    /**
     * Requests arriving while collapsed are dropped, not queued; expanding re-issues one through
     * the newMonth call in startShowing.
     */
    private fun fetchDataForDate(dateInMillis: Long) {
        when {
            this.findViewById<LinearLayout>(R.id.calendar_date_block).visibility == View.VISIBLE
                    && scope.isActive -> {
                requestDataListener?.dateRequested(dateInMillis)
            }
        }
    }

    /**
     * Positions outside the 240 pages are ignored, e.g. 240 after pressing forward on page 239.
     * The animated scroll then settles and, if the listener is attached, reports the new month.
     */
    private fun positionCalendar(position: Int) {
        scope.launch {
            if (position in 0..239) {
                this@RotaCalendarView.findViewById<RecyclerView>(R.id.calendar_pager)
                    .smoothScrollToPosition(position)
            }
        }
    }

    /**
     * newMonth also asks for the neighbours of edge months, e.g. -1 for month 0; those fail the
     * range check and are dropped. The list entry is replaced at once, while the adapter
     * notification is posted to the main thread.
     */
    private fun updateMonth(month: Int, data: List<RotaCalendarDay>) {
        if (month in 0..239 && scope.isActive) {
            months[month] = RotaCalendarMonth(data)
            scope.launch {
                this@RotaCalendarView.findViewById<RecyclerView>(R.id.calendar_pager).adapter?.let {
                    it.notifyItemChanged(month)
                }
            }
        }
    }

    /**
     * Blinks the selector of a collapsed calendar and then expands it; does nothing when already
     * expanded or after detach.
     */
    fun showOffCalendar() {
        if (scope.isActive && this.findViewById<LinearLayout>(R.id.calendar_date_block).visibility != View.VISIBLE) {
            this.findViewById<CardView>(R.id.calendar_day_selector).blink {
                expandCalendar()
            }
        }
    }

    fun setDayTitle(dateInMillis: Long) {
        calendarViewModel.setDayTitleFromMillis(dateInMillis)
    }

    fun setDaySelectedListener(listener: DateSelectedListener) {
        this.dateSelectedListener = listener
    }

    fun setDataRequestListener(listener: RequestDataListener) {
        this.requestDataListener = listener
    }

    interface DateSelectedListener {
        fun onDayClick(dateClicked: Long)
    }

    interface RequestDataListener {
        fun dateRequested(date: Long)
    }

    fun setDay(date: Long) {
        calendarViewModel.setDay(date)
    }

    fun setStartOfWeek(startOfWeek: StartOfWeek) {
        calendarViewModel.setStartOfWeek(startOfWeek)
    }

    /**
     * Only the month in currentMonth is re-emitted after the events are updated.
     */
    fun refreshDisplayedMonth(data: List<RotaCalendarEvent>, actives: List<Long>) {
        calendarViewModel.refreshCalendarDisplayed(currentMonth, data, actives)
    }

    /**
     * Reloads the current month and its neighbours and re-issues the data request, but only while
     * expanded.
     */
    fun refresh() {
        if (this.findViewById<LinearLayout>(R.id.calendar_date_block).visibility == View.VISIBLE) {
            calendarViewModel.newMonth(currentMonth, ScrollDirection.NONE)
        }
    }

    fun showLoader() {
        this.findViewById<GarroToSecondaryLoader>(R.id.calendar_loader).showLoading()
    }

    fun hideLoader() {
        this.findViewById<GarroToSecondaryLoader>(R.id.calendar_loader).removeLoading()
    }

    /**
     * Cancels the scope permanently and drops the host listeners and the adapter. The view model
     * observer stays tied to the lifecycle owner given to start, and its handlers that check
     * scope.isActive do nothing from then on.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideLoader()
        scope.cancel()
        dateSelectedListener = null
        requestDataListener = null
        this.findViewById<RecyclerView>(R.id.calendar_pager).adapter = null
    }

}
