/*
 * Application entry point that starts Koin dependency injection with all the app's modules, then
 * attaches the biometric observer to the process lifecycle.
 */
package com.garroto.ui.global

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.garroto.Koin
import com.garroto.GarroToSmallDataRepo
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class RotaApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(applicationContext)
            modules(
                listOf(Koin.services, Koin.garroToClockServices, Koin.analyticLoggers, Koin.rotasPagingListDependencies, Koin.garroToApiServices, Koin.appModule, Koin.calendarModule, Koin.viewModels)
            )
        }
        // Runs after Koin has started, and the repo is built directly here rather than resolved
        // through Koin.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            ApplicationObserver(GarroToSmallDataRepo(applicationContext)))
    }
}
