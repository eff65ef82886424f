/*
 * Marks requests whose responses carry X-No-Cache set to 1, so callers can later ask whether a
 * given request was marked. A request first gets a process-wide unique id through tagRequest. When
 * the remote flag is on, intercept records that id in the shared requestIds set, and
 * releaseRequestId later reads and clears the mark.
 */
package ru.pelraro.cloud.data.api

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.JvmInline
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class NoCacheRequestInterceptor(private val remoteParamsProvider: Provider<RemoteParams>) : Interceptor {

    companion object {
        private val requestIdCounter = AtomicLong(0)
        val requestIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

        fun Request.Builder.tagRequest(): Request.Builder =
            tag(RequestId::class.java, RequestId(requestIdCounter.incrementAndGet()))

        /**
         * Returns true only the first time for a recorded id; untagged or unrecorded requests give
         * false.
         */
        fun Request.releaseRequestId(): Boolean {
            return tag(RequestId::class.java)?.value?.let { requestIds.remove(it) } ?: false
        }
    }

    @JvmInline
    value class RequestId(
        val value: Long
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        /**
         * The remote flag is read after the response arrives, so it is checked again for each
         * response.
         */
        if (remoteParamsProvider().isNoCacheHeaderEnabled()) {
            if (response.header("X-No-Cache") == "1") {

                request.tag(RequestId::class.java)?.value?.let { requestId ->
                    requestIds += requestId
                }
            }
        }

        return response
    }

}
