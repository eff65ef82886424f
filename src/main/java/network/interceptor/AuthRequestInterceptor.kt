/*
 * OkHttp interceptor that rewrites POST requests with form bodies before they are sent: it appends
 * device-derived query parameters, appends the filter's non-allowed params to the form, and adds
 * user-agent and X-Mobile-App headers. Other requests pass through untouched. The
 * RequestParamsFilter is built lazily from the DeviceParamsBuilder on first use and reused for
 * every later request.
 */
package network.interceptor

import android.content.Context
import java.io.IOException
import network.formbody.FormBodyUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import request.DeviceParamsBuilder
import request.RequestParamsFilter
import util2.LazyFactory

class AuthRequestInterceptor(
    context: Context,
    platformParams: DeviceParamsBuilder,
    private val authCsrfHeader: String,
    private val userAgent: String
) : Interceptor {

    private val clientParams = LazyFactory.create { createClientParams(platformParams, context) }

    private val mobmailParams: RequestParamsFilter
        get() = clientParams.value

    private fun rewriteRequest(request: Request): Request {
        val formBody = getFormBody(request) ?: return request
        // A missing or blank email field counts as no username when the query parameters are
        // built.
        val username = FormBodyUtils.getFormValue(formBody, "email")?.takeIf { it.isNotBlank() }
        val urlBuilder = request.url.newBuilder().also {
            mobmailParams.buildParams(username)
                .forEach { p -> it.addEncodedQueryParameter(p.key, p.value) }
        }
        // Copies the original form fields, then appends the filter's non-allowed params to the
        // rebuilt body.
        val formBodyBuilder = FormBodyUtils.toBuilder(formBody).also {
            mobmailParams.getNonAllowedParams()
                .forEach { formParam -> it.add(formParam.key, formParam.value) }
        }
        // addHeader adds to any existing user-agent header rather than replacing it.
        return request.newBuilder()
            .addHeader("user-agent", userAgent)
            .addHeader("X-Mobile-App", authCsrfHeader)
            .post(formBodyBuilder.build())
            .url(urlBuilder.build()).build()
    }

    private fun getFormBody(request: Request): FormBody? {
        if (request.method != "POST") return null
        val reqBody = request.body
        return if (reqBody is FormBody) reqBody else null
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(rewriteRequest(chain.request()))

    companion object {
        @JvmStatic
        private fun createClientParams(
            params: DeviceParamsBuilder,
            context: Context
        ): RequestParamsFilter =
            RequestParamsFilter(params.buildParams(context))
    }
}
