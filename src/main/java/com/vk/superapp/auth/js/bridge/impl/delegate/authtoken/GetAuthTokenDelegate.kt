/*
 * Handles a mini app's request for an auth token over the JS bridge: it checks the app id, asks
 * the user through the browser view to grant the requested scopes, then fetches a token with the
 * granted scopes and replies with success or an error. Control passes from getAuthToken to
 * processParameters, withBrowser, requestScopes, the scopes callback, onScopesRequested and
 * executeRequest in that order. An AuthTokenContext pairing request parameters with the request id
 * travels along. The presenter is read fresh from the property at each step, so a missing
 * presenter leads to an error reply or a skipped step.
 */
package com.vk.superapp.auth.js.bridge.impl.delegate.authtoken

import app.util.AuthLogger
import api.result.LocalTokenDelegate
import auth.bridge.replies.BridgeErrorReplier
import auth.bridge.replies.BridgeSuccessReplier
import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.core.extensions.join
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.js.bridge.events.GetAuthToken
import com.vk.superapp.base.js.bridge.ClientErrors
import com.vk.superapp.base.js.bridge.ErrorConverter
import com.vk.superapp.base.js.bridge.JsBridgePresenter
import com.vk.superapp.base.js.bridge.JsBridgeView
import com.vk.superapp.base.js.bridge.PermissionsCallback
import com.vk.superapp.base.js.bridge.Responses
import kotlin.reflect.KProperty0
import webapp.bridge2.AuthTokenBridge

/**
 * Holds no per-request state of its own; everything a single request needs travels in its
 * AuthTokenContext.
 */
