/*
 * Drives an admin web view by merging several LiveData pipelines into the single `show` source.
 * These pipelines fetch a web-app token (at start, on refresh, or for a requested URL), look up an
 * account's name and build clocking requests. A clocking action works in two steps. First,
 * `clocking` stores the type and triggers a dashboard refresh. Then, when the dashboard
 * dependencies emit, `clockingRequest` picks a builder by the stored type. Each request carries a
 * callback that refetches the token, and both API errors and clock-in errors reach the same LCE
 * creator.
 */
package com.garroto.ui.admin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.R
import com.garroto.SmallDataRepo
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.dashboard.ClockInRequestUIModel
import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.dashboard.DashBoardItemRequirements
import com.garroto.ui.dashboard.dashboardapiservice.DashBoardApiService
import com.garroto.ui.dashboard.newclockin.ClockingType
import com.garroto.ui.dashboard.uimodelcreators.CreateClockedInCardUI
import com.garroto.ui.dashboard.uimodelcreators.createShiftClockInUIModel
import com.garroto.ui.dashboard.uimodelcreators.getTimePassesSinceBreakStarted
import com.garroto.utils.GetResourceString
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.emptyLiveData
import com.snakydesign.livedataextensions.map
import com.snakydesign.livedataextensions.nonNull
import com.snakydesign.livedataextensions.switchMap

