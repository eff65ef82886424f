/*
 * Posts to the OAuth host's passkey_begin endpoint with the session id and an optional anonymous
 * token, and returns the reply's passkey_data and sid as a VkAuthSuccess. execute wraps a private
 * call object in AnonymousTokenRetryChain. That call builds the form from the companion's
 * buildParams, sends it through HttpUrlPostCall using the shared timeout and backoff settings, and
 * reads the result as a WebAuthAnswer.
 */
package com.vk.superapp.api.internal.oauthrequests

import auth.web.WebAuthAnswer
import com.vk.api.sdk.N_2
import com.vk.api.sdk.chain.c_2
import com.vk.api.sdk.chain.d_2
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.api.dto.auth.VkAuthSuccess
import executor.ApiRequestBase
import network.http.HttpUrlPostCall
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import request.ApiRequest
import api.request.BaseAuthRequest
import retry.AnonymousTokenRetryCall
import api.retry.AnonymousTokenRetryChain
import java.io.IOException

class PasskeyBeginRequest(
    oauthHost: String,
    private val sid: String,
    private val anonymousToken: String?
) : ApiRequest<VkAuthSuccess>() {
    private val url: String = "https://$oauthHost/passkey_begin"

    @Throws(VKApiException::class)
    override fun execute(manager: N_2): VkAuthSuccess {
        val call = PasskeyBeginCall(manager, this)
        // A null result from the chain becomes an IllegalStateException instead of being returned.
        return AnonymousTokenRetryChain(manager, 1, call).a(c_2()) as VkAuthSuccess?
            ?: throw IllegalStateException("Failed to get passkey begin result - chain call returned null")
    }

    private class PasskeyBeginCall(
        private val manager: N_2,
        private val request: PasskeyBeginRequest
    ) : d_2<VkAuthSuccess>(manager) {
        @Throws(VKApiException::class, IOException::class, InterruptedException::class)
        override fun a(args: c_2): VkAuthSuccess {
            val form = BaseAuthRequest.buildForm(
                buildParams(request),
                manager.p().q0(),
                null,
                0
            )
            val httpCall = HttpUrlPostCall(
                url = getUrl(request),
                timeout = CoreDispatchers.settings().timeoutMs,
                backoffRules = CoreDispatchers.settings().retryCountOnBackendError,
                body = form.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
            )
            // The retry call here gets an empty parameter name, while VisibilityDumpProvider
            // passes its access token parameter name.
            val response = ApiRequestBase.http(manager, httpCall, AnonymousTokenRetryCall(manager, httpCall, ""))
            val answer = response as WebAuthAnswer
            // getValue throws NoSuchElementException if the answer lacks passkey_data or sid, so a
            // partial reply fails at this point.
            return VkAuthSuccess(
                answer.allParams.getValue("passkey_data"),
                answer.allParams.getValue("sid")
            )
        }
    }

    companion object {
        fun buildParams(request: PasskeyBeginRequest): Map<String, String> = buildMap {
            put("sid", request.sid)
            // When anonymousToken is null the key is left out entirely, so the form has one or two
            // fields.
            request.anonymousToken?.let { put("anonymous_token", it) }
        }

        fun getUrl(request: PasskeyBeginRequest): String = request.url
    }
}
