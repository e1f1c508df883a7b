package com.garroto

import com.google.firebase.analytics.FirebaseAnalytics
import com.garroto.analytics.AnalyticsLogger
import com.garroto.analytics.CrashlyticsService
import com.garroto.analytics.cloudwatch.CloudWatchAnalyticsService
import com.garroto.globalstate.GlobalStateAnalytics
import com.garroto.ui.admin.AdminWebViewAnalytics
import com.garroto.ui.biometrics.BiometricsAnalytics
import com.garroto.ui.dashboard.DashboardAnalytics
import com.garroto.ui.deeplinking.push.NotificationAnalytics
import com.garroto.ui.navigationrootingmanager.NavigationRootingAnalytics
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Definitions resolve lazily on the first get(), so a dependency may come from any loaded module,
 * not only the one that declares it.
 */
object Koin {

    /**
     * All are singles, so every analytics class shares one AnalyticsLogger, which in turn wraps
     * the one CloudWatch service.
     */
    val analyticLoggers = module {
        // Needs the Android context given to Koin at startup, or resolution throws.
        single<FirebaseAnalytics> { FirebaseAnalyticsFactory.invoke(this, it) }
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
        // As a single, it reads the named flags once, on first creation, and keeps those values
        // for the app's lifetime.
        single<RotasPagingListFragmentFactory> {
            RotasPagingListFragmentFactory(
                service = get(),
                adapter = get(),
                clientName = get(named(name = GarroToDependencies.ClientName)),
                mondayStartOfWeek = get(named(GarroToDependencies.MondayStartOfWeek)),
                shouldApplyContractedHoursFilter = get(named(GarroToDependencies.ShouldApplyContractedHoursFilter)),
                changingContractedHoursSettingsNotifier = get(),
                analytics = get(),
            )
        }
        // A factory builds a new instance on every resolution, so callers never share paging state
        // through it.
        factory<RotasPagingDataSourceFactory> {
            RotasPagingDataSourceFactory(
                recentlyCreatedRotasHandler = get(),
                garrotoApiService = get(),
                mondayStartOfWeek = get(named(GarroToDependencies.MondayStartOfWeek)),
                cancelPreviousRequestsOnRotasPaginationRequest = get(named(GarroToDependencies.CancelPreviousRequestsOnRotasPaginationRequest)),
                returnNullPaginationSourceOnNullClientNameAndRotaNameAudience = get(named(GarroToDependencies.ReturnNullPaginationSourceOnNullClientNameAndRotaNameAudience)),
            )
        }
    }

    /**
     * Each entry is built by a factory object; only one instance per type is created.
     */
    val services = module {
        single<GarroToService> { GarroToServiceFactory.invoke(this, it) }
        single<SmallDataRepo> { SmallDataRepoFactory.invoke(this, it) }
        single<GarroToDateTime> { GarroToDateTimeFactory.invoke(this, it) }
        single<RotasPagingDataSourceFactory> { RotasPagingDataSourceFactory.invoke(this, it) }
        single<ContractedHoursSettingsService> { ContractedHoursSettingsServiceFactory.invoke(this, it) }
    }

    val garroToClockServices = module {
        // ClockAtService, ClockOutService and ClockInService all resolve this one instance and so
        // share its state.
        single<GarroToClockService> {
            GarroToClockService(
                garroToApiService = get(),
                smallDataRepo = get(),
                recentlyCreatedRotasHandler = get(),
                analyticsLogger = get(),
            )
        }

        // IsUserManager is resolved by qualifier once, when this single is first built.
        single<TimesheetsSmallDataRepo> {
            TimesheetsSmallDataRepo(
                timesheetsRepo = get(),
                isUserManager = get(named(name = GarroToDependencies.IsUserManager)),
                requestLatestTimesheetUseCase = get(),
            )
        }

        single<RequestLatestTimesheetUseCase> {
            RequestLatestTimesheetUseCase(
                timesheetsRepo = get(),
            )
        }

        // Context comes from the Android context registered with Koin; the named values must exist
        // under exactly these qualifiers.
        single<ClockAtService> {
            ClockAtService(
                context = get(),
                garroToClockService = get(),
                garroToDateTime = get(),
                paidBreakDurationMinutes = get(named(GarroToDependencies.PaidBreakDurationMinutes)),
                userTrackedTimeZone = get(),
                runClockAtMigration = get(named(GarroToDependencies.RunClockAtMigration)),
                clockInServiceClass = get(named(GarroToDependencies.ClockInServiceClass)),
            )
        }

        single<ClockOutService> {
            ClockOutService(
                garroToClockService = get(),
                garroToDateTime = get(),
            )
        }

        single<ClockInService> {
            ClockInService(
                garroToClockService = get(),
                garroToDateTime = get(),
                clientName = get(named(name = GarroToDependencies.ClientName)),
            )
        }

        single<SwapUseCase> {
            SwapUseCase(
                context = get(),
                smallDataRepo = get(),
            )
        }

        // It has no dependencies; as a single, one state holder is shared by every consumer.
        single<VisualDiffState> {
            VisualDiffState()
        }
    }

    val garroToApiServices = module {
        // A ClientName definition of the same type without this qualifier will not satisfy this
        // lookup.
        single<GarroToApiService> {
            GarroToApiService(
                garroToApi = get(),
                garroToDateTime = get(),
                analyticsLogger = get(),
                clientName = get(named(name = GarroToDependencies.ClientName)),
            )
        }

        single<AccountApiService> {
            AccountApiService(
                accountsApi = get(),
                smallDataRepo = get(),
                ambassadorDetailsLinkDeepLinkPrefixEndpoint = get(named(GarroToDependencies.AmbassadorDetailsLinkDeepLinkPrefixEndpoint)),
                isAmbassadorSDK = get(named(GarroToDependencies.IsAmbassadorSDK)),
            )
        }
    }

    val appModule = module {
        single<AppVersion> { AppVersionFactory.invoke(this, it) }
    }

    val calendarModule = module {
        // With no explicit type, this is bound only to the concrete CalendarService type.
        single {
            CalendarService(
                getDefaultRelatedFiltersUseCase = get(),
            )
        }
    }

    /**
     * viewModelOf resolves each constructor parameter by type with a plain get(), so qualified
     * values cannot be injected this way.
     */
    val viewModels = module {
        viewModelOf(::AppShellViewModel)
        viewModelOf(::MyBreaksAndShiftExtensionsViewModel)
        viewModelOf(::HuddleUsersViewModel)
        viewModelOf(::UpcomingEventsViewModel)
        viewModelOf(::SharedFiltersControlsViewModel)
        viewModelOf(::CalendarNoticeViewModel)
    }
}
