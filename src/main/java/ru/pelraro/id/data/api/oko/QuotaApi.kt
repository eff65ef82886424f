/*
 * Wraps an OkHttpClient to send GET and form POST requests as suspending calls and JSON POSTs as
 * fire-and-forget calls whose outcome is reported only as analytics events. init must run before
 * any request: it stores the Application and builds two clients from the given one, one that
 * follows HTTP redirects and one that does not, and each call picks one by its redirect flag.
 * Suspending calls resume with the Response on a success or redirect code. Other codes throw
 * HttpException, and an IOException that NetworkErrorChecker classes as a network error becomes
 * NoNetworkException.
 */
package ru.pelraro.id.data.api.oko

import android.app.Application
import android.content.Context
import android.net.Uri
import app.auth.support.NetworkErrorChecker
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.RequestId
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.id.core.HttpException
import ru.pelraro.id.core.NoNetworkException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker

object QuotaApi {

    /**
     * Set by init; the failure callbacks cast it to Context, so requests must not start before
     * init.
     */
    private var application: Application? = null
    private lateinit var client : OkHttpClient
    private lateinit var redirectClient: OkHttpClient

    /**
     * Uses addHeader, so a name repeated in the list yields several headers rather than replacing
     * one; a null list leaves the builder unchanged.
     */
    private fun Request.Builder.addHeaders(headers: List<Pair<String, String>>?): Request.Builder {
        if (headers == null) return this
        var result = this
        for ((first, second) in headers) {
            result = result.addHeader(first, second)
        }
        return result
    }

    private fun Request.Builder.addRequestIdTag(requestId: RequestId?): Request.Builder = this
        .tag(RequestId::class.java, requestId)

    /**
     * A null name adds no traffic tag; otherwise the tag always carries group "auth".
     */
    private fun Request.Builder.addAuthTag(tagName: String?): Request.Builder = if (tagName == null) {
        this
    } else {
        tag(TrafficTag::class.java, TrafficTag(group = "auth", name = tagName))
    }

    /**
     * Bridges OkHttp's asynchronous callback into a cancellable coroutine, so the suspending
     * caller resumes exactly once with a response or an exception.
     */
    private suspend fun awaitResponse(request: Request, redirect: Boolean): Response
    = suspendCancellableCoroutine<Response> { cont ->
        val call = selectClient(redirect).newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Cancelling the coroutine cancels the call, which then reports a failure; that
                // failure is ignored here.
                if (cont.isCancelled) return
                if (NetworkErrorChecker.isNetworkError(application as Context, e)) {
                    cont.resumeWithException(NoNetworkException(e))
                    return
                }
                cont.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // Redirect codes pass through so a caller using the non-redirecting client can
                // read them; for example 302 resumes with the response, while 404 throws
                // HttpException with the body text, host and path.
                if (!response.isSuccessful && !response.isRedirect)
                    return cont.resumeWithException(
                        HttpException(
                            response.code, response.message,
                            readBodyString(response),
                            response.request.url.host, response.request.url.encodedPath
                        )
                    )
                // If the coroutine is cancelled before the value is delivered, the lambda closes
                // the response so its connection is released.
                cont.resume(response) { response.close() }
            }
        })
        cont.invokeOnCancellation { call.cancel() }
    }

    private fun enqueueRequest(request: Request, redirect: Boolean, retryCount: Int) {
        selectClient(redirect).newCall(request).enqueue(object :  Callback {
            override fun onFailure(call: Call, e: IOException) {

                // Network errors are dropped without an event; any other IOException is reported
                // as a failure.
                if (NetworkErrorChecker.isNetworkError(application as Context, e)) { }

                else reportFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {

                if(response.isSuccessful) {
                    response.close()
                    reportSuccess()
                } else {
                    val error = Exception("Quota hasn't changed, code=${response.code}, response=${response.body?.string()}")
                    reportFailure(error)
                    // Server errors are retried while the retry budget is not exhausted
                    if (response.code == 500 && retryCount > 0) {
                        // Re-sends the same request with one less retry; for example retryCount 2
                        // allows at most three attempts, each 500 reporting its own failure event.
                        enqueueRequest(call.request(), redirect, retryCount - 1)
                    }
                }
            }
        })
    }

    private fun selectClient(redirect: Boolean) : OkHttpClient {
        return if (redirect) {
            redirectClient
        } else client
    }

    private fun reportFailure(error: Exception) {

        // A null exception message is sent as the text "null".
        AnalyticsTracker.listener.trackEvent(
            "event_set_base_quota_fail",
            mapOf(
                "error_message" to error.message.toString()
            ))

    }

    private fun reportSuccess() {

        AnalyticsTracker.listener.trackEvent("event_set_base_quota_success")

    }

    /**
     * A failed body read yields a fixed placeholder instead of raising a second exception inside
     * the error path.
     */
    private fun readBodyString(response: Response) = try { response.body?.string() } catch (e: IOException) { "Error reading body" }


    fun init(application: Application, client: OkHttpClient) {
        this.application = application
        // Both clients come from this one builder, so both follow SSL redirects; followRedirects
        // is set just before each build, leaving client without redirects and redirectClient with
        // them.
        val builder = client.newBuilder().apply {
            followSslRedirects(true)
        }
        this.client = builder.followRedirects(false).build()
        this.redirectClient = builder.followRedirects(true).build()
    }


    suspend fun get(
        uri: Uri,
        params: Map<String, String?>? = null,
        redirect: Boolean = false,
        tag: String? = null,
        requestId: RequestId? = null,
    ): Response {
        val url = uri.buildUpon()
        // Null values are skipped; for example a=1 and b=null appends only a=1 to the query.
        params?.forEach { (k, v) ->
            v ?: return@forEach
            url.appendQueryParameter(k, v)
        }
        var request = Request.Builder()
            .get()
            .url(url.build().toString())
            .addAuthTag(tag)
        if (requestId != null) request = request.addRequestIdTag(requestId)
        return awaitResponse(request.build(), redirect)
    }


    suspend fun post(
        uri: Uri,
        formParams: Map<String, String?>? = null,
        headers: List<Pair<String, String>>? = null,
        redirect: Boolean = false,
        tag: String? = null,
        requestId: RequestId? = null
    ): Response {
        // Null form values are skipped just as null query values are in get.
        val body = FormBody.Builder().apply {
            formParams?.forEach { (k, v) ->
                v ?: return@forEach
                add(k, v)
            }
        }.build()

        val request = Request.Builder()
            .post(body)
            .url(uri.toString())
            .addHeaders(headers)
            .addAuthTag(tag)
            .apply { if (requestId != null) addRequestIdTag(requestId) }
            .build()

        return awaitResponse(request, redirect)
    }

    /**
     * Returns at once without a response; success or failure is visible only through the analytics
     * events sent by enqueueRequest.
     */
    fun postJson(
        uri: Uri,
        json: String,
        headers: List<Pair<String, String>>? = null,
        redirect: Boolean = false,
        retryCount: Int = 0,
        tag: String? = null,
        requestId: RequestId? = null
    ) {
        val body = json.toRequestBody("application/json".toMediaTypeOrNull())

        val request = Request.Builder()
            .post(body)
            .url(uri.toString())
            .addHeaders(headers)
            .addAuthTag(tag)
            .apply { if (requestId != null) addRequestIdTag(requestId) }
            .build()

        enqueueRequest(request, redirect, retryCount)
    }
}
