/*
 * Runs authentication by exchange token for a JS bridge request and reports the outcome back
 * through the bridge as a success event or an error. authenticateByExchangeToken builds the auth
 * stream and runAuth subscribes to it. runAuth sets superapp analytics for the current request
 * while the stream runs, and ties the subscription either to the view's lifecycle (restore or
 * blocked flows) or to retain(). Failures go to onAuthError, which finds a FragmentActivity and
 * lets AuthErrorHandler try to recover, possibly calling runAuth again with a new stream. Errors
 * the handler does not take over are turned into client or API errors by sendAuthError.
 */
package com.vk.superapp.auth.js.bridge.impl.delegate

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.util.AuthLogger
import app.util.MainThread
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.handlers.AuthErrorHandler
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.core.extensions.disposeOnDestroy
import com.vk.core.util.LazyUtils
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeTokenInitiator
import com.vk.superapp.auth.js.bridge.api.events.AuthByExchangeToken
import com.vk.superapp.base.js.bridge.JsBridgePresenter
import com.vk.superapp.base.js.bridge.ClientErrors
import com.vk.superapp.base.js.bridge.ErrorConverter
import com.vk.superapp.base.js.bridge.JsBridge
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.extensions.retain
import app.rentelix.RenteLixMethods
import io.reactivex.rxjava3.core.Observable

/**
 * Auth delegate for authentication by exchange token.
 *
 * When auth is requested from restore / blocked screen the subscription is bound
 * to the lifecycle of the bridge view's activity.
 */
