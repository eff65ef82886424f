/*
 * Turns authentication failures from the modal auth screens into a funnel event plus an error
 * dialog. handleAuthError is the entry point. It checks the throwable's type, and for a
 * VKApiExecutionException it branches on the value of n(), and on x() within one branch. It then
 * records the matching RegistrationFunnel event and hands a dialog-showing lambda to
 * commonError.handle. Cases it does not single out fall through to handleCommonError, which does
 * the same with a generic event and message. The private show* helpers differ only in which string
 * resources they pass to AuthDialogs; the caller's callbacks and button text are passed through
 * unchanged.
 */
package com.vk.auth.modal.base

import android.content.Context
import androidx.annotation.StringRes
import superapp.errors2.CustomApiError
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.utils.AuthDialogs
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.core.errors.SuperappError
import res.R

internal object ModalAuthErrorHandler {

    /**
     * Fallback for both unmatched API codes and non-API throwables: it logs
     * RegistrationFunnel.onCommonError and gives commonError the generic loading-error dialog.
     * authId is already non-null here because both callers pass the orEmpty result.
     */
    private fun handleCommonError(
        context: Context,
        authId: String,
        currentScreen: EventScreen?,
        appId: String?,
        commonError: SuperappError,
        onDismissCallback: () -> Unit,
        onSelectedCallback: () -> Unit,
        positiveBtnText: Int,
        isSelectorAvailable: Boolean
    ) {
        RegistrationFunnel.onCommonError(
            authId,
            currentScreen,
            appId,
            isSelectorAvailable
        )
        commonError.handle {
            showDefaultErrorDialog(
                context,
                positiveBtnText,
                onDismissCallback,
                onSelectedCallback
            )
        }
    }

    /**
     * Only context, throwable and authId lack defaults. By default commonError wraps the same
     * throwable in a CustomApiError, both callbacks do nothing and the button uses
     * vk_auth_otp_redirect_button. For example, a VKApiExecutionException whose n() is 9 records
     * onFloodControlError and shows the retry dialog with the caller's button text.
     */
    fun handleAuthError(
        context: Context,
        throwable: Throwable,
        authId: String?,
        currentScreen: EventScreen? = null,
        appId: String? = null,
        commonError: SuperappError = CustomApiError(throwable),
        onDismissCallback: () -> Unit = ::noOp,
        onSelectedCallback: () -> Unit = ::noOpCallback,
        positiveBtnText: Int = R.string.vk_auth_otp_redirect_button,
        isSelectorAvailable: Boolean = false
    ) {
        // The funnel calls take a non-null String, so a null authId is sent as an empty string.
        val authIdNonNull = authId.orEmpty()
        when (throwable) {
            is VKApiExecutionException -> {
                // Each value listed below pairs one funnel event with one dialog; any other value
                // goes to the common path.
                when (throwable.n()) {
                    -1 -> {
                        RegistrationFunnel.onNetworkError(
                            authIdNonNull,
                            currentScreen,
                            appId,
                            isSelectorAvailable
                        )
                        commonError.handle {
                            showNoNetworkDialog(
                                context,
                                positiveBtnText,
                                onDismissCallback,
                                onSelectedCallback
                            )
                        }
                    }
                    9 -> {
                        RegistrationFunnel.onFloodControlError(
                            authIdNonNull,
                            currentScreen,
                            appId,
                            isSelectorAvailable
                        )
                        commonError.handle {
                            showRetryDialog(
                                context,
                                positiveBtnText,
                                onDismissCallback,
                                onSelectedCallback
                            )
                        }
                    }
                    15 -> {
                        // Within 15, only an x() equal to 1174 takes the locked-account path. That
                        // path logs a funnel event with no arguments and ignores positiveBtnText.
                        // Every other x() value is logged as access denied.
                        if (throwable.x() == 1174) {
                            RegistrationFunnel.onLockedAccountError()
                            commonError.handle {
                                showLockedAccountDialog(context, onSelectedCallback, onDismissCallback)
                            }
                        } else {
                            RegistrationFunnel.onAccessDeniedError(
                                authIdNonNull,
                                currentScreen,
                                appId,
                                isSelectorAvailable
                            )
                            commonError.handle {
                                showSecondaryDialog(
                                    context,
                                    positiveBtnText,
                                    onDismissCallback,
                                    onSelectedCallback
                                )
                            }
                        }
                    }
                    104 -> {
                        RegistrationFunnel.onNotFoundError(
                            authIdNonNull,
                            currentScreen,
                            appId,
                            isSelectorAvailable
                        )
                        commonError.handle {
                            showErrorDialog(
                                context,
                                positiveBtnText,
                                onDismissCallback,
                                onSelectedCallback
                            )
                        }
                    }
                    else -> {
                        handleCommonError(
                            context = context,
                            authId = authIdNonNull,
                            currentScreen = currentScreen,
                            appId = appId,
                            commonError = commonError,
                            onDismissCallback = onDismissCallback,
                            onSelectedCallback = onSelectedCallback,
                            positiveBtnText = positiveBtnText,
                            isSelectorAvailable = isSelectorAvailable
                        )
                    }
                }
            }
            is ModalAuthInvalidAccountException -> {
                // This branch logs no funnel event and bypasses commonError. It also passes no
                // callbacks or button text, so the caller's onDismissCallback and
                // onSelectedCallback are not wired to this dialog.
                AuthDialogs.showDialog(
                    context,
                    R.string.vk_auth_invalid_account_error_title,
                    R.string.vk_auth_invalid_account_error_message,
                    R.string.vk_auth_invalid_account_error_btn
                )
            }
            else -> {
                // appId is passed as null here, while the unmatched API-code branch above forwards
                // the caller's appId.
                handleCommonError(
                    context = context,
                    authId = authIdNonNull,
                    currentScreen = currentScreen,
                    appId = null,
                    commonError = commonError,
                    onDismissCallback = onDismissCallback,
                    onSelectedCallback = onSelectedCallback,
                    positiveBtnText = positiveBtnText,
                    isSelectorAvailable = isSelectorAvailable
                )
            }
        }
    }

