/*
 * Sends analytics events to a CloudWatch Logs stream. Each log call starts an IO coroutine. The
 * coroutine builds a CloudWatchLogEventModel from the event's name, its data map and the account
 * and user ids from the injected service, then serializes it to JSON. Under the shared mutex it
 * fetches the stream's upload sequence token, creating the stream when the lookup fails, and puts
 * the single event with that token. Every step reaches the network through the CloudWatchClient
 * singleton, and a null client skips the event.
 */
package com.garroto.analytics.cloudwatch

import android.util.Log

import com.amazonaws.services.logs.model.CreateLogStreamRequest
import com.amazonaws.services.logs.model.DescribeLogStreamsRequest
import com.amazonaws.services.logs.model.InputLogEvent
import com.amazonaws.services.logs.model.PutLogEventsRequest
import com.garroto.analytics.Event
import com.garroto.analytics.EventNames
import com.garroto.analytics.EventParameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Serializes the token lookup and the put, so concurrent events do not reuse one sequence token.
private val putLogEventsMutex = Mutex()

class CloudWatchAnalyticsLogger(
    private val cloudWatchAnalyticsService: CloudWatchAnalyticsService
) {

    // Returns at once because the work runs on a new coroutine, so the order in which events reach
    // CloudWatch follows the order in which coroutines take the mutex, not the order of calls.
    fun log(
        event: Event
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            CloudWatchClient.cloudwatch()?.let { client ->
                val logEvent = InputLogEvent()
                // Only GarroToEvent is accepted here, because its data map supplies the
                // parameters.
                val data = (event as GarroToEvent).data
                // An empty map leaves data null, so Gson's default output carries no data field.
                val model = if (data.isEmpty()) {
                    CloudWatchLogEventModel(
                        type = event.name.cloudwatch,
                        account = cloudWatchAnalyticsService.account,
                        user = cloudWatchAnalyticsService.userId
                    )
                } else {
                    CloudWatchLogEventModel(
                        type = event.name.cloudwatch,
                        account = cloudWatchAnalyticsService.account,
                        user = cloudWatchAnalyticsService.userId,
                        data = data
                    )
                }
                try {
                    logEvent.message = gson.toJson(model)
                } catch (exception: Exception) {
                    // Falls back to the exception's message; when that message is null, the log
                    // message becomes the text null.
                    logEvent.message = exception.message.toString()
                }
                logEvent.timestamp = System.currentTimeMillis()
                putLogEventsMutex.withLock {
                    logRequest()?.let {
                        try {
                            // Disabled event names still go through the token lookup but are never
                            // put.
                            if (event.name.enabled) {
                                client.putLogEvents(it.withLogEvents(mutableListOf(logEvent)))
                            }
                        } catch (exception: Exception) {
                            Log.e("GarroTo", "CloudWatch event not sent ${exception.localizedMessage}")
                        }
                    }
                }
            }
        }
    }

    internal fun logRequest(): PutLogEventsRequest? {
        // This is either the existing stream's token or, if that lookup fails, the token read back
        // after creating the stream.
        val lastToken = getExpectedToken() ?: createStream()
        return if (lastToken == null) {
            // No token yet: look it up (or create the stream) once more
            PutLogEventsRequest().apply {
                logGroupName = "/rc/garroto-mobile-production"
                logStreamName = LOG_STREAM
                // The retry's result is set even when it is null again.
                sequenceToken = getExpectedToken() ?: createStream()
            }
        } else {
            PutLogEventsRequest().apply {
                logGroupName = "/rc/garroto-mobile-production"
                logStreamName = LOG_STREAM
                sequenceToken = lastToken
            }
        }
    }

    private fun getExpectedToken(): String? {
        try {
            // first throws when no stream has this name, and the catch turns that into null.
            return CloudWatchClient.cloudwatch()?.describeLogStreams(
                DescribeLogStreamsRequest("/rc/garroto-mobile-production")
            )?.logStreams?.first { it.logStreamName == LOG_STREAM }?.uploadSequenceToken
        } catch (exception: Exception) {
            Log.e("GarroTo", "CloudWatch token request failure ${exception.localizedMessage}")
            return null
        }
    }

    private fun createStream(): String? {
        try {
            CloudWatchClient.cloudwatch()?.createLogStream(
                CreateLogStreamRequest("/rc/garroto-mobile-production", LOG_STREAM)
            )
            // Reads the token back from the new stream rather than from the create call.
            return getExpectedToken()
        } catch (exception: Exception) {
            Log.e("GarroTo", "CloudWatch stream creation failure ${exception.localizedMessage}")
            return null
        }
    }

    class GarroToEvent(
        override val name: EventNames
    ) : Event, EventParameters {

        /**
         * Parameters keyed by name; a repeated key keeps the last value set.
         */
        internal val data = HashMap<String, Any>()

        /**
         * The event is its own parameter set, so writes through params land in data.
         */
        override val params get() = this

        override fun set(key: String, value: String) {
            data[key] = value
        }

        override fun set(key: String, value: Int) {
            data[key] = value
        }

        override fun set(key: String, value: Boolean) {
            data[key] = value
        }
    }
}
