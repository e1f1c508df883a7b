// A stand-in for the CloudWatch Logs client of the AWS Android SDK (aws-android-sdk-logs), written
// from this app's calls, because CloudWatch can't be reached offline. It keeps the log streams and
// their events in memory, per account key, region and log group, and answers describe, create and
// put from them with CloudWatch's sequence-token rules. Credentials and regions come from the real
// aws-android-sdk-core.
package com.amazonaws.services.logs

import com.amazonaws.AmazonServiceException
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.services.logs.model.CreateLogStreamRequest
import com.amazonaws.services.logs.model.DescribeLogStreamsRequest
import com.amazonaws.services.logs.model.DescribeLogStreamsResult
import com.amazonaws.services.logs.model.InputLogEvent
import com.amazonaws.services.logs.model.LogStream
import com.amazonaws.services.logs.model.PutLogEventsRequest

class AmazonCloudWatchLogsClient(private val credentials: AWSCredentials) {
    private var region: Region? = null

    fun setRegion(region: Region) {
        this.region = region
    }

    fun describeLogStreams(request: DescribeLogStreamsRequest): DescribeLogStreamsResult =
        synchronized(groups) {
            DescribeLogStreamsResult(
                group(request.logGroupName).values.map { LogStream(it.name, it.sequenceToken) }
            )
        }

    fun createLogStream(request: CreateLogStreamRequest) {
        synchronized(groups) {
            val group = group(request.logGroupName)
            if (request.logStreamName in group) throw AmazonServiceException("The specified log stream already exists")
            group[request.logStreamName] = StoredStream(request.logStreamName)
        }
    }

    fun putLogEvents(request: PutLogEventsRequest) {
        synchronized(groups) {
            val stream = group(request.logGroupName.orEmpty())[request.logStreamName]
                ?: throw AmazonServiceException("The specified log stream does not exist.")
            if (request.sequenceToken != stream.sequenceToken) {
                throw AmazonServiceException("The given sequenceToken is invalid. The next expected sequenceToken is: ${stream.sequenceToken}")
            }
            stream.events.addAll(request.logEvents)
            stream.sequenceToken = (++lastToken).toString()
        }
    }

    private fun group(name: String) =
        groups.getOrPut("${credentials.awsAccessKeyId}/${region?.name}/$name") { LinkedHashMap() }

    private class StoredStream(val name: String) {
        /** Null until the first events are put, as for a new stream. */
        var sequenceToken: String? = null
        val events = ArrayList<InputLogEvent>()
    }

    private companion object {
        val groups = HashMap<String, MutableMap<String, StoredStream>>()
        var lastToken = 0L
    }
}
