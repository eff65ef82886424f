/*
 * Drives a password screen that either extends a partial token, extends a silent token or logs in
 * by login and password, choosing the path by the kind of data given to applyAskPasswordData. Each
 * request is an RxJava chain that toggles the view's loading state, is held in one
 * CompositeDisposable, and on success stores a state in authState and closes the screen through
 * the router. Login results are sent to every AuthLib callback, including this presenter's own
 * listener once onStart has registered it. onDestroy reports a funnel event picked from the data
 * kind and the final authState, stops pending work, passes authState to
 * VkAskPasswordAuthStateHolder and finishes the screen unless validation was cancelled.
 */
package com.vk.auth.ui.password.askpassword

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.auth.AuthFlow
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.multiaccount.toAuthData
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.core.extensions.addToDisposables
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.errors.CommonApiError
import com.vk.auth.commonerror.handler.CommonErrorHandlerFactory
import com.vk.auth.handlers.AuthErrorHandler
import com.vk.auth.handlers.AuthValidationHandler
import com.vk.registration.funnels.RegistrationFunnel
import resources.R
import app.ui.errors.ApiErrorRouter
import app.account.ProfileShortInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.errors2.subscribeObservable

internal class VkAskPasswordPresenter(private val context: Context,
                                      private val view: VkAskPasswordView,
                                      private val router: VkAskPasswordRouter) {

    /**
     * Starts idle and changes only on a successful result; onDestroy reads it to pick the funnel
     * event and hands it to the state holder.
     */
    private var authState: AuthState = IdleAuthState
    private val disposables = CompositeDisposable()
    /**
     * Set only by applyAskPasswordData; submitPassword and onDestroy read it to pick their branch.
     */
    private lateinit var askPasswordData: VkAskPasswordData
    /**
     * Fires for any login reported through AuthLib while registered, including the one from
     * onAuthSuccess below, so a login always ends with LoginState before the screen closes.
     */
    private val authListener = object : AuthFlowCallbacks {
        override fun onAuthSuccess(authResult: AuthResult) {
            authState = LoginState(authResult.toAuthData())
            router.finish()
        }
    }
    /**
     * Created on first use, so view.hostContext is first read when a request subscribes, not when
     * the presenter is built.
     */
    private val commonErrorHandler by lazy { CommonErrorHandlerFactory.create(view.hostContext) }
    /**
     * Cleared only when validation is cancelled, because the router has already moved to
     * registration and a finish in onDestroy would close that flow.
     */
    private var finishOnExit = true

    /**
     * Must pair with onDestroy, which removes the same listener; otherwise AuthLib keeps a
     * reference to this presenter.
     */
    fun onStart() {
        AuthLib.addCallback(authListener)
    }

    fun onDestroy() {
        // Example: silent token data with authState still idle (no password accepted) reports the
        // silent partial-expand event, while SilentTokenState reports the token-extend event. Any
        // other pairing reports nothing.
        when (askPasswordData) {
            is VkExtendPartialTokenData -> {
                // For partial token data, a LoginState set by the AuthLib listener counts as a
                // successful extension too.
                when (authState) {
                    IdleAuthState -> {
                        RegistrationFunnel.trackPartialExpandPasswordWhenEnabled()
                    }
                    is PartialTokenState,
                    is LoginState -> {
                        RegistrationFunnel.trackTokenExtendPasswordWhenEnabled()
                    }
                    else -> Unit
                }
            }
            is VkExtendSilentTokenData -> {
                when (authState) {
                    IdleAuthState -> {
                        RegistrationFunnel.trackPartialSilentExpandPasswordWhenEnabled()
                    }
                    is SilentTokenState -> {
                        RegistrationFunnel.trackTokenExtendPasswordWhenEnabled()
                    }
                    else -> Unit
                }
            }
            is VkAskPasswordSATLoginData -> {
                when (authState) {
                    IdleAuthState -> {
                        RegistrationFunnel.trackLkPasswordTapWhenEnabled()
                    }
                    is LoginState -> {
                        RegistrationFunnel.trackLkPasswordWhenEnabled()
                    }
                    else -> Unit
                }
            }
            is VkAskPasswordEmailLoginData -> {
                when (authState) {
                    IdleAuthState -> {
                        RegistrationFunnel.trackRegistrationEmailPasswordWhenEnabled()
                    }
                    is LoginState -> {
                        RegistrationFunnel.trackEmailPasswordWhenEnabled()
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
        // Listener removal and disposal come before clear so that no late result can change
        // authState after it has been handed to the holder.
        AuthLib.removeCallback(authListener)
        disposables.dispose()
        VkAskPasswordAuthStateHolder.get().clear(authState)
        if (finishOnExit) {
            router.finish()
        }
    }

    fun onForgotPasswordClick() {
        router.openForgotPassword()
    }

    fun onHelpClick() {
        RegistrationFunnel.showScreen(null)
        router.showHelp()
    }

    fun onResetPasswordClick() {
        view.openResetPassword()
    }

    fun submitPassword(pass: String) {
        view.hideKeyboard()
        // Data of any kind not listed here is ignored and no request is sent.
        when (val currentData = askPasswordData) {
            is VkExtendPartialTokenData -> extendPartialTokenByPassword(currentData, pass)
            is VkExtendSilentTokenData -> extendSilentTokenByPassword(currentData, pass)
            is VkAskPasswordForLoginData -> {
                val authRequest = VkAuthState.byLoginAndPassword(currentData.login, pass, currentData.sid, currentData.isPhoneSid)
                // Set before the flow starts because handleExtendLoginError reads this meta info
                // when it builds the validation and error handlers.
                AuthLib.signUpDataHolder.metaInfo = VkAuthMetaInfo(authSource = JalsaVelSource.BY_LOGIN)
                runAuth(AuthFlow.loginWithAuthState(context, authRequest))
            }
        }
    }

    fun onBackClick() {
        router.back()
    }

    /**
     * Этот метод нужно вызвать раньше остальных.
     * Если это не так, произойдет исключение [UninitializedPropertyAccessException]
     */
    fun applyAskPasswordData(askPasswordData: VkAskPasswordData) {
        this.askPasswordData = askPasswordData
        // SAT login with a known user fills in that user without a back option; a missing user and
        // every other kind except partial token show the empty login form.
        when (askPasswordData) {
            is VkExtendPartialTokenData -> extendPartialToken(askPasswordData)
            is VkAskPasswordSATLoginData -> {
                with(askPasswordData.user) {
                    if (this != null) {
                        view.setUserData(phone, avatar, fullName, false)
                    } else {
                        view.showLoginForm()
                    }
                }
            }
            else -> view.showLoginForm()
        }
    }

    /**
     * Used only by the token-extension requests; login through runAuth passes no error router.
     */
    private fun createErrorRouter() = ApiErrorRouter(onShowError = { view.showError(it.message) })

    /**
     * When a cached profile exists and the hash equals the current access token, the screen is
     * filled from that profile with no request. Otherwise the profile is fetched by
     * checkAccess(hash), and a failure falls back to the login form.
     */
    private fun extendPartialToken(data: VkExtendPartialTokenData) {
        val hash = data.userHash
        val currentProfile = VkClientAuthLib.getProfileInfo()
        // True only when the data type equals the default user id, and used only on the request
        // path; the cached path always passes true.
        val goBack = data.type == CoreDispatchers.defaultUserId()
        if (currentProfile != null
            && hash == SuperappBridges.superappAuth.getAuthData().accessToken
        ) {
            view.setUserData(currentProfile.phone, currentProfile.photo200, currentProfile.fullName, true)
        } else {
            SuperappBridges.superappApi.getAccount()
                .checkAccess(hash)
                .subscribe(
                    {
                        onPartialTokenExtended(goBack, it)
                    },
                    {
                        onPartialTokenError(it)
                    }
                )
                .addToDisposables(disposables)
        }
    }

    private fun extendPartialTokenByPassword(data: VkExtendPartialTokenData, password: String) {
        SuperappBridges.superappApi.authCheck.extendPartialTokenRequest(
            authToken = data.userHash,
            password = password,
            phone = data.phone,
            defaultUserId = data.type
        )
            .doOnSubscribe { showPartialTokenLoading(it) }
            .doOnTerminate { hidePartialTokenLoading() }
            .subscribeObservable(
                errorHandler = commonErrorHandler,
                onNext = { onPartialTokenSuccess(it) },
                onError = ::handleError,
                errorRouter = createErrorRouter()
            )
            .addToDisposables(disposables)
    }

    private fun extendSilentTokenByPassword(data: VkExtendSilentTokenData, password: String) {
        // Both lists come from the same providers in the same order, so index i of the tokens
        // matches index i of the service names.
        SuperappBridges.superappApi.authCheck.extendSilentTokenRequest(
            authToken = data.uuid,
            password = password,
            publicInfo = data.hash,
            jalsaVelInfoProviders = data.providers.map { it.token },
            serviceNames = data.providers.map { it.serviceName }
        )
            .doOnSubscribe { showSilentTokenLoading(it) }
            .doOnTerminate { hideSilentTokenLoading() }
            .subscribeObservable(
                errorHandler = commonErrorHandler,
                onNext = { onSilentTokenSuccess(it) },
                onError = ::handleError,
                errorRouter = createErrorRouter()
            )
            .addToDisposables(disposables)
    }

    private fun onPartialTokenExtended(goBack: Boolean, profile: ProfileShortInfo) {
        view.setUserData(profile.phone, profile.photo200, profile.fullName, goBack)
    }

    private fun onPartialTokenSuccess(authResult: AuthResult) {
        RegistrationFunnel.trackPartialExpandSuccess()
        // Stored before finishing so that onDestroy reports the token-extend event for this data.
        authState = PartialTokenState(authResult.toAuthData())
        router.finish()
    }

    private fun onSilentTokenSuccess(authResult: VkAuthExtendedSilentToken) {
        RegistrationFunnel.trackPartialExpandSuccess()
        authState = SilentTokenState(authResult)
        router.finish()
    }

    private fun onPartialTokenError(throwable: Throwable) {
        view.showLoginForm()
    }

    private fun showPartialTokenLoading(disposable: Disposable) {
        view.showLoading()
    }

    private fun hidePartialTokenLoading() {
        view.hideLoading()
    }

    private fun showSilentTokenLoading(disposable: Disposable) {
        view.showLoading()
    }

    private fun hideSilentTokenLoading() {
        view.hideLoading()
    }

    /**
     * Also passed to AuthErrorHandler as the retry, so a repeated request gets the same loading
     * toggles and error handling.
     */
    private fun runAuth(observable: Observable<AuthResult>) {
        observable.doOnSubscribe { showLoginLoading(it) }
                .doOnTerminate { hideLoginLoading() }
                .subscribeObservable(
                    errorHandler = commonErrorHandler,
                    onNext = { onAuthSuccess(it) },
                    onError = ::handleExtendLoginError
                )
                .addToDisposables(disposables)
    }

    private fun showLoginLoading(disposable: Disposable) {
        view.showLoading()
    }

    private fun hideLoginLoading() {
        view.hideLoading()
    }

    private fun onAuthSuccess(authResult: AuthResult) {
        // Every registered callback, this presenter's listener among them, gets the result before
        // the screen is finished.
        AuthLib.forEachCallback { callback ->
            callback.onAuthSuccess(authResult)
        }
        router.finish()
    }

    /**
     * A validation demand goes to AuthValidationHandler with its sid and token. Any other error is
     * first offered to AuthErrorHandler; if that handles it, the error is consumed, otherwise it
     * falls to handleError. Both handlers need the context to wrap an activity, and the
     * FragmentActivity lookup runs in every branch, so a context without one throws on the
     * non-null assertion.
     */
    private fun handleExtendLoginError(error: CommonApiError) {
        val throwable = error.throwable
        val signUpDataHolder = AuthLib.signUpDataHolder
        val authErrorHandler = AuthErrorHandler(context.findActivity<FragmentActivity>()!!, ::runAuth)
        if (throwable is AuthException.NeedValidationException) {
            val authValidationHandler = AuthValidationHandler(
                activity = context.findActivity<Activity>()!!,
                metaInfo = signUpDataHolder.metaInfo,
                onValidationCompleted = ::onValidationCompleted,
                onValidationCancelled = ::onValidationCancelled
            )
            authValidationHandler.handleNeedValidation(
                sid = throwable.sid,
                authToken = throwable.authToken,
                disposables = disposables
            )
        } else if (!authErrorHandler.handleAuthError(
                throwable = throwable,
                metaInfo = signUpDataHolder.metaInfo,
                onAuthResult = { },
                onValidationCompleted = { },
            )
        ) {
            handleError(error)
        } else {
            error.consume()
        }
    }

    private fun onValidationCompleted(result: ErrorMessageMapper.Result) {
        view.showMessage(result.text)
    }

    /**
     * Reports the email-password event, stops onDestroy from finishing, then opens registration.
     */
    private fun onValidationCancelled() {
        RegistrationFunnel.trackEmailPasswordWhenEnabled()
        finishOnExit = false
        router.showRegistration()
    }

    private fun handleError(error: CommonApiError) {
        val throwable = error.throwable
        // onUnhandledError is given as the fallback for this error, so the generic message path
        // runs through CommonApiError.
        error.fallback {
            onUnhandledError(throwable)
        }
    }

    private fun onUnhandledError(throwable: Throwable) {
        // Wrong login data and silent web auth errors both map to the incorrect login or password
        // text; every other error shows the try-again-later text.
        val errorMessage = when {
            throwable is AuthException.IncorrectLoginDataException -> context.getString(R.string.vk_common_incorrect_login_or_password)
            throwable is VKWebAuthException && throwable.isSilentError() -> context.getString(R.string.vk_common_incorrect_login_or_password)
            else -> context.getString(R.string.vk_error_try_again_later)
        }
        view.showError(errorMessage)
    }
}

// Разворачивает цепочку ContextWrapper до первой Activity нужного типа
private inline fun <reified T : Activity> Context.findActivity(): T? {
    var current = this
    // Activity is itself a ContextWrapper, so an activity of another type is unwrapped further; a
    // chain that ends without a T returns null.
    while (current !is T && current is ContextWrapper) {
        current = current.baseContext
    }
    return current as? T
}