    /**
     * The four single-button helpers below share this shape. showSecondaryDialog is the only one
     * with a title other than vk_auth_error; otherwise only the message resource changes.
     */
    private fun showNoNetworkDialog(
        context: Context,
        positiveBtnText: Int,
        onDismissCallback: () -> Unit,
        onSelectedCallback: () -> Unit
    ) {
        AuthDialogs.showDialog(
            context,
            R.string.vk_auth_error,
            R.string.vk_auth_qrmodal_error_network,
            positiveBtnText,
            onDismissCallback,
            onSelectedCallback
        )
    }

    private fun showSecondaryDialog(
        context: Context,
        positiveBtnText: Int,
        onDismissCallback: () -> Unit,
        onSelectedCallback: () -> Unit
    ) {
        AuthDialogs.showDialog(
            context,
            R.string.vk_auth_otp_error_title,
            R.string.vk_auth_otp_error_message,
            positiveBtnText,
            onDismissCallback,
            onSelectedCallback
        )
    }

    private fun showRetryDialog(
        context: Context,
        positiveBtnText: Int,
        onDismissCallback: () -> Unit,
        onSelectedCallback: () -> Unit
    ) {
        AuthDialogs.showDialog(
            context,
            R.string.vk_auth_error,
            R.string.vk_auth_qr_fetch_error_message,
            positiveBtnText,
            onDismissCallback,
            onSelectedCallback
        )
    }

    private fun showErrorDialog(
        context: Context,
        positiveBtnText: Int,
        onDismissCallback: () -> Unit,
        onSelectedCallback: () -> Unit
    ) {
        AuthDialogs.showDialog(
            context,
            R.string.vk_auth_error,
            R.string.vk_auth_qr_fetch_error_title,
            positiveBtnText,
            onDismissCallback,
            onSelectedCallback
        )
    }

    /**
     * Takes the select callback before the dismiss callback, unlike the other helpers, and the
     * call site follows that order. After the two button labels, onSelectedCallback is passed once
     * and then onDismissCallback twice.
     */
    private fun showLockedAccountDialog(
        context: Context,
        onSelectedCallback: () -> Unit,
        onDismissCallback: () -> Unit
    ) {
        AuthDialogs.showTwoButtonDialog(
            context,
            R.string.vk_auth_locked_account,
            R.string.vk_auth_locked_account_message,
            R.string.vk_auth_locked_account_choose_other_btn,
            R.string.vk_auth_locked_account_back_btn,
            onSelectedCallback,
            onDismissCallback,
            onDismissCallback
        )
    }

    private fun showDefaultErrorDialog(
        context: Context,
        positiveBtnText: Int,
        onDismissCallback: () -> Unit,
        onSelectedCallback: () -> Unit
    ) {
        AuthDialogs.showDialog(
            context,
            R.string.vk_auth_error,
            R.string.vk_auth_loading_error_message,
            positiveBtnText,
            onDismissCallback,
            onSelectedCallback
        )
    }

    /**
     * Public helper for callers that already have a message resource. It logs no funnel event,
     * skips commonError and fixes the button to the same default text that handleAuthError uses.
     */
    fun showErrorMessage(
        context: Context,
        onDismissCallback: () -> Unit,
        onSelectedCallback: () -> Unit,
        @StringRes errorDescription: Int
    ) {
        AuthDialogs.showDialog(
            context,
            R.string.vk_auth_error,
            errorDescription,
            R.string.vk_auth_otp_redirect_button,
            onDismissCallback,
            onSelectedCallback
        )
    }

    /**
     * Default no-op values for onDismissCallback and onSelectedCallback in handleAuthError.
     */
    private fun noOp() {}

    private fun noOpCallback() {}
}
