/*
 * Groups the app's Koin definitions into separate modules: analytics, services, clock services,
 * API services, app-wide state, calendar and view models. Each module is a value to be loaded into
 * a Koin container, and no instance is built until something first asks for its type. Singles give
 * one shared instance per container, factories a new one on each request, and view models one per
 * owner. Definitions reach across modules, such as analytics needing GarroToApi from services, so
 * the modules have to be loaded together, though the order they are listed in does not matter.
 */
package com.garroto

import com.google.firebase.analytics.FirebaseAnalytics
import com.garroto.analytics.AnalyticsLogger
import com.garroto.analytics.CrashlyticsService
import com.garroto.analytics.cloudwatch.CloudWatchAnalyticsService
import com.garroto.globalstate.GlobalStateAnalytics
import com.garroto.globalstate.GlobalStatesApiService
import com.garroto.services.AuthRepo
import com.garroto.services.GarroToApi
import com.garroto.services.RotaApiClientService
import com.garroto.ui.admin.AdminWebViewAnalytics
import com.garroto.ui.admin.AdminWebViewApiService
import com.garroto.ui.biometrics.BiometricsAnalytics
import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.dashboard.DashboardAnalytics
import com.garroto.ui.dashboard.dashboardapiservice.DashBoardApiService
import com.garroto.ui.dashboard.newclockin.ClockInApiService
import com.garroto.ui.deeplinking.push.NotificationAnalytics
import com.garroto.ui.filtering.FilterRepo
import com.garroto.ui.filtering.GarroToFilterRepo
import com.garroto.ui.leave.LeaveClockService
import com.garroto.ui.leave.leaverequestdetails.LeaveRequestDetailsApiService
import com.garroto.ui.leave.leaverequests.LeaveRequestsApiService
import com.garroto.ui.leave.myleave.MyLeaveApiService
import com.garroto.ui.leave.requestleave.RequestLeaveApiService
import com.garroto.ui.login.LoginApiService
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerApiService
import com.garroto.ui.navigationrootingmanager.NavigationRootingAnalytics
import com.garroto.ui.navigationrootingmanager.NavigationRootingApiServices
import com.garroto.ui.rotas.RotasApiService
import com.garroto.ui.rotas.allrotas.AllRotasApiService
import com.garroto.ui.rotas.allrotas.AllRotasClockService
import com.garroto.ui.rotas.availability.AvailabilityApiService
import com.garroto.ui.rotas.availability.AvailabilityClockService
import com.garroto.ui.rotas.myrotas.MyRotaApiService
import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.RequestSwapApiService
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.SwapShiftClockService
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability.UnavailabilityApiService
import com.garroto.ui.rotas.openshifts.OpenShiftsApiService
import com.garroto.ui.rotas.openshifts.OpenShiftsClockService
import com.garroto.ui.settings.SettingsApiService
import com.garroto.ui.settings.SettingsClockService
import com.garroto.ui.settings.debugtools.DebugToolsApiService
import com.garroto.ui.timesheets.TimeSheetsApiService
import com.garroto.ui.timesheets.TimeSheetsClockService
import com.garroto.utils.GarroToUserLevelService
import com.garroto.utils.MigrationApiService
import com.garroto.utils.MigrationService
import com.garroto.utils.UserLevelService
import com.garroto.utils.clock.ClockService
import com.garroto.utils.clock.ClockTimeZone
import com.garroto.utils.clock.GarroToClockTimeZone
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * As an object, all its properties are initialized on first access to any one of them, which runs
 * every module block below, including the ServicesModule and RotasPagingListDependencies calls;
 * only the instances wait until requested.
 */
object Koin {

