/*
 * Reports phone-screen errors and picks a dialog for them. Each non-null error is logged and sent
 * to analytics, with the support report if a reporter is given. An optional caller handler may
 * then claim the error. Otherwise, a dialog is chosen by exception type, and no-network errors go
 * to the hosting activity instead. A separate helper watches the nav-graph-scoped TransitionVM and
 * pops the back stack when a result matches the error dialog.
 */
package ru.pelraro.id.presentation.phone.common

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import logs.Logger2
import resources.R
import ru.pelraro.id.core.NoNetworkException
import ru.pelraro.id.core.RateLimitException
import ru.pelraro.id.core.StaleTokenException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.ui.dialogs.ErrorDialog
import ru.pelraro.id.ui.screens.MailIdActivity
import ru.pelraro.id.ui.screens.phone.TransitionVM

fun Fragment.processPhoneErrors(
    screenName: String,
    e: Throwable?,
    supportReporter: SupportReporter?,
    processSpecific: ((Throwable?) -> Boolean)? = null
) {

    if (e != null) {
        Logger2.e("error occured", e)
        val report = supportReporter?.supportReport().orEmpty()
        AnalyticsTracker.listener.onScreenErrorData(
            screenName,
            e,
            report
        )
    }

    // Analytics has already recorded the error even when this handler claims it. The handler is
    // called with a null e as well, and returning true skips every dialog.
    if (processSpecific?.invoke(e) == true) return

    if (e != null) {
        when (e) {
            is StaleTokenException -> ErrorDialog.showStaleTokenError(
                this,
                e
            )
            is RateLimitException -> ErrorDialog.showRateLimitError(
                this,
                e,
                e.ratelimit?.timeout ?: 300000L
            )
            is NoNetworkException -> reportError(e)
            else -> ErrorDialog.showError(
                this, e, supportReporter?.supportReport()
            )
        }
    }
}

fun Fragment.reportError(e: NoNetworkException) {
    val mailActivity = activity as MailIdActivity
    mailActivity.noNetworkHandler(e)
}

fun Fragment.watchErrorDialog(
    @IdRes fallbackTo: Int? = R.id.enterPhoneFragment
) {
    val transitionVM: TransitionVM = navGraphViewModels<TransitionVM>(R.id.navGraph).value

    // Passing null turns off the fallback navigation entirely.
    if (fallbackTo != null) {
        transitionVM.getResults().observe(viewLifecycleOwner) { payload ->
            if (ErrorDialog.matchesResult(payload.where, payload.response)) {
                // false keeps the fallback destination on the back stack and removes only the
                // screens above it.
                findNavController().popBackStack(fallbackTo, false)
            }
        }
    }
}
