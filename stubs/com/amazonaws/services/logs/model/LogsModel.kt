// The request and result types of the CloudWatch Logs client stand-in (see
// ../AmazonCloudWatchLogsClient.kt), written from this app's calls.
package com.amazonaws.services.logs.model

class CreateLogStreamRequest(val logGroupName: String, val logStreamName: String)

class DescribeLogStreamsRequest(val logGroupName: String)

class DescribeLogStreamsResult(val logStreams: List<LogStream>)

class LogStream(val logStreamName: String, val uploadSequenceToken: String?)

class InputLogEvent {
    var message: String? = null
    var timestamp: Long? = null
}

class PutLogEventsRequest {
    var logGroupName: String? = null
    var logStreamName: String? = null
    var sequenceToken: String? = null
    val logEvents = ArrayList<InputLogEvent>()

    fun withLogEvents(events: Collection<InputLogEvent>) = apply { logEvents.addAll(events) }
}
