/*
 * Runs a silent-info sign-in as an Rx stream and reports its progress and outcome to a Callback.
 * authenticateSilently either runs the internal flow or, when an external service method is
 * configured, returns the Disposable of an external auth flow. The internal flow builds the login
 * stream and hands it to authenticate. authenticate subscribes with the common error handler, adds
 * the subscription to the caller's CompositeDisposable, and routes each failure by type, falling
 * back to onError. Retry and external-auth objects are given this handler as a reference.
 */
package com.vk.auth.ui.fastlogin

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vk.auth.AuthFlow
import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.handler.CommonErrorHandlerFactory
import com.vk.auth.commonerror.utils.subscribeWithHandler
import com.vk.auth.external.ExternalAuthView
import com.vk.auth.external.VkExternalZensaBex
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.handlers.AuthErrorHandler
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkExtendTokenManager
import com.vk.auth.utils.AuthErrorHelper
import com.vk.core.extensions.addTo
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.errors.CommonError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import resources.StringIds

class VkJalsaVelHandler(
    private val activity: FragmentActivity,
    private val callback: Callback
) {

    /**
     * Built only when an error reaches the generic branch, so a successful sign-in never creates
     * it.
     */
    private val authHandler: AuthErrorHandler by lazy {
        AuthErrorHandler(activity, JalsaVelProvider)
    }

    /**
     * Every hook does nothing by default and wrapObservable returns null, so subclasses override
     * only the hooks they need.
     */
    open class Callback {
        /**
         * A non-null result replaces the default wrapping in authenticate, and the handler then
         * skips its own onStarted and onCancelled hooks.
         */
        open fun wrapObservable(context: Context, observable: Observable<AuthResult>): Observable<AuthResult>? =
            null

        open fun onStarted() = Unit

        open fun onLoadingStopped() = Unit

        open fun onSuccess(authResult: AuthResult) = Unit

        open fun onError(error: Throwable, errorMessage: String, commonError: CommonError) = Unit

        open fun onErrorWithTitle(errorMessage: String, commonError: CommonError, errorTitleResId: Int) = Unit

        open fun onCancelled() = Unit

        open fun onDismiss() = Unit
    }

    private val errorHandler = CommonErrorHandlerFactory.create(activity)

    /** The payload the screen restored; kept for the next sign-in. */
    private var payload: Bundle? = null

    fun o(payload: Bundle) {
        this.payload = payload
    }

    /**
     * Builds the login stream from a fresh auth state and the silent info, then subscribes it into
     * the given container.
     */
    internal fun startJalsaVel(jalsaVelInfo: JalsaVelInfo, metaInfo: VkAuthMetaInfo, disposable: CompositeDisposable) {
        val observable = AuthFlow.loginWithSilentInfo(
            context = activity,
            authState = VkAuthState.create(),
            silentUser = jalsaVelInfo,
            authMetaInfo = metaInfo
        )
        authenticate(jalsaVelInfo, observable, metaInfo, disposable)
    }

    fun authenticateSilently(jalsaVelInfo: JalsaVelInfo, authMetaInfo: VkAuthMetaInfo): Disposable {
        // With no external method the returned CompositeDisposable owns the subscription;
        // otherwise the Disposable from the external flow is returned.
        return if (VkClientAuthLib.getExternalServiceAuthMethod() == VkExternalServiceAuthMethod.NONE) {
            val disposable = CompositeDisposable()
            // Stat params are set before the stream starts and are cleared to null only in onNext
            // after a success.
            RegistrationStatParamsFactory.setParams(jalsaVelInfo.statParams)
            startJalsaVel(jalsaVelInfo, authMetaInfo, disposable)
            disposable
        } else {
            VkExternalZensaBex(ExternalAuthView(activity)).startExternalAuth(jalsaVelInfo)
        }
    }

    private fun authenticate(
        info: JalsaVelInfo,
        observable: Observable<AuthResult>,
        metaInfo: VkAuthMetaInfo,
        disposable: CompositeDisposable
    ) {
        // If the caller already disposed the container, nothing is subscribed and the callback is
        // only told that loading stopped. Adding a subscription to a disposed CompositeDisposable
        // would dispose it at once.
        if (disposable.isDisposed) {
            callback.onLoadingStopped()
            return
        }
        // Because of elvis precedence, doOnSubscribe and doOnDispose wrap the stream only when
        // wrapObservable returns null.
        val to = (callback.wrapObservable(activity, observable) ?: observable
            .doOnSubscribe { callback.onStarted() }
            .doOnDispose { callback.onCancelled() })
        to.subscribeWithHandler(
            handler = errorHandler,
            onNext = {
                AuthLib.notifyAuthResult(it)
                callback.onSuccess(it)
                RegistrationStatParamsFactory.setParams(null)
            },
            onCommonError = { commonError ->
                val error = commonError.error
                val retryObject = JalsaVelRetry(
                    jalsaVelHandler = this,
                    info = info,
                    disposable = disposable,
                    metaInfo = metaInfo
                )
                val shouldStopLoading = if (error is AuthException.ExchangeSilentTokenException) {
                    // The screen is dismissed only when the exception reports that the silent
                    // token was already used.
                    handleExchangeTokenError(error, commonError)
                    error.silentTokenWasUsed
                } else if (error is AuthException.PartialTokenException) {
                    // A partial token triggers a silent-token extension with a retry bound to the
                    // same info, container and meta info, and this branch always dismisses.
                    val extendRetryObject = PartialTokenRetry(
                        jalsaVelHandler = this,
                        info = info,
                        disposable = disposable,
                        metaInfo = metaInfo
                    )
                    VkExtendTokenManager.extendSilentToken(activity, info, extendRetryObject)
                    true
                } else {
                    // A password-validation error counts as handled without calling authHandler.
                    // Any other error is offered to authHandler along with retry and external-auth
                    // hooks.
                    val handled = error is AuthException.PasswordValidationRequiredException ||
                            authHandler.tryHandle(
                                error = error,
                                libverifyParams = metaInfo,
                                externalAuth = ExternalAuthRequest(this),
                                externalAuthCancel = ExternalAuthCancel(this),
                                retryObject = retryObject
                            )
                    // Only an unhandled error stops loading and reports a parsed message.
                    if (!handled) {
                        callback.onLoadingStopped()
                        val errorMessage = AuthErrorHelper.parseError(activity, error).text
                        callback.onError(error, errorMessage, commonError)
                    }
                    // This branch dismisses for every error except a deactivated or banned user; a
                    // banned user, for example, keeps the screen open.
                    error !is AuthException.DeactivatedUserException && error !is AuthException.BannedUserException
                }

                if (shouldStopLoading) {
                    callback.onDismiss()
                }
            }
        ).addTo(disposable)
    }

    /**
     * Starts external auth with no silent info, unlike the external branch in
     * authenticateSilently.
     */
    internal fun startExternalAuth(): Disposable =
        VkExternalZensaBex(ExternalAuthView(activity)).startExternalAuth(null)

    internal fun stopLoading() = callback.onLoadingStopped()

    internal fun cancel() = callback.onCancelled()

    /**
     * Uses the exception's message or a fallback string, reports it with the exception's title
     * resource, and then stops loading.
     */
    private fun handleExchangeTokenError(e: AuthException.ExchangeSilentTokenException, commonError: CommonError) {
        val message = e.message ?: activity.getString(StringIds.fallbackErrorMessage)
        callback.onErrorWithTitle(message, commonError, e.errorTitleResId)
        callback.onLoadingStopped()
    }
}
