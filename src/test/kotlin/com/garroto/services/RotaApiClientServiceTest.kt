package com.garroto.services

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.garroto.services.serviceapidatamodels.ServiceClockUserIn
import com.garroto.services.serviceapidatamodels.ServiceClockingLocation
import com.garroto.services.servicesendapidatamodels.ServiceAuth
import com.garroto.services.utils.GarroToResponseException
import com.garroto.services.utils.makeServiceRequest
import com.garroto.stubapi.STUB_EMPLOYEE_EMAIL
import com.garroto.stubapi.STUB_EMPLOYEE_ID
import com.garroto.stubapi.STUB_EMPLOYEE_PASSWORD
import com.garroto.stubapi.StubApiServer
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/**
 * The app's API client, as its Koin wiring builds it, against the stand-in API server: the
 * base_url preference points it at the server, which it trusts through the trust store the server
 * sets up, over the client's own TLS-only connection.
 */
@RunWith(RobolectricTestRunner::class)
class RotaApiClientServiceTest {

    /**
     * All three are set in setUp before each test.
     */
    private lateinit var server: StubApiServer
    private lateinit var authRepo: AuthRepo
    private lateinit var client: RotaApiClientService

    @Before
    fun setUp() {
        // a device has an ANDROID_ID, which the request headers carry; Robolectric's has none
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<Context>().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = StubApiServer.start()
        // The Koin graph here was started by the application that Robolectric creates for the
        // test.
        authRepo = GlobalContext.get().get()
        authRepo.baseUrl = server.baseUrl
        // Resolved only after baseUrl is set, so the client is fetched once the server address is
        // stored.
        client = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Stops Koin so the next test's application can start it again.
        stopKoin()
    }

    /** Runs the task through the app's request helper and returns the error it reports. */
    private fun <T> errorOf(task: Deferred<Response<T>>): GarroToResponseException {
        var error: GarroToResponseException? = null
        // The job list is a throwaway; the test never cancels it.
        makeServiceRequest(task, error = { error = it }, jobs = mutableListOf())
        val deadline = System.currentTimeMillis() + 20_000
        // Idling the main looper lets callbacks posted to it run. The loop ends when the error
        // arrives or after 20 seconds.
        while (error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If the call succeeded or timed out, error is still null and the test fails here.
        return error!!
    }

    /**
     * Returns the key and stores it in authRepo, so the calls that follow carry it.
     */
    private fun logIn() = runBlocking {
        client.authNewLogin(STUB_EMPLOYEE_EMAIL, STUB_EMPLOYEE_PASSWORD).loginAsync(ServiceAuth()).await()
    }.body()!!.apiKey!!.also { authRepo.apikey = it }

    @Test
    fun `a wrong password is refused with the server's message, the right one gives a key that later calls carry`() {
        val refused = errorOf(client.authNewLogin(STUB_EMPLOYEE_EMAIL, "not-the-password").loginAsync(ServiceAuth()))
        assertEquals(401, refused.code)
        assertEquals("Incorrect email or password", refused.message)
        assertFalse(client.isLoggedIn())
        // With no key stored yet, the profile call is refused with 401 too.
        assertEquals(401, errorOf(client.buildAuthApiService.getMeAsync()).code)

        logIn()
        assertTrue(client.isLoggedIn())
        // With the key stored, the same call returns the seeded employee.
        val me = runBlocking { client.buildAuthApiService.getMeAsync().await() }
        assertEquals(STUB_EMPLOYEE_ID, me.body()!!.id)
    }

    @Test
    fun `clocking in to today's shift shows in the clocked-in list`() = runBlocking {
        logIn()
        val api = client.buildAuthApiService
        // Epoch seconds; the shift query covers the last 86,400 seconds and takes the last shift
        // returned.
        val now = System.currentTimeMillis() / 1000
        val shift = api.getShiftsAsync(start = now - 86400, end = now, users = listOf(STUB_EMPLOYEE_ID)).await().body()!!.last()
        // Precondition: nobody is clocked in before the call.
        assertTrue(api.userClockedInAsync(listOf(STUB_EMPLOYEE_ID)).await().body()!!.isEmpty())

        val clockIn = api.clockUserInAsync(ServiceClockUserIn(shift.id, location = ServiceClockingLocation(51.45, -2.59, 10f))).await()
        assertTrue(clockIn.isSuccessful)

        // single() fails if the list holds no entry or more than one.
        val clockedIn = api.userClockedInAsync(listOf(STUB_EMPLOYEE_ID)).await().body()!!.single()
        assertEquals(shift.id, clockedIn.shift!!.id)
        assertEquals(shift.role!!.name, clockedIn.shift!!.role!!.name)
    }
}