class JsAuthByExchangeDelegate(
    context: Context,
    private val authCredentials: VkAuthCredentials?,
    private val bridge: JsBridge,
    private val getPresenter: () -> JsBridgePresenter?,
    private val requestId: String?,
    private val authSuccessListener: (AuthResult) -> Unit,
) {
    private val appContext = context.applicationContext

    /**
     * Both flags are read through value and come from a substring match on the presenter's
     * requestId. A missing presenter or requestId yields false.
     */
    private val isRestoreFlow = LazyUtils.create { getPresenter()?.requestId?.contains("restore") ?: false }
    private val isBlockedFlow = LazyUtils.create { getPresenter()?.requestId?.contains("blocked") ?: false }

    /**
     * Falls back to VkAuthMetaInfo.empty when AuthLib.authModel() throws or has no data holder or
     * meta info. It then sets fromRestore on the auth target from the restore flag, so the first
     * request and error handling send the same target.
     */
    private fun buildMetaInfo(): VkAuthMetaInfo {
        val meta = try {
            AuthLib.authModel()
        } catch (t: Throwable) {
            null
        }?.dataHolder?.authMetaInfo ?: VkAuthMetaInfo.empty
        return meta.copyWith(
            authTarget = meta.authTarget.copy(fromRestore = isRestoreFlow.value)
        )
    }

    fun authenticateByExchangeToken(exchangeToken: String) {
        val observable = AuthHelper.authByExchangeToken(
            context = appContext,
            exchangeToken = exchangeToken,
            userId = UserId.DEFAULT,
            metaInfo = buildMetaInfo(),
            initiator = AuthByExchangeTokenInitiator.WEB_HANDLER_AUTHORIZATION,
        )

        runAuth(observable)
    }

    private fun runAuth(observable: Observable<AuthResult>) {
        // The id is read once, before subscribing, so the analytics set on subscribe belong to the
        // request that was current when runAuth was called.
        val requestInfoId = SuperappBridges.authBridge().requestInfo().id()
        val disposable = observable
                .doOnSubscribe { SuperappBridges.analytics().setSuperappAnalytics(requestInfoId) }
                .doOnTerminate { SuperappBridges.analytics().setSuperappAnalytics(null) }
                .subscribe(::onSuccess, ::onAuthError)

        // In restore or blocked flows the disposable is disposed when the view's lifecycle owner
        // is destroyed, and that registration is posted to the main thread. If the view context is
        // not a LifecycleOwner, the method returns and the subscription is neither bound nor
        // retained.
        if (isRestoreFlow.value || isBlockedFlow.value) {
            val lifecycleOwner = getPresenter()?.view?.context() as? LifecycleOwner ?: return
            MainThread.post { disposable.disposeOnDestroy(lifecycleOwner) }
        } else {
            disposable.retain()
        }
    }

    /**
     * Also passed to AuthErrorHandler as onAuthSuccess, so a recovered auth reports success the
     * same way. The JS response goes out before authSuccessListener runs.
     */
    private fun onSuccess(authResult: AuthResult) {
        SuperappBridges.analytics().setSuperappAnalytics(null)
        bridge.sendEvent(
            method = RenteLixMethods.AuthByExchangeToken,
            request = AuthByExchangeToken.Response(requestId = requestId)
        )
        authSuccessListener(authResult)
    }

    /**
     * Called when the error handler asks to open the restore flow; JS receives it as a user-denied
     * client error.
     */
    private fun onUserDenied() {
        SuperappBridges.analytics().setSuperappAnalytics(null)
        bridge.sendError(
            method = RenteLixMethods.AuthByExchangeToken,
            errorData = AuthByExchangeToken.Error(
                data = AuthByExchangeToken.Error.Data(
                    errorType = AuthByExchangeToken.Error.Data.Type.CLIENT_ERROR,
                    clientError = ClientErrors.userDenied(requestId)
                )
            )
        )
    }

    private fun onAuthError(error: Throwable) {
        val activity = getPresenter()?.view?.context()?.let {
            var context = it
            // Unwraps the ContextWrapper chain until it reaches a FragmentActivity or a
            // non-wrapper context. For example, a theme wrapper around an activity resolves to
            // that activity.
            while (context is ContextWrapper && context !is FragmentActivity) {
                context = context.baseContext
            }
            context as? FragmentActivity
        }

        // Without an activity the handler cannot show recovery UI, so the raw error is reported
        // straight away.
        if (activity == null) {
            AuthLogger.log(message = "Activity is null, wtf?")
            sendAuthError(error)
            return
        }

        val handler = AuthErrorHandler(
            activity = activity,
            authorizationListener = ::runAuth,
        )

        // A deactivated-user error gets this delegate's credentials attached for the handler;
        // every other error passes through unchanged.
        val errorToUse = if (error is AuthException.DeactivatedUserException) {
            error.copy(authCredentials = authCredentials)
        } else error

        val result = handler.handle(
            throwable = errorToUse,
            metaInfo = buildMetaInfo(),
            onAuthSuccess = ::onSuccess,
            onOpenRestoreFlowRequest = ::onUserDenied,
        )
        // A false result means the handler did not take over the error, so it is reported to JS
        // instead.
        if (!result) {
            sendAuthError(errorToUse)
        }
    }

    private fun sendAuthError(error: Throwable) {
        SuperappBridges.analytics().setSuperappAnalytics(null)
        // Client errors carry the requestId, or an empty string when it is null. All other errors
        // are sent as API errors.
        val data = if (ErrorConverter.isClientError(error)) {
            AuthByExchangeToken.Error(
                data = AuthByExchangeToken.Error.Data(
                    errorType = AuthByExchangeToken.Error.Data.Type.CLIENT_ERROR,
                    clientError = ErrorConverter.toClientError(error, requestId.orEmpty())
                )
            )
        } else {
            AuthByExchangeToken.Error(
                data = AuthByExchangeToken.Error.Data(
                    errorType = AuthByExchangeToken.Error.Data.Type.API_ERROR,
                    apiError = ErrorConverter.toApiError(error)
                )
            )
        }

        bridge.sendError(
            method = RenteLixMethods.AuthByExchangeToken,
            errorData = data
        )
    }
}
