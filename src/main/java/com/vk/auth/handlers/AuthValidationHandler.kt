/*
 * Routes a login validation answer to the next step according to its validation type. Most types
 * close dialogs through cancelDialogs and navigate at once, but SMS and CALL_RESET only pick a
 * code-state factory. For those two, handleAnswer then calls the phone validation API with the
 * answer's sid and subscribes. The result consumer turns the response into either passkey check
 * info or validation screen data for AuthApiV1.openValidation. The error consumer opens the base
 * check for skippable API errors and otherwise reports a mapped message; the subscription joins
 * the caller's CompositeDisposable, so the caller owns its lifetime.
 */
package com.vk.auth.handlers

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.AuthApiV1
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.passkey.PasskeyAlternative
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.passkey.PasskeyFeatures
import com.vk.auth.passkey.web.PasskeyWebAuthScreen
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.utils.CodeStateMapper
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.auth.utils.VkErrorChecks
import com.vk.auth.verification.base.states.CodeState
import com.vk.core.extensions.addTo
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.ApiAnswer
import com.vk.superapp.core.api.models.ValidationType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

class AuthValidationHandler(
    private val context: Context,
    private val authMetaInfo: VkAuthMetaInfo,
    private val showVkError: ((ErrorMessageMapper.ErrorMessage) -> Unit)? = null,
    private val cancelDialogs: (() -> Unit)? = null
) {

    /**
     * Both are read from AuthLib.routers() once, when the handler is constructed.
     */
    private val navigator = AuthLib.routers().navigator
    private val signUpFlowController = AuthLib.routers().signUpFlowController

    fun handleAnswer(
        apiAnswer: ApiAnswer,
        authState: VkAuthState,
        disposable: CompositeDisposable
    ) {
        // Stays null for every type that navigates directly, and only a non-null value triggers
        // the request below. It is a factory, so the wait state's timestamp is taken when a
        // consumer invokes it, not now.
        var validationObservable: (() -> CodeState)? = null
        when (apiAnswer.validationType) {
            ValidationType.SMS -> validationObservable = { createSmsWait() }
            ValidationType.PUSH -> {
                cancelDialogs?.invoke()
                // The push wait starts now and takes its digit count from the answer's codeLength.
                navigator.openBaseCheck(
                    state = authState,
                    login = apiAnswer.login,
                    sid = apiAnswer.sid,
                    codeState = CodeState.PushWait(System.currentTimeMillis(), digitsCount = apiAnswer.codeLength),
                    canSkip = apiAnswer.canSkip,
                    hash = apiAnswer.hash
                )
            }

            ValidationType.EMAIL -> {
                cancelDialogs?.invoke()
                // The email code state is derived from the whole answer by CodeStateMapper.
                navigator.openBaseCheck(
                    authState,
                    login = apiAnswer.login,
                    sid = apiAnswer.sid,
                    codeState = CodeStateMapper.fromApiResponse(apiAnswer),
                    canSkip = apiAnswer.canSkip,
                    hash = apiAnswer.hash
                )
            }

            ValidationType.APP -> {
                cancelDialogs?.invoke()
                // The app wait gets a fixed second argument of 6 rather than the answer's
                // codeLength.
                navigator.openBaseCheck(
                    authState,
                    login = apiAnswer.login,
                    sid = apiAnswer.sid,
                    codeState = CodeState.AppWait(System.currentTimeMillis(), 6),
                    canSkip = apiAnswer.canSkip,
                    hash = apiAnswer.hash
                )
            }

            ValidationType.CALL_RESET -> validationObservable = { createCallResetWait() }
            ValidationType.LIBVERIFY -> {
                // Opens libverify only when the state has credentials with a username, passed as
                // the token; otherwise nothing happens, and cancelDialogs is not invoked for this
                // type.
                authState.credentials?.username?.let { token ->
                    navigator.openLibVerifyAuth(
                        LibverifyScreenData.Auth(
                            token,
                            apiAnswer.sid,
                            apiAnswer.phoneMask,
                            null,
                            false,
                            authState,
                            apiAnswer.login
                        )
                    )
                }
            }

            ValidationType.PHONE -> {
                cancelDialogs?.invoke()
                navigator.openAuthValidation(authState, apiAnswer.sid)
            }

            ValidationType.URL -> {
                cancelDialogs?.invoke()
                navigator.openRedirect(authState, apiAnswer.redirectUrl)
            }

            ValidationType.PHONE_OAUTH -> {
                cancelDialogs?.invoke()
                signUpFlowController.openSignUpWithSid(apiAnswer.sid, authMetaInfo)
            }

            ValidationType.PHONE_OAUTH_CONFIRMATION -> {
                cancelDialogs?.invoke()
                val sid = apiAnswer.sid
                val phone = apiAnswer.login
                // The login is what gets stored as the last phone here, not the sid.
                AuthLib.routers().storage().saveLastPhone(phone)
                navigator.openPhoneCodeCheck(phone, sid)
            }
        }
        // Runs only for SMS and CALL_RESET; both consumers get the same factory, so success and a
        // skippable error build the same kind of wait state.
        validationObservable?.let {
            requestValidation(sid = apiAnswer.sid)
                .subscribe(
                    validationResultHandler(authState, apiAnswer.login, apiAnswer.sid, it, apiAnswer.canSkip),
                    errorHandler(authState, apiAnswer.login, apiAnswer.sid, it, apiAnswer.canSkip)
                ).addTo(disposable)
        }
    }

    /**
     * A skippable VKApiExecutionException still lets the user enter a code: dialogs close and the
     * base check opens with a freshly built wait state. Any other throwable is mapped to a
     * message, and nothing is shown when showVkError is null.
     */
    private fun errorHandler(
        state: VkAuthState,
        login: String,
        sid: String,
        codeState: (() -> CodeState),
        canSkip: Boolean
    ): Consumer<Throwable> = Consumer {
        val e = it
        if (e is VKApiExecutionException && VkErrorChecks.isSkippableError(e)) {
            cancelDialogs?.invoke()
            // Unlike the direct branches, no hash is passed here.
            navigator.openBaseCheck(state, login, sid, codeState(), canSkip)
        } else {
            showVkError?.invoke(ErrorMessageMapper.toErrorMessage(context, e))
        }
    }

    /**
     * Exactly one screen argument ends up non-null: a Passkey state yields passkey check info with
     * isLogin set, any other state yields validation screen data, and openValidation receives
     * both.
     */
    private fun validationResultHandler(
        state: VkAuthState,
        login: String,
        sid: String,
        codeState: (() -> CodeState),
        canSkip: Boolean
    ): Consumer<VkAuthValidatePhoneResult> = Consumer {
        cancelDialogs?.invoke()
        // Invoking the factory here stamps the SmsWait or CallResetWait start time at the moment
        // the response arrives, and that state is the base given to fromVkResponse.
        val codeStateMapped = CodeStateMapper.fromVkResponse(it, codeState())
        var validationScreenData: AuthApiV1.ValidationScreenData? = null
        var passkeyCheckInfo: PasskeyCheckInfo? = null
        if (codeStateMapped is CodeState.Passkey) {
            // The alternative and the web screen are both chosen from the same isUniqueFactor
            // flag.
            passkeyCheckInfo = PasskeyCheckInfo(
                login = login,
                sid = sid,
                passkeyAlternative = PasskeyAlternative.fromUniqueFactor(codeStateMapped.isUniqueFactor),
                passkeyWebScreen = PasskeyWebAuthScreen.fromUniqueFactor(codeStateMapped.isUniqueFactor),
                isLogin = true
            )
        } else {
            validationScreenData = AuthApiV1.ValidationScreenData(
                lastAuthState = state,
                validationLogin = login,
                validationSid = sid,
                codeState = codeStateMapped,
                optionalSignUpEnabled = canSkip,
                validationObfuscatedPhone = it.obfuscatedPhone.orEmpty()
            )
        }
        AuthApiV1.openValidation(navigator, passkeyCheckInfo, validationScreenData)
    }

    companion object {

        /**
         * Each call stamps the current time with CodeState's default timeout.
         */
        private fun createSmsWait(): CodeState.SmsWait =
            CodeState.SmsWait(System.currentTimeMillis(), CodeState.defaultTimeoutMillis)

        private fun createCallResetWait(): CodeState.CallResetWait =
            CodeState.CallResetWait(System.currentTimeMillis(), CodeState.defaultTimeoutMillis)

        /**
         * Confirmation and ban info are always requested; requireId comes from the global
         * validation config, and passkeys are allowed only when
         * PasskeyFeatures.isPasskeySupported() returns true. The stat sender is read once, and
         * when it is null neither success nor error is reported.
         */
        private fun requestValidation(sid: String): Observable<VkAuthValidatePhoneResult> {
            val sender = AuthConfigHolder.authStatSender
            return AuthApiV1.validatePhone(
                params = AuthApiV1.ValidatePhoneParams(
                    sid = sid,
                    requireId = AuthConfigHolder.settings.validationConfig.requireId,
                    requireConfirmation = true,
                    mayContainBanInfo = true,
                    allowPasskey = PasskeyFeatures.isPasskeySupported()
                ),
                callbacks = AuthApiV1.ValidatePhoneCallbacks(
                    onSuccess = { sender?.sendSuccess() },
                    onError = { sender?.sendError(it) }
                )
            )
        }

    }
}
