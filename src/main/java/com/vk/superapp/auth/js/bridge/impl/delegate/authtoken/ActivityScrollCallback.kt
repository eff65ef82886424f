/*
 * Runs a web-app authorization on the UI thread. It picks credentials from the bridge's auth data,
 * a ban record or the stored token model, builds AuthParams and requests an access token for the
 * app. When useLocalToken is set, the token answer is paired with a local token from
 * LocalTokenDelegate in a ZippedTokenResult; otherwise the local part is null. The outcome goes to
 * onSuccess, onError or onRequestScopes. The returned disposable is added to the caller's
 * CompositeDisposable when one is given.
 */
package com.vk.superapp.auth.js.bridge.impl.delegate.authtoken

import auth.AuthSource
import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.core.extensions.hasValue
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.api.models.BanInfo
import io.reactivex.rxjava3.core.Observable
import api.result.LocalToken
import api.result.LocalTokenDelegate
import model.AccessToken
import model.AuthData
import oauth3.AuthParams
import app.util.AppLogger
import app.util.MainThread
import auth.web.WebAuthAnswer
import webbridge.WebBridge

internal class ActivityScrollCallback(
    private val localTokenDelegate: LocalTokenDelegate
) {

    fun authorize(
        params: Params,
        onSuccess: (TokenResult) -> Unit,
        onError: (Throwable) -> Unit,
        onRequestScopes: () -> Unit,
    ) {
        MainThread.runOnUiThread {
            val url = params.callbacks.url()
            // A missing URL ends the request after a warning, and none of the three callbacks is
            // called, so the caller never gets an answer.
            if (url == null) {
                AppLogger.logWarning("empty url on auth request!")
                return@runOnUiThread
            }

            val authData: AuthData = params.callbacks.authData()
            val banInfo: BanInfo? = SuperappBridges.superappAuth.getBanInfo()
            val accessToken: AccessToken? = SuperappBridges.superappAuth.getAccessTokenModel()
            SuperappBridges.superappAuth.setPendingAuth(null)

            // The sources are checked in order: a non-empty auth-data token wins, then ban info,
            // then the stored token model. For example, with an empty auth-data token and ban info
            // present, the ban token and secret are used. If none apply, both are null.
            val (login: String?, password: String?) = when {
                authData.accessToken.hasValue() -> authData.accessToken to authData.secret
                banInfo != null -> banInfo.accessToken to banInfo.secret
                // A token model carries no secret, so the password stays null.
                accessToken != null -> accessToken.accessToken to null
                else -> null to null
            }

            // A null login becomes an empty string, but the password is passed as is, so it may be
            // null. skipConsent is forwarded as fastAuth.
            val authParams: AuthParams = AuthParams.create(
                /* login */ login.orEmpty(),
                /* password */ password,
                /* appId */ params.appId,
                /* scope */ params.scope,
                /* source */ AuthSource.WEB.source,
                /* url */ url,
                fastAuth = params.skipConsent
            )

            var observableToken: Observable<WebAuthAnswer> =
                SuperappBridges.superappApi.getAccount().requestAccessToken(
                    params.appId,
                    authParams
                )

            val observable: Observable<ZippedTokenResult> =
                if (params.useLocalToken) {
                    val observableLocalToken: Observable<LocalToken> =
                        localTokenDelegate.getLocalToken(params.appId, params.scope)
                    // The lambda builds one ZippedTokenResult from one WebAuthAnswer and one
                    // LocalToken.
                    Observable.Q0(
                        observableToken,
                        observableLocalToken
                    ) { token: WebAuthAnswer, localToken: LocalToken ->
                        ZippedTokenResult(token, localToken)
                    }
                } else {
                    // Without a local token request, each answer is wrapped with a null local
                    // token.
                    observableToken.m0 { token ->
                        ZippedTokenResult(token, null)
                    }
                }

            val disposable =
                observable.D0(
                    { (token: WebAuthAnswer, localToken: LocalToken?) ->
                        if (params.useLocalToken && localToken is LocalToken.Failure) {
                            onError(Throwable(localToken.throwable))
                        } else {
                            onSuccess(
                                TokenResult(
                                    /* accessToken = */ token.accessToken,
                                    /* accessTokenExpiresAt = */ token.expiresAt,
                                    /* localToken = */ (localToken as? LocalToken.Ready)?.localToken
                                )
                            )
                        }
                    },
                    { th ->
                        val cause = th.cause ?: th
                        // The cause is unwrapped only to test for a scope request, and onError
                        // still receives the original throwable. With skipConsent set, even a
                        // scope-required error goes to onError.
                        if (!params.skipConsent) {
                            if ((cause as? VKWebAuthException)?.isScopeRequestRequired() == true) {
                                onRequestScopes()
                            } else {
                                onError(th)
                            }
                        } else {
                            onError(th)
                        }
                    }
                )
            // With null disposables, the disposable is kept by nothing here.
            params.disposables?.addAll(disposable)
        }
    }

    internal data class Params(
        val appId: Long,
        val scope: String,
        val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable?,
        val callbacks: WebBridge.Callbacks,
        val skipConsent: Boolean = false,
        val useLocalToken: Boolean,
    )

    internal data class TokenResult(
        val accessToken: String,
        val accessTokenExpiresAt: Long?,
        val localToken: String?,
    )

    /**
     * localToken is null only when useLocalToken is false.
     */
    private data class ZippedTokenResult(
        val token: WebAuthAnswer,
        val localToken: LocalToken?,
    )
}
