/*
 * Runs an auth-by-exchange-token request and reports its outcome to the web side through the
 * bridge. authenticateByExchangeToken builds the request observable and hands it to subscribeAuth,
 * which puts the current session key on the auth bridge while the request runs; the success, error
 * and client-error paths each clear it. Failures go first to a ConfigItemCard tied to the hosting
 * FragmentActivity, which can supply a retry observable that re-enters subscribeAuth. The restore
 * flag drives both the auth meta info and how the subscription's lifetime is bound.
 */
package com.vk.superapp.analytics.js.bridge.impl.delegate

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import browser.AuthErrorMapper
import browser.BrowserPresenter
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.handlers.ConfigItemCard
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.core.extensions.bindToLifecycle
import com.vk.core.util.createLazy
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.auth.js.bridge.api.events.AuthByExchangeToken
import com.vk.superapp.base.js.bridge.ClientErrorFactory
import com.vk.superapp.base.js.bridge.ConfigItem
import com.vk.auth.main.UsersStore
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.core.Observable
import methods.EventResult
import responses.AuthByExchangeTokenResponse

class JsAuthByExchangeDelegate(
    context: Context,
    private val authCredentials: VkAuthCredentials?,
    private val bridge: ConfigItem,
    private val getPresenter: () -> BrowserPresenter?,
    private val requestId: String?,
    private val authSuccessListener: (AuthResult) -> Unit
) {
    /**
     * True only when a presenter exists and its source contains "restore"; a null presenter or
     * source gives false.
     */
    private val isRestore = createLazy { getPresenter()?.getSource()?.contains("restore") == true }

    /**
     * Only the application context is kept and used for the auth call.
     */
    private val appContext = context.applicationContext

    fun authenticateByExchangeToken(exchangeToken: String) {
        // Meta info is built at call time, so it reflects the restore flag and the current auth
        // model.
        val observable = AuthHelper.authByExchangeToken(appContext, exchangeToken, UserId.DEFAULT, buildMetaInfo())

        subscribeAuth(observable)
    }

    private fun subscribeAuth(observable: Observable<AuthResult>) {
        // Read on every call, so a retry that re-enters here picks up the key current at that
        // moment.
        val sessionKey = UsersStore.getApiProvider().getSession().getKey()

        val authHelperSubscription = observable
            .doOnSubscribe { UsersStore.getAuthBridge().setSessionKey(sessionKey) }
            .B { resetState() }
            .subscribe(
                { onSuccess(it) },
                { t ->
                    // Unwrap the view's context down to the hosting FragmentActivity
                    var context: Context? = getPresenter()?.getView()?.getActivity()
                    // Walks the baseContext chain until a FragmentActivity or a non-wrapper is
                    // reached; a null context stops at once, since null is not a ContextWrapper.
                    while (context !is FragmentActivity && context is ContextWrapper) {
                        context = context.baseContext
                    }
                    val activity = context as? FragmentActivity

                    // Without an activity no ConfigItemCard can be built, so the error is reported
                    // directly.
                    if (activity == null) {
                        VKCLogger.e("Activity is null, wtf?")
                        handleError(t)
                        return@subscribe
                    }

                    val errorHandler = ConfigItemCard(activity) { isRestore.value }
                    // A deactivated-user error is rebuilt with this delegate's credentials while
                    // keeping its token.
                    val e = if (t is AuthException.DeactivatedUserException) {
                        AuthException.DeactivatedUserException(t.getToken(), authCredentials)
                    } else {
                        t
                    }
                    // A false return means the card did not take the error; its retry callback
                    // starts a fresh subscription with its own lifetime binding, and its other
                    // callback reports a client error.
                    if (!errorHandler.handle(
                            e,
                            buildMetaInfo(),
                            { retryObservable: Observable<AuthResult> -> subscribeAuth(retryObservable) },
                            { sendClientError() }
                        )
                    ) {
                        handleError(e)
                    }
                }
            )

        // Restore flows bind to the activity only if it is a LifecycleOwner; other flows join the
        // view's disposables.
        if (isRestore.value) {
            // In the restore flow the subscription follows the activity lifecycle
            val context = getPresenter()?.getView()?.getActivity() as? LifecycleOwner
            context?.let { authHelperSubscription.bindToLifecycle(it) }
        } else {
            val presenter = getPresenter()
            presenter?.getView()?.getDisposables()?.b(authHelperSubscription)
        }
    }

    private fun buildMetaInfo(): VkAuthMetaInfo {
        // Any Throwable from the auth model lookup falls back to default meta info.
        val authModel = try {
            AuthLib.getAuthModel()
        } catch (e: Throwable) {
            null
        }
        val metaInfo = authModel?.getSignUpDataHolder()?.getAuthMetaInfo() ?: VkAuthMetaInfo.createDefault()
        // Only isRestore in the auth target is overridden; the rest of the meta info is kept.
        return metaInfo.copy(authTarget = metaInfo.getAuthTarget().copy(isRestore = isRestore.value))
    }

    private fun resetState() {
        UsersStore.getAuthBridge().setSessionKey(null)
    }

    /**
     * Errors accepted by the mapper's client check carry a description with the request id, or an
     * empty string when it is null; all others are sent as API errors.
     */
    private fun handleError(throwable: Throwable) {
        UsersStore.getAuthBridge().setSessionKey(null)
        when {
            AuthErrorMapper.isClientError(throwable) -> bridge.sendError(
                EventResult.getMethod(),
                AuthByExchangeToken.Error(
                    data = AuthByExchangeToken.Error.Data(
                        type = AuthByExchangeToken.Error.Data.Type.CLIENT_ERROR,
                        errorDescription = AuthErrorMapper.toClientError(throwable, requestId.orEmpty())
                    )
                )
            )
            else -> bridge.sendError(
                EventResult.getMethod(),
                AuthByExchangeToken.Error(
                    data = AuthByExchangeToken.Error.Data(
                        type = AuthByExchangeToken.Error.Data.Type.API_ERROR,
                        error = AuthErrorMapper.toApiError(throwable)
                    )
                )
            )
        }
    }

    private fun onSuccess(result: AuthResult) {
        UsersStore.getAuthBridge().setSessionKey(null)
        bridge.sendSuccess(
            EventResult.getMethod(),
            AuthByExchangeTokenResponse(requestId = requestId)
        )
        // The listener runs only after the success event has been sent over the bridge.
        authSuccessListener(result)
    }

    private fun sendClientError() {
        UsersStore.getAuthBridge().setSessionKey(null)
        // The error description comes from ClientErrorFactory, which receives the request id as
        // given, even when it is null.
        bridge.sendError(
            EventResult.getMethod(),
            AuthByExchangeToken.Error(
                data = AuthByExchangeToken.Error.Data(
                    type = AuthByExchangeToken.Error.Data.Type.CLIENT_ERROR,
                    errorDescription = ClientErrorFactory.create(requestId)
                )
            )
        )
    }
}
