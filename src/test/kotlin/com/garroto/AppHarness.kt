package com.garroto

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garroto.services.AuthRepo
import com.garroto.services.RotaApiClientService
import com.garroto.services.servicesendapidatamodels.ServiceAuth
import com.garroto.stubapi.STUB_EMPLOYEE_EMAIL
import com.garroto.stubapi.STUB_EMPLOYEE_PASSWORD
import com.garroto.stubapi.StubApiServer
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import com.garroto.ui.navigationrootingmanager.NavigationRootingFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What the job tests share: the stand-in API server, the app (its own RotaApp and Koin wiring)
 * pointed at it through the base_url preference, and waiting for the app's own threads.
 */
abstract class AppHarness {

    lateinit var server: StubApiServer
    val authRepo: AuthRepo get() = GlobalContext.get().get()
    val smallDataRepo: SmallDataRepo get() = GlobalContext.get().get()

    @Before
    fun startServer() {
        // A device has an id, which the app sends with each call; Robolectric's starts empty.
        val context = ApplicationProvider.getApplicationContext<Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        server = StubApiServer.start()
        authRepo.baseUrl = server.baseUrl
        // the host's part at process start: the manifest's startup provider attaches ProcessLifecycleOwner to the app
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.garroto.androidx-startup")
    }

    @After
    fun stopServer() {
        // what the test left open goes, as at the end of the app's process, and with it its observers and snackbars
        opened.forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
        stopKoin()
        endProcess()
    }

    /**
     * ProcessLifecycleOwner and AppInitializer are singletons that outlive a test in this JVM, where Android
     * starts a new process: they go back to a new process's state, so that the next test's app gets its own.
     */
    private fun endProcess() {
        val owner = ProcessLifecycleOwner.get()
        fun reset(field: String, value: Any) = ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
        reset("registry", LifecycleRegistry(owner))
        reset("startedCounter", 0)
        reset("resumedCounter", 0)
        reset("pauseSent", true)
        reset("stopSent", true)
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Stores what a successful log-in stores, through the app's own client (the manager also gives a two-factor code). */
    fun logIn(email: String = STUB_EMPLOYEE_EMAIL, password: String = STUB_EMPLOYEE_PASSWORD, twoFactorCode: String? = null) {
        val client: RotaApiClientService = GlobalContext.get().get()
        val response = runBlocking { client.authNewLogin(email, password).loginAsync(ServiceAuth(twoFactorCode = twoFactorCode)).await() }
        val auth = checkNotNull(response.body()) { "log-in refused: ${response.code()} ${response.errorBody()?.string()}" }
        authRepo.apikey = auth.apiKey!!
        val account = auth.accounts!!.first()
        authRepo.account = account.id
        smallDataRepo.account = account.id
        smallDataRepo.accountName = account.name
        smallDataRepo.biometricNeedsToBePassed = false
        smallDataRepo.askedAboutBiometric = true
    }

    /** The screens that the test opened. */
    private val opened = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent?) = Robolectric.buildActivity(type, intent).setup().also { opened += it }

    fun launch(intent: Intent? = null): ActivityController<UserStatusManagerActivity> = open(UserStatusManagerActivity::class.java, intent)

    /** Rebuilds the screen, as turning the phone does, and returns the new one. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> rebuild(activity: T): T =
        (opened.first { it.get() === activity } as ActivityController<T>).recreate().get().also { waitFor { true } }

    /** Runs the main looper until the condition holds; the app's calls answer on other threads. */
    fun waitFor(what: String = "the screen", timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Like waitFor, but lets the main clock run on, so that animations and snackbars play out. */
    fun await(what: String, condition: () -> Boolean) =
        waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

    /** Opens a tab of the shell's bottom navigation, as a tap on it does. */
    fun openTab(activity: Activity, itemId: Int) {
        activity.findViewById<BottomNavigationView>(R.id.fragment_app_bottom_menu).selectedItemId = itemId
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every shown text under the view. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenTexts(activity: Activity) = texts(activity.window.decorView)

    /** Waits for the launcher's shell to finish loading (its tabs are enabled then) and returns it. */
    fun waitForShell(launcher: UserStatusManagerActivity): NavigationRootingFragment {
        waitFor("the shell") { (launcher.supportFragmentManager.findFragmentById(R.id.user_status_manager_frame) as? NavigationRootingFragment)?.view?.findViewById<BottomNavigationView>(R.id.fragment_app_bottom_menu)?.menu?.getItem(0)?.isEnabled == true }
        return launcher.supportFragmentManager.findFragmentById(R.id.user_status_manager_frame) as NavigationRootingFragment
    }

    /** Starts, as Android would, the activity that [from] asked for last (Robolectric only records it). */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        waitFor("${type.simpleName} to be started") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).peekNextStartedActivity()
        check(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
        return open(type, intent).get()
    }

    /** Hands the result that [child] finished with back to [from], which started it. */
    fun returnResult(from: Activity, child: Activity) =
        shadowOf(from).receiveResult(shadowOf(from).peekNextStartedActivity(), shadowOf(child).resultCode, shadowOf(child).resultIntent)
}
