/*
 * Turns failures from the restore flow into analytics events and feedback for the user.
 * handleError covers any throwable: it maps it to a message, records an unknown error and shows a
 * one-button alert. handleApiError maps the API exception the same way and records it with the
 * errors tracker. It then picks exactly one reaction: a field-level input error, a plain alert, a
 * verification dialog that can open the restore router, or a retry dialog. The when branches are
 * tried in order, so the two fixed codes are matched before the no-valid-methods and too-many-SMS
 * checks.
 */
package auth.restore

import android.content.Context
import app.alert.AlertConfig
import app.alert.AlertDialogPresenter
import app.auth.errors.AuthErrorsTracker
import app.auth.state2.InputState
import app.resources2.StringProvider
import g8.ResourceIds
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.restore.RestoreReason
import com.vk.auth.smartflow.SmartflowRestoreRouter
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.auth.utils.isErrorNoValidMethods
import com.vk.auth.utils.isErrorTooManySms
import com.vk.core.ui.CoreUiIds
import com.vk.superapp.analytics.mail.MailAnalytics

/**
 * onInputError receives inline field errors, which the code 1000 branch uses instead of a dialog;
 * the other collaborators supply text, alerts, analytics and routing.
 */
internal class RestoreErrorHandler(
    private val appContext: Context,
    private val resources: StringProvider,
    private val analytics: MailAnalytics,
    private val showErrorDelegate: AlertDialogPresenter,
    private val smartflowRestoreRouter: SmartflowRestoreRouter,
    private val authErrorsUtils: ErrorMessageMapper,
    private val authErrorsTracker: AuthErrorsTracker,
    private val onInputError: (InputState.InputError) -> Unit
) {

    /**
     * Asks for a fallback message so the alert has text even for an unrecognised throwable, and
     * always counts the failure as unknown.
     */
    fun handleError(throwable: Throwable) {
        val errorMessage = authErrorsUtils.toErrorMessage(
            appContext = appContext,
            throwable = throwable,
            useFallback = true
        )

        analytics.trackUnknownError()
        showAlert(errorMessage.text)
    }

    /**
     * login is only used on the no-valid-methods path, where it is passed on to the restore
     * router.
     */
    fun handleApiError(login: String, exception: VKApiExecutionException) {
        val errorMessage = authErrorsUtils.toErrorMessage(
            appContext = appContext,
            throwable = exception,
            useFallback = true
        )

        // Every API error is tracked here before the branch is chosen, so it is recorded even when
        // a more specific event follows.
        authErrorsTracker.trackApiError(exception)

        when {
            // This branch ignores the mapped errorMessage and shows a fixed invalid-login string
            // under the input field.
            exception.code == 1000 -> {
                analytics.trackBlocked()
                onInputError(
                    InputState.InputError(
                        errorText = resources.getString(ResourceIds.invalidLoginError)
                    )
                )
            }

            exception.code == 1004 -> {
                analytics.trackNotAllowed()
                showAlert(errorMessage.text)
            }

            // This branch and the too-many-SMS branch send the same verification-required event
            // and differ only in the dialog they show.
            exception.isErrorNoValidMethods -> {
                analytics.trackVerificationRequired()
                showVerificationDialog(login)
            }

            exception.isErrorTooManySms -> {
                analytics.trackVerificationRequired()
                showRetryDialog()
            }

            else -> {
                analytics.trackGenericError()
                showAlert(errorMessage.text)
            }
        }
    }

    /**
     * A cancelable alert whose button has no listener, so pressing it only closes the dialog.
     */
    private fun showAlert(message: String) {
        showErrorDelegate.show(
            AlertConfig(
                title = appContext.getString(ResourceIds.errorAlertTitle),
                message = message,
                positiveButtonText = appContext.getString(ResourceIds.errorAlertButton),
                cancelable = true
            )
        )
    }

    /**
     * Pressing the positive button calls onRetryClicked, which only records a retry event.
     */
    private fun showRetryDialog() {
        showErrorDelegate.show(
            AlertConfig(
                title = appContext.getString(ResourceIds.retryAlertTitle),
                message = appContext.getString(ResourceIds.retryAlertMessage),
                positiveButtonText = appContext.getString(ResourceIds.retryAlertButton),
                positiveListener = ::onRetryClicked,
                cancelable = true
            )
        )
    }

    /**
     * Not cancelable, so the user must choose a button; only the positive one has an action, which
     * opens the restore router for this login.
     */
    private fun showVerificationDialog(login: String) {
        showErrorDelegate.show(
            AlertConfig(
                title = appContext.getString(ResourceIds.verificationAlertTitle),
                message = appContext.getString(ResourceIds.verificationAlertMessage),
                positiveButtonText = appContext.getString(ResourceIds.verificationAlertButton),
                positiveListener = { openRestoreRouter(login) },
                negativeButtonText = appContext.getString(CoreUiIds.negative),
                cancelable = false
            )
        )
    }

    private fun onRetryClicked() {
        analytics.trackRetry()
    }

    /**
     * Wraps the login in a NoAvailableVerificationMethodsError reason for the smartflow router.
     */
    private fun openRestoreRouter(login: String) {
        smartflowRestoreRouter.restore(
            reason = RestoreReason.NoAvailableVerificationMethodsError(
                login = login
            )
        )
    }

}