class AdminWebViewViewModel(
	private val webViewApiService: AdminWebViewApiService,
	sharedPreferences: SmallDataRepo,
	internal val dashboardApiService: DashBoardApiService,
	internal val clockService: DashBoardClockService,
	private val getResourceString: GetResourceString
) : ViewModel() {

	// region clocking
	private var currentClockingType: ClockingType? = null

	/**
	 * Starts as true, so the token is fetched as soon as `token` is observed, and each later value
	 * fetches it again.
	 */
	private var tokenRefresh: MutableLiveData<Boolean> = MutableLiveData(true)
	private val token = tokenRefresh.ourSwitchMap {
		webViewApiService.getWebAppToken().ourMap {
			// The account id is read from preferences when each response is mapped, not when the
			// view model is built.
			WebViewModels.WebViewToken(it.token, sharedPreferences.account.toString())
		}
	}

	/**
	 * Starts empty, so no URL token is fetched until `openUrl` supplies an address.
	 */
	private var goToUrl = emptyLiveData<String>()
	private val urlToken = goToUrl.ourSwitchMap { url ->
		webViewApiService.getWebAppToken().ourMap {
			WebViewModels.WebViewAddress(url, it.token, sharedPreferences.account.toString())
		}
	}

	// region Account name
	private val requestAccountDetails = emptyLiveData<Int>()
	/**
	 * The requested id is carried into the result because the response supplies only the name.
	 */
	private val accountDetails =
		requestAccountDetails.ourSwitchMap { id: Int ->
			webViewApiService.getAccount(id).ourMap {
				WebViewModels.AccountDetails(id, it.name)
			}
		}
	val account: Int = sharedPreferences.account

	/**
	 * Uses postValue, so it may be called off the main thread.
	 */
	fun getAccountName(accntId: Int) {
		requestAccountDetails.postValue(accntId)
	}

	/**
	 * Fed only by `isClockingIn`, when no shift exists and the settings forbid clocking in without
	 * one.
	 */
	private val errorCreatingClocking = emptyLiveData<GarroToResponseException>()

	// region request clocking

	private val clockingRequest = dashboardApiService.dashBoardCardDependencies.switchMap {
		// The type is read when the dependencies emit, so it must be set before the refresh in
		// `clocking`. When it is null, nothing is emitted.
		when (currentClockingType) {
			// `nonNull` drops the null that `isClockingIn` returns after posting an error.
			ClockingType.CLOCK_IN -> isClockingIn(it).nonNull()

			ClockingType.CLOCK_IN_NO_SHIFT -> isClockInWithoutAShift(it)

			ClockingType.CLOCK_OUT -> isClockingOut(it)

			ClockingType.START_BREAK,
			ClockingType.END_BREAK -> isBreaks(it)

			else -> emptyLiveData()
		}
	}

	/**
	 * A non-null time since the current break started means a break is running, so the request
	 * ends it; otherwise it starts one.
	 */
	private fun isBreaks(dashDps: DashBoardItemRequirements) =
		CreateClockedInCardUI(settings = dashDps.settings, userClockedInInfo = dashDps.userClockedInInfo, clockService = clockService, accountHasAttendance = dashDps.accountHasAttendance).createClockedInUIModel().map {
			WebViewModels.WebMakeClockingRequest(
				clockInSuccessful(),
				ClockInRequestUIModel(
					dashboardApiService.dashBoardCardDependencies.value!!.user.id,
					if (getTimePassesSinceBreakStarted(dashDps.userClockedInInfo?.breaksClocked, clockService) != null) ClockingType.END_BREAK
						else ClockingType.START_BREAK,
					it.shift
				)
			)
		}

	/**
	 * Emits only if `createAdminClockInWithoutShiftUIModel` sets a value: the user is not clocked
	 * in, mobile clocking is enabled and the account has attendance. Otherwise no request is
	 * produced.
	 */
	private fun isClockInWithoutAShift(dashDps: DashBoardItemRequirements) =
		createAdminClockInWithoutShiftUIModel(dashDps.settings, dashDps.isUserClockedIn, dashDps.accountHasAttendance, clockService).ourMap {
			WebViewModels.WebMakeClockingRequest(
				clockInSuccessful(),
				ClockInRequestUIModel(
					dashboardApiService.dashBoardCardDependencies.value!!.user.id,
					ClockingType.CLOCK_IN_NO_SHIFT
				)
			)
		}



	private fun isClockingOut(dashDps: DashBoardItemRequirements) =
		CreateClockedInCardUI(settings = dashDps.settings, userClockedInInfo = dashDps.userClockedInInfo, clockService = clockService, accountHasAttendance = dashDps.accountHasAttendance).createClockedInUIModel().map {
			WebViewModels.WebMakeClockingRequest(
				clockInSuccessful(),
				ClockInRequestUIModel(
					dashboardApiService.dashBoardCardDependencies.value!!.user.id,
					ClockingType.CLOCK_OUT,
					it.shift
				)
			)
		}

	/**
	 * With shifts available, the first one is sent. With none, the request goes out without a
	 * shift when the setting is "always" or "no_shift". Any other value posts an error and yields
	 * null.
	 */
	private fun isClockingIn(dashDps: DashBoardItemRequirements) = createShiftClockInUIModel(
		dashDps.settings,
		dashDps.usersShiftsForLast24hrs,
		dashDps.isUserClockedIn,
		clockService,
		dashDps.accountHasAttendance
	).ourMap { shiftClockIns ->
		val shifts = shiftClockIns.map { it.shift }
		val firstShift = shifts.firstOrNull()
		var clockingData: ClockInRequestUIModel? = ClockInRequestUIModel(
			dashboardApiService.dashBoardCardDependencies.value!!.user.id,
			ClockingType.CLOCK_IN
		)

		if (firstShift != null) clockingData = clockingData!!.copy(shift = firstShift)
		else if (dashDps.settings.clockInWithoutShiftAllowed != "always" &&
			dashDps.settings.clockInWithoutShiftAllowed != "no_shift") {
			clockingData = null
			errorCreatingClocking.postValue(
				GarroToResponseException(
					message = getResourceString.getStringFromResource(R.string.admin_unable_to_clockin)
				)
			)
		}
		if (clockingData == null) null
		else {
			WebViewModels.WebMakeClockingRequest(clockInSuccessful(), clockingData)
		}
	}

	// endregion

	val show = AdminWebViewLceCreator(
		token,
		urlToken,
		accountDetails,
		clockingRequest,
		webViewApiService.onError,
		errorCreatingClocking
	)

	// endregion clocking


	fun clocking(clockingType: ClockingType) {
		// The type is stored before the refresh flag is set, so the rebuilt dependencies see the
		// new type.
		currentClockingType = clockingType
		dashboardApiService.dashBoardCardDependenciesRefresh.value = true
	}

	internal fun clockInSuccessful(): () -> Unit {
		// The callback uses setValue, so it must run on the main thread, as must `openUrl`.
		return { tokenRefresh.value = true }
	}


	fun openUrl(url: String) {
		goToUrl.value = url
	}

	override fun onCleared() {
		super.onCleared()
		// Both services are released when the view model is cleared.
		dashboardApiService.clear()
		webViewApiService.clear()
	}
}
