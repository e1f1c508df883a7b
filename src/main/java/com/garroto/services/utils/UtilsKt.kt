/*
 * Wraps Retrofit calls so that each outcome reaches a single success or error callback. Failures
 * become GarroToResponseException values with HTTP or synthetic codes. Each request runs as a
 * GlobalScope job on the main dispatcher and is held in the caller's jobs list until it completes.
 */
package com.garroto.services.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonParser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

private const val ERROR = 601
private const val NETWORK_ERROR = "An error occurred, please try again later"
private const val BEARER: String = "Bearer"
private const val AN_ERROR: String = "An error occurred"

/**
 * For example, "abc" gives "Bearer abc".
 */
fun String.buildBearerHeader(): String {
    return "$BEARER $this"
}

const val NO_NETWORK_RESPONSE = 600

const val NO_NETWORK_MESSAGE =
    "Oops — looks like your connection's dropped! Check you're online and try again."

const val DOWN_FOR_MAINTENANCE = 602
const val INVALID_API_KEY = 401

/**
 * Awaits task on the main dispatcher and calls exactly one callback: complete with a non-null
 * body, or error; a cancelled job (JobManager.clear) calls neither.
 */
fun <T> makeServiceRequest(
    task: Deferred<Response<T>>,
    complete: (T) -> Unit = {},
    error: (GarroToResponseException) -> Unit = {},
    jobs: MutableList<Job>
) {

    // The job comes from GlobalScope, so only cancelling it through the jobs list stops it.
    val handler = GlobalScope.launch(Dispatchers.Main) {
        try {
            val result = task.await()
            // A successful response with a null body, such as 204, takes the error branch with
            // that code.
            if (result.isSuccessful && result.body() != null) {
                complete(result.body()!!)
                return@launch
            } else {
                var message = AN_ERROR
                val errorCode = result.code()
                // Use the "error" field of the error body when present
                try {
                    // For an error body {"error":"Expired"}, message becomes "Expired". A missing
                    // body or a non-object body throws, is recorded, and leaves AN_ERROR.
                    message = JsonParser().parse(result.errorBody()?.string())?.asJsonObject?.get("error")?.asString ?: AN_ERROR
                } catch (ex: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
                error(
                    GarroToResponseException(
                        errorCode,
                        message,
                        result.raw().request.url.toUrl().path.toString()
                    )
                )
                return@launch
            }
        } catch (ie: IOException) {
            // Network I/O failures are reported with the synthetic code 600.
            error(GarroToResponseException(NO_NETWORK_RESPONSE, NETWORK_ERROR))
        } catch (hex: HttpException) {
            error(GarroToResponseException(NO_NETWORK_RESPONSE, NO_NETWORK_MESSAGE))
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so that neither callback runs.
            throw ce
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            error(GarroToResponseException(NO_NETWORK_RESPONSE, NETWORK_ERROR))
        }
    }
    jobs.add(handler)
    // This also runs on cancellation or failure, so the list never keeps finished jobs.
    handler.invokeOnCompletion {
        jobs.remove(handler)
    }
}
