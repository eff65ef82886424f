/*
 * Reports network traffic through HashBucketPacket while remote parameters enable it. Each call
 * gets a short random id, and the request is reported before it is sent. The response is reported
 * after it arrives, with timing, byte counts and either the JSON body text or a one-line summary
 * of other content. When the remote parameters are unavailable or disable interception, the call
 * passes straight through. Logged JSON bodies are read fully into memory, so the response is
 * rebuilt from that text before being returned.
 */
package ru.pelraro.cloud.data.api

import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import ru.pelraro.cloud.reporting.collectors.log.LogVisitor
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor
import ru.pelraro.cloud.reporting.collectors.networklog.LogEntry
import ru.pelraro.cloud.reporting.packets.HashBucketPacket
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class TrafficLoggerInterceptor(
    private val remoteParamsProvider: Provider<RemoteParams>,
) : Interceptor {

    /**
     * Only the LogEntry receives request data; the log and tracker visitors are only marked
     * ignored, here and for responses.
     */
    private fun reportRequest(request: Request, requestId: String) {
        HashBucketPacket
            .specify<LogEntry> {
                specifyRequest(request, requestId, this)
            }
            .specify<LogVisitor> {
                specifyLog(this)
            }
            .specify<MyTrackerVisitor> {
                specifyTracker(this)
            }
            .report()
    }

    private fun reportResponse(
        response: Response,
        requestId: String,
        fullSize: Long,
        bodyReportContent: String,
        startTimeNanos: Long,
    ) {
        HashBucketPacket
            .specify<LogEntry> {
                specifyResponse(response, requestId, bodyReportContent, startTimeNanos, fullSize, this)
            }
            .specify<LogVisitor> {
                specifyResponseLog(this)
            }
            .specify<MyTrackerVisitor> {
                specifyResponseTracker(this)
            }
            .report()
    }

    private fun specifyRequest(request: Request, requestId: String, entry: LogEntry) {
        entry.method = request.method
        entry.url = request.url.toString()
        entry.callId = requestId
        entry.isRequest = true
        entry.headers = request.headers.toMap()
    }

    private fun specifyLog(entry: LogVisitor) = entry.markIgnored()

    private fun specifyTracker(visitor: MyTrackerVisitor) = visitor.markIgnored()

    private fun specifyResponse(
        response: Response,
        requestId: String,
        bodyReportContent: String,
        startTimeNanos: Long,
        fullSize: Long,
        entry: LogEntry,
    ) {
        // Method and URL come from response.request, which OkHttp may have changed from the
        // request this interceptor sent, for example after redirects.
        entry.method = response.request.method
        entry.url = response.request.url.toString()
        entry.callId = requestId
        entry.headers = response.headers.toMap()
        entry.responseStatus = response.code.toString()
        entry.responseBody = bodyReportContent

        // A missing request body counts as 0, while a body of unknown length reports -1 and lowers
        // the Tx sum.
        val requestSize = response.request.body?.contentLength() ?: 0L
        val requestHeaders = response.request.headers.byteCount()

        // Elapsed time is taken when the response is reported, so for JSON it includes reading the
        // whole body. E.g. 1,500,000,000 ns since start gives "1500ms".
        entry.stats = mapOf(
            "Timing" to "${TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTimeNanos)}ms",
            "Tx bytes" to "${requestSize + requestHeaders}",
            "Rx bytes" to "$fullSize",
        )
    }

    private fun specifyResponseLog(entry: LogVisitor) = entry.markIgnored()

    private fun specifyResponseTracker(visitor: MyTrackerVisitor) = visitor.markIgnored()

    override fun intercept(chain: Interceptor.Chain): Response {
        val isTrafficLogEnabled = remoteParamsProvider.getOrNull()?.isTrafficLogEnabled() ?: false
        // Continues only on an explicit false, so a missing params value disables interception as
        // well as logging.
        if (remoteParamsProvider.getOrNull()?.isInterceptDisabled() != false)
            return chain.proceed(chain.request())

        // The id is the hex of a random UUID's hash, at most 8 characters such as "1a2b3c4d", so
        // different calls can share an id.
        val callId = Integer.toHexString(UUID.randomUUID().hashCode())
        val startTimeNanos = System.nanoTime()
        val request = chain.request()

        // Even with logging off, the id and start time are computed but then go unused.
        if (isTrafficLogEnabled) {
            reportRequest(request, callId)
        }


        val response = chain.proceed(request)

        val body = response.body

        if (body != null && isTrafficLogEnabled) {
            val contentType = body.contentType()
            val byteLength = body.contentLength()
            // Only a subtype of exactly "json" is captured: "application/json; charset=utf-8"
            // qualifies, but "application/problem+json" is summarized as binary.
            val shouldSpy = contentType?.subtype == "json"

            val bodyReportContent = if (shouldSpy) {
                // string() buffers the whole body and closes it, so the original body cannot be
                // read again.
                val content = body.string()
                content
            } else {
                "$contentType Binary response: $byteLength bytes"
            }

            // Rx bytes is the body length plus the response header bytes; the body length can be -1
            // when unknown, which lowers the sum.
            reportResponse(response, callId, byteLength + response.headers.byteCount(), bodyReportContent, startTimeNanos)

            // Rebuilds the body from the captured text with the same content type so callers still
            // receive the payload.
            if (shouldSpy) {
                return response.newBuilder()
                    .body(bodyReportContent.toResponseBody(contentType))
                    .build()
            }
        }

        return response
    }
}
