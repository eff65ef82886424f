/*
 * Sends a signed form POST to an auth URL and returns the reply as a WebAuthAnswer. execute
 * records t_2.a of the stored value, then gives HttpUrlPostCall a body lambda. That lambda runs
 * buildRequestBody, which picks the signing token, merges device and registration stat parameters
 * into authArgs, and signs the form over the URL path. Retries go through AnonymousTokenRetryCall,
 * keyed by accessTokenParameterName.
 */
package com.vk.superapp.api.internal.oauthrequests

import android.net.Uri
import auth.web.WebAuthAnswer
import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.api.sdk.N_2
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.utils.t_2
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.core.CoreDispatchers
import executor.ApiRequestBase
import network.http.HttpUrlPostCall
import oauth3.AuthParams
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import request.ApiRequest
import api.request.BaseAuthRequest
import retry.AnonymousTokenRetryCall
import java.io.IOException

open class VisibilityDumpProvider(
    private val url: String,
    private val authArgs: AuthParams,
    private val accessTokenParameterName: String = "access_token"
) : ApiRequest<WebAuthAnswer>() {
    /**
     * The signing path is the URL's path, or empty when the URL has none.
     */
    private val path: String = Uri.parse(url).path ?: ""

    @Throws(VKWebAuthException::class, VKApiException::class, IOException::class, InterruptedException::class)
    override fun execute(manager: N_2): WebAuthAnswer {
        // This snapshot is passed to buildRequestBody, which compares it with a fresh read to tell
        // whether the stored token changed in the meantime.
        val currentVisibilityDump = t_2.a(manager.r().r().value)

        val dispatchersSettings = CoreDispatchers.settings()
        val httpCall = HttpUrlPostCall(
            url = url,
            backoffRules = dispatchersSettings.retryCountOnBackendError,
            body = { buildRequestBody(this, manager, currentVisibilityDump) }
        )
        val request = ApiRequestBase.http(manager, httpCall, AnonymousTokenRetryCall(manager, httpCall, accessTokenParameterName))
        return request as WebAuthAnswer
    }

    companion object {
        private fun buildRequestBody(
            request: VisibilityDumpProvider,
            manager: N_2,
            currentVisibilityDump: String
        ): RequestBody {
            val accessToken = request.authArgs.accessToken
            val secret = request.authArgs.secret
            var token = t_2.a(manager.r().r().value)
            var tokenSecret = t_2.b(manager.r().r().value)
            // Use the request's own credentials unless the stored token is a different, non-empty one
            if (token.isEmpty() || token == currentVisibilityDump || token == accessToken) {
                token = accessToken
                tokenSecret = secret
            }
            val deviceId = manager.p().W().value
            var params = request.authArgs.toParams()
            val extraParams = ArrayList<Pair<String, String>>(4)
            // device_id is added only when the device has a non-empty id and authArgs did not
            // already provide a non-empty one.
            if (!deviceId.isNullOrEmpty()) {
                if (params["device_id"].isNullOrEmpty()) {
                    extraParams.add("device_id" to deviceId)
                }
            }
            // Stat parameters follow the same rule: empty values are dropped and they never
            // replace a non-empty authArgs value.
            for ((key, value) in RegistrationStatParamsFactory.getParams()) {
                if (!value.isNullOrEmpty()) {
                    if (!params[key].isNullOrEmpty()) {
                        continue
                    }
                    extraParams.add(key to value)
                }
            }
            // params is copied only when something is added. putAll overwrites keys that were
            // present but empty, so device_id = "" from authArgs becomes the device id.
            if (extraParams.isNotEmpty()) {
                val mutableParams = params.toMutableMap()
                mutableParams.putAll(extraParams)
                params = mutableParams
            }
            // The form is signed with the token and secret chosen above.
            val form = BaseAuthRequest.buildSignedForm(
                request.path,
                params,
                manager.p().q0(),
                token,
                tokenSecret,
                manager.p().N()
            )
            return form.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
        }
    }
}
