/*
 * Builds Retrofit clients for the GarroToApi interface, each backed by its own OkHttp client and
 * Gson converter. A request passes through the authentication, header and rate-limit interceptors
 * in that order, then through the network logging interceptor. Any exception inside those
 * interceptors becomes a synthetic response from getExceptionResponse instead of reaching the
 * caller. Credentials come from the shared AuthRepo: apikey is read on every request, so clearing
 * or replacing it affects services already built, while baseUrl is read only when a service is
 * created.
 */
package com.garroto.services

import android.net.Uri
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceRequestNotification
import com.garroto.services.utils.TypeAdminCheck
import com.garroto.services.utils.TypeNotificationNullCheck
import com.garroto.services.utils.buildBearerHeader
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RotaApiClientService(private val authRepo: AuthRepo) {

    /**
     * The empty final segment gives the URL its trailing slash, which Retrofit requires of a base
     * URL. It is used only when authRepo.baseUrl is null.
     */
    private val defaultBaseUrl =         Uri.Builder().scheme(SCHEME_TYPE)
            .authority("api.scheduler.example")
            .appendPath("v1")
            .appendPath("")
            .build().toString()

    /**
     * Created on first access and then reused, so it keeps the base URL that applied at that
     * moment even if authRepo.baseUrl changes later.
     */
    val buildAuthApiService: GarroToApi by lazy {
        createService(AuthenticationInterceptor(authRepo))
    }

    /**
     * An empty key makes isLoggedIn return false and stops AuthenticationInterceptor sending a
     * bearer header.
     */
    fun clearTokens() {
        authRepo.apikey = ""
    }

    fun isLoggedIn(): Boolean {
        return authRepo.apikey.isNotEmpty()
    }

    /**
     * Returns a new service on each call; its username and password take precedence over any
     * stored apikey.
     */
    fun authNewLogin(userName: String, password: String) =
            createService(AuthenticationInterceptor(authRepo, userName, password))

    /**
     * With no interceptor passed, requests carry only the headers set by HeadersInterceptor and by
     * the call itself.
     */
    fun createService(authenticationInterceptor: AuthenticationInterceptor? = null): GarroToApi {
        return Retrofit.Builder()
                .baseUrl(authRepo.baseUrl ?: defaultBaseUrl)
                .client(createOkHttpClientBuilder(authenticationInterceptor).build())
                .addConverterFactory(GsonConverterFactory.create(setGsonRules()))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
                .create(GarroToApi::class.java)
    }

    class AuthenticationInterceptor(
            private val authRepo: AuthRepo,
            val username: String? = null,
            private val password: String? = null
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return try {
                val builder = chain.request().newBuilder()
                when {
                    // Both values must be present; a username alone falls through to the token
                    // branch.
                    username != null && password != null -> {
                        // username and password used to fetch token
                        builder.header(AUTHORIZATION, Credentials.basic(username, password))
                    }
                    // A blank or whitespace-only key sends no Authorization header at all.
                    authRepo.apikey.isNotBlank() -> {
                        builder.header(AUTHORIZATION, authRepo.apikey.buildBearerHeader())
                    }
                    else -> { }
                }
                chain.proceed(builder.build())
            } catch (e: Exception) {
                // Network and other errors become a code 600 response, so Retrofit returns a
                // failed response rather than throwing.
                getExceptionResponse(e, chain.request())
            }
        }
    }

    /**
     * Application interceptors run in the order they are added, so authentication is applied
     * before the custom headers, and the rate-limit retry wraps only the rest of the chain. The
     * logging interceptor is a network interceptor and sees each attempt separately, retries
     * included.
     */
    private fun createOkHttpClientBuilder(authenticationInterceptor: AuthenticationInterceptor?): OkHttpClient.Builder {
        val httpClient = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)

        val loggingInterceptor = getHttpLoggingInterceptor()
        if (!httpClient.interceptors().contains(loggingInterceptor)) {
            httpClient.addNetworkInterceptor(loggingInterceptor)
        }

        if (authenticationInterceptor != null) {
            httpClient.addInterceptor(authenticationInterceptor)
        }

        httpClient.addInterceptor(HeadersInterceptor(authRepo))
        httpClient.addInterceptor(RateLimitInterceptor())
        // Only TLS connections are allowed, so a plain http base URL fails to connect.
        httpClient.connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS))
        return httpClient
    }

    private fun getHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // NONE logs nothing, so as configured this interceptor adds no output.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    class RateLimitInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Each client gets its own instance, so this lock serializes the requests of one
            // client only. The one-second sleep also blocks that client's other requests while it
            // waits.
            synchronized(this) {
                return try {
                    val initialRequest = chain.request()
                    var response = chain.proceed(initialRequest)
                    // Retries just once: a second 429 is returned to the caller as it is.
                    if (!response.isSuccessful && response.code == RATE_LIMIT_REACHED) {
                        // 429: too many requests, so wait for 1 second and try again
                        try {
                            Thread.sleep(1000)
                        } catch (e: InterruptedException) {
                            // nothing to do
                        }
                        // Closing releases the first response's body and connection before the
                        // request is sent again.
                        response.close()
                        response = chain.proceed(initialRequest)
                    }
                    response
                } catch (e: Exception) {
                    getExceptionResponse(e, chain.request())
                }
            }
        }
    }

    class HeadersInterceptor(private val authRepo: AuthRepo) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return try {
                val originalRequest = chain.request()
                val requestBuilder = originalRequest.newBuilder()

                val customHeaders = getCustomHeaders(authRepo)
                // Entries with null values are skipped, so the empty-string fallback is never
                // reached. header() replaces any earlier value with the same name.
                customHeaders.keys
                        .asSequence()
                        .filter { headerKeys -> customHeaders[headerKeys] != null }
                        .forEach { headerKeys ->
                            requestBuilder.header(headerKeys, customHeaders[headerKeys] ?: "")
                        }

                val request = requestBuilder.method(originalRequest.method, originalRequest.body).build()
                chain.proceed(request)
            } catch (e: Exception) {
                getExceptionResponse(e, chain.request())
            }
        }
    }

    private fun setGsonRules(): Gson {
        // Field names map to lower snake case, so accountId is read and written as account_id.
        // Null fields are written as JSON null rather than dropped.
        return GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setPrettyPrinting()
                .serializeNulls()
                .registerTypeAdapter(ServiceLeave::class.java, TypeAdminCheck())
                .registerTypeAdapter(ServiceRequestNotification::class.java, TypeNotificationNullCheck())
                .create()
    }
}