    /**
     * The six screen-level analytics singles each resolve AnalyticsLogger, which needs
     * CloudWatchAnalyticsService, so the first request for DashboardAnalytics builds
     * CloudWatchAnalyticsService (with GarroToApi and SmallDataRepo), then AnalyticsLogger, then
     * DashboardAnalytics, and later requests reuse all of them.
     */
    val analyticLoggers = module {
        // The lambda's receiver is the resolving Scope and it is the ParametersHolder; handing
        // both on makes these lines equivalent to the definition = form used in the other modules.
        single<FirebaseAnalytics> { FirebaseAnalyticsFactory.invoke(this, it) }
        // Resolves GarroToApi from the services module, so that module must be loaded in the same
        // container before this is first requested.
        single<CloudWatchAnalyticsService> { CloudWatchAnalyticsServiceFactory.invoke(this, it) }
        single<CrashlyticsService> { CrashlyticsServiceFactory.invoke(this, it) }
        single<AnalyticsLogger> { AnalyticsLoggerFactory.invoke(this, it) }
        single<DashboardAnalytics> { DashboardAnalyticsFactory.invoke(this, it) }
        single<NotificationAnalytics> { NotificationAnalyticsFactory.invoke(this, it) }
        single<BiometricsAnalytics> { BiometricsAnalyticsFactory.invoke(this, it) }
        single<GlobalStateAnalytics> { GlobalStateAnalyticsFactory.invoke(this, it) }
        single<AdminWebViewAnalytics> { AdminWebViewAnalyticsFactory.invoke(this, it) }
        single<NavigationRootingAnalytics> { NavigationRootingAnalyticsFactory.invoke(this, it) }
    }

    val rotasPagingListDependencies = module {
        // Hands the module being built to RotasPagingListDependencies, so whatever it declares on
        // it becomes part of this module.
        RotasPagingListDependencies(this)
    }

    /**
     * Each entry is built by a factory object; apart from the settings navigator, only one instance
     * per type is created.
     */
    val services = module {
        // ServicesModule receives this same module, so its declarations and the five singles below
        // all live in one module value.
        ServicesModule(this)
        // Each object passed as definition must be a function from Scope and ParametersHolder to
        // the type, as the analytics factories in this package are; Kotlin treats that type and
        // Koin's Scope-receiver definition type as interchangeable.
        single<AuthRepo>(definition = AuthRepoDefinition)
        single<RotaApiClientService>(definition = RotaApiClientServiceFactory)
        // One GarroToApi instance serves both CloudWatchAnalyticsService in the analytics module
        // and anything else in the container that resolves it.
        single<GarroToApi>(definition = GarroToApiFactory)
        single<MigrationApiService>(definition = MigrationApiServiceFactory)
        single<MigrationService>(definition = MigrationServiceFactory)
    }

    /**
     * Each clock service is a single, so every screen that resolves, for example,
     * MyRotaClockService receives the same instance and any state it keeps.
     */
    val garroToClockServices = module {
        single<SwapShiftClockService>(definition = SwapShiftClockServiceDefinition)
        single<ClockService>(definition = ClockServiceDefinition)
        single<MyRotaClockService>(definition = MyRotaClockServiceDefinition)
        single<DashBoardClockService>(definition = DashBoardClockServiceDefinition)
        single<LeaveClockService>(definition = LeaveClockServiceDefinition)
        single<AvailabilityClockService>(definition = AvailabilityClockServiceDefinition)
        single<SettingsClockService>(definition = SettingsClockServiceDefinition)
        single<TimeSheetsClockService>(definition = TimeSheetsClockServiceDefinition)
        single<AllRotasClockService>(definition = AllRotasClockServiceDefinition)
        single<OpenShiftsClockService>(definition = OpenShiftsClockServiceDefinition)
    }

    /**
     * Factories: each view model gets its own service, whose jobs and errors it clears in
     * onCleared without touching another screen's requests.
     */
    val garroToApiServices = module {
        // A factory definition keeps no reference to what it builds, so each service lives only as
        // long as the object that resolved it holds on to it.
        factory<AdminWebViewApiService>(definition = AdminWebViewApiServiceFactory)
        factory<AllRotasApiService>(definition = AllRotasApiServiceFactory)
        factory<AvailabilityApiService>(definition = AvailabilityApiServiceDefinition)
        factory<ClockInApiService>(definition = ClockInApiServiceDefinition)
        factory<DashBoardApiService>(definition = DashBoardApiServiceDefinition)
        factory<DebugToolsApiService>(definition = DebugToolsApiServiceFactory)
        factory<GlobalStatesApiService>(definition = GlobalStatesApiServiceFactory)
        factory<LeaveRequestDetailsApiService>(definition = LeaveRequestDetailsApiServiceDefinition)
        factory<LeaveRequestsApiService>(definition = LeaveRequestsApiServiceFactory)
        factory<LoginApiService>(definition = LoginApiServiceDefinition)
        factory<MyLeaveApiService>(definition = MyLeaveApiServiceDefinition)
        factory<MyRotaApiService>(definition = MyRotaApiServiceFactory)
        // Registered under the plural type name NavigationRootingApiServices; Koin matches
        // definitions by class, so callers must ask for that exact type.
        factory<NavigationRootingApiServices>(definition = NavigationRootingApiServiceDefinition)
        factory<OpenShiftsApiService>(definition = OpenShiftsApiServiceFactory)
        factory<RequestLeaveApiService>(definition = RequestLeaveApiServiceDefinition)
        factory<RequestSwapApiService>(definition = RequestSwapApiServiceFactory)
        factory<RotasApiService>(definition = RotasApiServiceFactory)
        factory<SettingsApiService>(definition = SettingsApiServiceFactory)
        factory<TimeSheetsApiService>(definition = TimeSheetsApiServiceDefinition)
        factory<UnavailabilityApiService>(definition = UnavailabilityApiServiceFactory)
        factory<UserStatusManagerApiService>(definition = UserStatusManagerApiServiceFactory)
    }

