/*
 * Holds shared constants and a helper that reports an exception raised inside an interceptor to
 * Crashlytics, then turns it into a synthetic HTTP response.
 */
package com.garroto.services

import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal const val SCHEME_TYPE = "https"
internal const val AUTHORIZATION = "Authorization"
internal const val RATE_LIMIT_REACHED = 429

fun getExceptionResponse(e: Exception, request: Request): Response {
    FirebaseCrashlytics.getInstance().recordException(e)
    val errorMessage = "Oops — looks like your connection's dropped! Check you're online and try again."
    val body = errorMessage.toResponseBody("text/plain".toMediaType())
    // 600 lies outside the 100–599 range HTTP defines, so isSuccessful is false and the code
    // cannot match a real server reply. The message and the body carry the same text.
    return Response
            .Builder()
            .code(600)
            .request(request)
            .protocol(Protocol.HTTP_2)
            .message(errorMessage)
            .body(body)
            .build()
}
