/*
 * Sends WebRequest objects through OkHttp as suspending calls and wraps each reply in
 * RealWebResponse. A shared client is built lazily with fixed timeouts, and a request carrying
 * waitSec gets a derived client with longer ones. execute maps the method, headers, URL and
 * optional JSON body into an OkHttp Request, enqueues it and suspends on a cancellable
 * continuation.
 */
package com.obvator.welritec.paylibnetwork.impl.domain.client

import network.callback.ContinuationCallback
import com.obvator.welritec.paylibnetwork.api.domain.client.WebRequestMethod
import com.obvator.welritec.paylibnetwork.impl.utils.CallCanceller
import app.client.OkHttpClientFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.network.request.WebClientConfig
import app.network.request.WebRequest
import app.network.request.WebRequestExecutor
import app.network.request.WebResponse
import java.util.concurrent.TimeUnit

class RealWebClient(
    okHttpClientFactory: OkHttpClientFactory,
    clientConfig: WebClientConfig,
) : WebRequestExecutor {

    /**
     * Created on first use; the factory's timeouts are replaced by 30 seconds each.
     */
    private val clientLazy = lazy {
        with(okHttpClientFactory.createOkHttpClient(clientConfig).newBuilder()) {
            connectTimeout(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS)
            writeTimeout(WRITE_TIMEOUT_SEC, TimeUnit.SECONDS)
            readTimeout(READ_TIMEOUT_SEC, TimeUnit.SECONDS)
        }.build()
    }

    private val client by clientLazy

    private fun clientFor(request: WebRequest): OkHttpClient {
        // Without waitSec the shared client is reused; otherwise newBuilder derives one that
        // shares its pools, with every timeout at 30 + waitSec, e.g. 20 gives 50 seconds.
        val waitSec = request.waitSec ?: return client
        return client.newBuilder().apply {
            connectTimeout(WAIT_SEC_COMPENSATION_TIMEOUT_SEC + waitSec, TimeUnit.SECONDS)
            writeTimeout(WAIT_SEC_COMPENSATION_TIMEOUT_SEC + waitSec, TimeUnit.SECONDS)
            readTimeout(WAIT_SEC_COMPENSATION_TIMEOUT_SEC + waitSec, TimeUnit.SECONDS)
        }.build()
    }

    override suspend fun execute(request: WebRequest): WebResponse {
        // Present only when bodyString is non-null, and always typed application/json.
        val body = request.bodyString?.toRequestBody("application/json".toMediaTypeOrNull())

        val httpRequest = with(Request.Builder()) {
            request.headers?.forEach {
                addHeader(it.key, it.value)
            }
            // POST, PUT and PATCH throw IllegalArgumentException when there is no body; DELETE may
            // send none and GET never sends one.
            when (request.method) {
                WebRequestMethod.GET -> get()
                WebRequestMethod.POST -> post(requireNotNull(body))
                WebRequestMethod.PUT -> put(requireNotNull(body))
                WebRequestMethod.DELETE -> delete(body)
                WebRequestMethod.PATCH -> patch(requireNotNull(body))
            }
            url(request.url)
            build()
        }
        val call = clientFor(request).newCall(httpRequest)

        return suspendCancellableCoroutine { continuation ->
            call.enqueue(ContinuationCallback(continuation))
            // Coroutine cancellation is routed to CallCanceller for this call, and the result is
            // paired with its request.
            continuation.invokeOnCancellation(CallCanceller(call))
        }.let { RealWebResponse(request, it) }
    }

    private companion object {
        const val WAIT_SEC_COMPENSATION_TIMEOUT_SEC = 30L
        const val CONNECT_TIMEOUT_SEC = WAIT_SEC_COMPENSATION_TIMEOUT_SEC
        const val WRITE_TIMEOUT_SEC = WAIT_SEC_COMPENSATION_TIMEOUT_SEC
        const val READ_TIMEOUT_SEC = WAIT_SEC_COMPENSATION_TIMEOUT_SEC
    }
}