internal class GetAuthTokenDelegate(
    private val presenterProperty: KProperty0<JsBridgePresenter?>,
    private val callbacks: AuthTokenBridge.Callbacks,
    private val localTokenDelegate: LocalTokenDelegate,
    private val successSender: BridgeSuccessReplier,
    private val errorSender: BridgeErrorReplier,
) {
    /**
     * A null scope becomes an empty string and a null isReissue becomes false. Disposables come
     * from the current view, or are null when there is no presenter or view.
     */
    fun getAuthToken(params: GetAuthToken.Parameters) {
        processParameters(params) { parameters ->
            val requestParams = AuthTokenRequester.RequestParams(
                scope = parameters.scope.orEmpty(),
                appId = parameters.appId,
                disposables = presenterProperty.get()?.view?.getDisposables(),
                callbacks = callbacks,
                isReissue = params.isReissue ?: false
            )
            val context = AuthTokenContext(requestParams, parameters.requestId)
            // Scopes are asked for first; the token is requested once the user grants them.
            onRequestAuthToken(context)
        }
    }

    private fun processParameters(
        params: GetAuthToken.Parameters,
        block: ((GetAuthToken.Parameters) -> Unit)
    ) {
        val startTime = presenterProperty.get()?.getStartTime()
        // The check applies only when getStartTime() returns a positive value. Null or
        // non-positive lets the request through. A positive value unequal to appId stops it, and
        // block never runs: 42 against appId 42 passes, 42 against 7 fails.
        if (startTime != null && startTime > 0 && startTime != params.appId) {
            val error = ClientErrors.invalidAppId(params.requestId)
            errorSender.sendGetAuthTokenError(GetAuthToken.Error.Data.Type.CLIENT_ERROR, null, error)
            return
        }
        block(params)
    }

    private fun onRequestAuthToken(context: AuthTokenContext) {
        // onScopesRequested is the continuation that runs only after the user grants scopes.
        withBrowser(context, this::onScopesRequested)
    }

    private fun onScopesRequested(context: AuthTokenContext) {
        // ignoreScopes is passed as the release step, so nothing further runs once the requester
        // releases.
        executeRequest(context, this::ignoreScopes)
    }

    private fun ignoreScopes(@Suppress("UNUSED_PARAMETER") context: AuthTokenContext) = Unit

    private fun requestScopes(
        context: AuthTokenContext,
        block: (AuthTokenContext) -> Unit,
        app: WebApiApplication,
        browser: JsBridgeView
    ) {
        // Trims each part and drops blanks: "friends, ,wall" gives [friends, wall], and an empty
        // scope gives an empty list.
        val scopes = context.params.scope.split(",").map { it.trim() }.filter { it.isNotBlank() }
        browser.requestScopes(
            scopes,
            null,
            app,
            AuthScopesCallback(block, context, this)
        )
    }

    private fun executeRequest(context: AuthTokenContext, block: (AuthTokenContext) -> Unit) {
        // The requester decides when onSuccess, onError and onRelease fire. Only exceptions thrown
        // synchronously by request() reach the catch, which logs them and replies with an unknown
        // client error.
        try {
            AuthTokenRequester(localTokenDelegate).request(
                requestParams = context.params,
                onSuccess = { token -> onAuthTokenSuccess(context, token) },
                onError = { throwable -> onAuthTokenFailure(context, throwable) },
                onRelease = { invokeCallback(block, context) }
            )
        } catch (e: Exception) {
            AuthLogger.logError(e)
            errorSender.sendGetAuthTokenError(GetAuthToken.Error.Data.Type.CLIENT_ERROR, null, ClientErrors.unknownError(context.requestId))
        }
    }

    private fun onAuthTokenSuccess(
        context: AuthTokenContext,
        result: AuthTokenRequester.TokenResult
    ) {
        // The echoed scope is the context's scope, which after the grant callback is the granted
        // list joined by commas rather than the originally requested string.
        successSender.sendAuthTokenSuccess(
            scope = context.params.scope,
            accessToken = result.accessToken,
            expiresIn = result.expiresIn,
            userId = result.userId,
            id = context.requestId
        )
        // The view is reloaded after the token reply only when the presenter has an installed-app
        // record that reports not installed.
        presenterProperty.get()?.apply {
            val installedApp = getInstalledApp()
            if (installedApp != null && !installedApp.isInstalled) {
                view.reloadView()
            }
        }
    }

    private fun onAuthTokenFailure(
        context: AuthTokenContext,
        throwable: Throwable
    ) {
        // Only one level of cause is unwrapped, so a VKWebAuthException nested two levels deep
        // falls to the client-error branch. Null fields of the auth exception are sent as empty
        // strings.
        val baseThrowable = throwable.cause ?: throwable
        if (baseThrowable is VKWebAuthException) {
            val authError = Responses.AuthError(
                errorData = Responses.AuthError.ErrorData(
                    error = baseThrowable.error.orEmpty(),
                    errorDescription = baseThrowable.errorDescription.orEmpty(),
                    errorReason = baseThrowable.errorReason.orEmpty()
                )
            )
            errorSender.sendGetAuthTokenError(
                GetAuthToken.Error.Data.Type.AUTH_ERROR,
                authError,
                null
            )
        } else {
            // The original throwable, not its cause, is converted here.
            errorSender.sendGetAuthTokenError(
                GetAuthToken.Error.Data.Type.CLIENT_ERROR,
                null,
                ErrorConverter.toClientError(throwable, context.requestId)
            )
        }
    }

    private fun invokeCallback(block: (AuthTokenContext) -> Unit, context: AuthTokenContext) {
        block(context)
    }

    private fun withBrowser(context: AuthTokenContext, block: (AuthTokenContext) -> Unit) {
        val presenter = presenterProperty.get()
        // The app is looked up only while the presenter reports isOnline() as true, and a
        // throwing getApp() counts as no app, so either case ends in an "unavailable" client error
        // instead of a crash.
        val app = presenter?.takeIf { it.isOnline() }?.let { runCatching { it.getApp() }.getOrNull() }
        val view = presenter?.view
        if (app != null && view != null) {
            requestScopes(context, block, app, view)
        } else {
            errorSender.sendClientError(ClientErrors.unavailable(context.requestId))
        }
    }

    private fun BridgeErrorReplier.sendClientError(error: Responses.ClientError) {
        sendGetAuthTokenError(GetAuthToken.Error.Data.Type.CLIENT_ERROR, null, error)
    }

    /**
     * Immutable per-request state; each step derives a new copy instead of mutating shared fields.
     */
    private data class AuthTokenContext(
        val params: AuthTokenRequester.RequestParams,
        val requestId: String,
    ) {
        /**
         * Keeps the request id while replacing the parameters.
         */
        fun withParams(params: AuthTokenRequester.RequestParams): AuthTokenContext = copy(params = params)
    }

    /**
     * Carries the browser's permission result back into the flow: a grant resumes through
     * function, while cancel and error reply through the delegate's errorSender.
     */
    private class AuthScopesCallback(
        private val function: (AuthTokenContext) -> Unit,
        private val context: AuthTokenContext,
        private val delegate: GetAuthTokenDelegate
    ) : PermissionsCallback {
        /**
         * The granted scopes replace the requested ones and hasAuthThirdParty is set to true
         * before the token request.
         */
        override fun onScopesGranted(scopes: List<String>) {
            function.invoke(
                context.withParams(
                    context.params.copy(
                        scope = scopes.join(","),
                        hasAuthThirdParty = true,
                    )
                )
            )
        }

        /**
         * Cancelling the scope request is reported as user-denied under the same request id.
         */
        override fun onCancel() {
            with(delegate) {
                errorSender.sendClientError(ClientErrors.userDenied(context.requestId))
            }
        }

        override fun onError(throwable: Throwable) {
            with(delegate) {
                errorSender.sendGetAuthTokenError(GetAuthToken.Error.Data.Type.CLIENT_ERROR, null, ErrorConverter.toClientError(throwable, context.requestId))
            }
        }
    }
}