    val appModule = module {
        // One filter state, shared by the filter sheet and every screen that it filters.
        single<FilterRepo> { GarroToFilterRepo(get()) }
        // Has no dependencies; one time zone object is shared across the container.
        single<ClockTimeZone> { GarroToClockTimeZone() }
        single<UserLevelService> { GarroToUserLevelService() }
    }

    /**
     * The fully qualified name is needed because a plain calendarModule inside this object would
     * refer to this property itself rather than the top-level module.
     */
    val calendarModule = com.garroto.calendarModule

    /**
     * Each view model comes from its Creator, Factory or Definition; viewModel() builds one per
     * owner that asks for it.
     */
    val viewModels = module {
        // Each view model's type is taken from its definition's return type, so the order of these
        // lines has no effect on resolution.
        viewModel(definition = AcknowledgementViewModelFactory)
        viewModel(definition = AddAttendanceRecordModelDefinition)
        viewModel(definition = AdminWebViewViewModelDefinition)
        viewModel(definition = AllRotasShiftInfoBottomSheetViewModelDefinition)
        viewModel(definition = AllRotasViewModelCreator)
        viewModel(definition = AvailabilityPatternSummaryViewModelFactory)
        viewModel(definition = AvailabilityPatternViewModelCreator)
        viewModel(definition = AvailabilityViewModelCreator)
        viewModel(definition = BiometricStatusViewModelFactory)
        viewModel(definition = ChangePasswordViewModelFactory)
        viewModel(definition = ClaimOpenShiftViewModelFactory)
        viewModel(definition = ClockInPinViewModelFactory)
        viewModel(definition = ClockingViewModelDefinition)
        viewModel(definition = DashboardViewModelCreator)
        viewModel(definition = DebugToolsViewModelFactory)
        viewModel(definition = FilteringViewModelCreator)
        viewModel(definition = GlobalStatesViewModelFactory)
        viewModel(definition = LeaveRequestDetailsViewModelCreator)
        viewModel(definition = LeaveRequestsViewModelCreator)
        viewModel(definition = LoginViewModelCreator)
        viewModel(definition = MyLeaveViewModelCreator)
        viewModel(definition = MyRotaShiftCradleViewModelDefinition)
        viewModel(definition = MyRotaShiftInfoViewModelDefinition)
        viewModel(definition = MyRotaViewModelDefinition)
        viewModel(definition = NavigationRootingViewModelCreator)
        viewModel(definition = NotificationSettingsViewModelFactory)
        viewModel(definition = NotificationsViewModelFactory)
        viewModel(definition = OpenShiftsViewModelFactory)
        viewModel(definition = ReplyShiftSwapViewModelFactory)
        viewModel(definition = RequestLeaveViewModelCreator)
        viewModel(definition = RequestShiftSwapViewModelDefinition)
        viewModel(definition = RequestUnavailabilityViewModelDefinition)
        viewModel(definition = RotasViewModelFactory)
        viewModel(definition = SecuritySettingsViewModelFactory)
        viewModel(definition = SettingsFragmentViewModelCreator)
        viewModel(definition = TimeSheetsViewModelCreator)
        viewModel(definition = UserDetailsViewModelFactory)
        // Whatever these view models resolve must come from the modules above; Koin looks
        // dependencies up when a view model is created, so a module left unloaded fails at that
        // screen rather than at startup.
        viewModel(definition = UserStatusManagerViewModelCreator)
    }
}
