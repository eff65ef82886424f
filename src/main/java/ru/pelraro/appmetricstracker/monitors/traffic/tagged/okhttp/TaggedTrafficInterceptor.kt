package ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp

import android.util.Log
import java.io.IOException
import java.io.InterruptedIOException
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.RequestError
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.RequestId
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMetric
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTagged

/**
 * Records every request of the client as a tagged traffic metric: its tag ("group/name", from the
 * request's TrafficTag or the API method's annotation), sizes, duration, code and error.
 */
class TaggedTrafficInterceptor(
    private val appId: String,
    private val monitor: TaggedTrafficMonitor,
    private val failRequestIfNotTagged: Boolean,
    private val logRequestIfNotTagged: Boolean,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val tag = tagOf(request)
        if (tag == null) {
            val message = "Request is not tagged: ${request.url}"
            if (failRequestIfNotTagged) throw IllegalStateException(message)
            if (logRequestIfNotTagged) Log.w(TAG, message)
        }
        val requestId = request.tag(RequestId::class.java) ?: monitor.newRequestId()
        val tracked = TrackedRequest(requestId.value, tag ?: UNTAGGED, request)
        val startedAt = System.currentTimeMillis()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            val error = if (e is InterruptedIOException) RequestError.Timeout() else RequestError.Network()
            record(tracked, error, -1, startedAt, 0)
            throw e
        }
        return TrackedResponse(response) { trackedResponse ->
            record(tracked, null, trackedResponse.code, startedAt, trackedResponse.getTotalSize())
        }.withTrackedBody()
    }

    private fun record(request: TrackedRequest, error: RequestError?, code: Int, startedAt: Long, responseSize: Long) {
        monitor.recordMetric(
            TaggedTrafficMetric(
                appId = appId,
                requestId = request.id,
                tag = request.tag,
                path = request.path,
                error = error,
                responseCode = code,
                durationMs = System.currentTimeMillis() - startedAt,
                requestSize = request.size,
                responseSize = responseSize,
            )
        )
    }

    private fun tagOf(request: okhttp3.Request): String? {
        request.tag(TrafficTag::class.java)?.let { return "${it.group}/${it.name}" }
        val method = request.tag(Invocation::class.java)?.method() ?: return null
        method.getAnnotation(TrafficTag::class.java)?.let { return "${it.group}/${it.name}" }
        method.getAnnotation(TaggedTraffic::class.java)?.let { return "${it.group}/${it.name}" }
        method.getAnnotation(TrafficTagged::class.java)?.let { return "${it.group}/${it.name}" }
        return null
    }

    private companion object {
        const val TAG = "TaggedTrafficInterceptor"
        const val UNTAGGED = "untagged"
    }
}
