/*
 * Obtains an app access token inside ThreadUtils.execute. It reads the URL and auth data from the
 * supplied callbacks, picks an auth code and redirect URI, and asks the account API for a token.
 * The result goes to one of three caller callbacks: the token on success, a scope request for
 * scope failures when consent isn't skipped, or the error otherwise.
 */
package com.vk.superapp.analytics.js.bridge.impl

import adapters.UserAdapter
import callbacks.AuthTokenBridge
import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.core.extensions.isNotNullOrEmpty
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.core.utils.WebLogger
import requests.AuthTokenParams

class RequestAuthToken {

    data class Params(
        val appId: Long,
        val scope: String,
        val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable?,
        val callbacks: AuthTokenBridge.Callbacks,
        val skipConsent: Boolean = false
    )

    fun requestAuthToken(
        params: Params,
        onSuccess: (accessToken: String) -> Unit,
        onError: (e: Throwable) -> Unit,
        onRequestScopes: () -> Unit
    ) {
        ThreadUtils.execute {
            // With no URL, the request stops after a warning, and none of the three callbacks is
            // ever called.
            val url = params.callbacks.urlProvider.invoke() ?: run {
                WebLogger.logWarning("empty url on auth request!")
                return@execute
            }
            val requestConfig = params.callbacks.authDataProvider.invoke()
            val banInfo = SuperAppBridge.authStorage().banInfo
            val eventResult = SuperAppBridge.authStorage().eventResult
            SuperAppBridge.authStorage().setPendingData(null)
            // A non-empty code in the request config wins, then stored ban info, then the stored
            // event result; with none, an empty code is sent.
            val (authCode, redirectUri) = when {
                requestConfig.authCode.isNotNullOrEmpty() -> requestConfig.authCode to requestConfig.redirectUri
                banInfo != null -> banInfo.authCode to banInfo.redirectUri
                // eventResult supplies only the auth code; the redirect URI is left unset.
                eventResult != null -> eventResult.code to null
                else -> null to null
            }
            val request = AuthTokenParams.create(
                authCode.orEmpty(), redirectUri, params.appId, params.scope, UserAdapter.current(), url
            )
            SuperAppBridge.api().account.getAuthToken(
                params.appId,
                request
            ).A0({
                onSuccess(it.accessToken)
            }, {
                // The wrapped cause is checked when present, so a VKWebAuthException nested in
                // another exception still leads to onRequestScopes.
                val vkException = (it.cause ?: it)
                if (params.skipConsent) {
                    onError(it)
                } else if ((vkException as? VKWebAuthException)?.needsScopes() == true) {
                    onRequestScopes()
                } else {
                    onError(it)
                }
            }).also { params.disposables?.addAll(it) }
        }
    }

}
