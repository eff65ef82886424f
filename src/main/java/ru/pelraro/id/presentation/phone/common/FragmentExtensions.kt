/*
 * Fragment extensions for error handling. processPhoneErrors logs and reports a throwable, lets an
 * optional caller handler claim it, and otherwise picks a dialog by exception type or passes
 * network failures to the host activity. watchErrorDialog observes the navigation-graph
 * TransitionVM events and pops back to a fallback destination when ErrorDialog says the event's
 * error should be shown.
 */
package ru.pelraro.id.presentation.phone.common

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import kn.NavigationIds
import com.yandex.authsdk.internal.Logger
import ru.pelraro.id.core.NoNetworkException
import ru.pelraro.id.core.RateLimitException
import ru.pelraro.id.core.StaleTokenException
import ru.pelraro.id.core.config.analytics.AnalyticsRegistry
import ru.pelraro.id.ui.dialogs.ErrorDialog
import ru.pelraro.id.ui.screens.MailIdActivity
import ru.pelraro.id.ui.screens.phone.TransitionVM

fun Fragment.processPhoneErrors(screenName: String, e: Throwable?, supportReporter: AppAnalyticsReport?, processSpecific: ((e: Throwable?) -> Boolean)? = null) {
    if (e != null) {
        Logger.e("error occured", e)
        AnalyticsRegistry.provide().report(screenName, e, supportReporter?.supportReport() ?: emptyMap())
    }

    // Logging and reporting run before this check, so a claimed error is still reported. Returning
    // true skips the default dialogs, and the handler is also called with null.
    if (processSpecific?.invoke(e) == true) {
        return
    }

    if (e != null) {
        when (e) {
            is StaleTokenException -> ErrorDialog.showStaleTokenError(this, e)
            is RateLimitException -> {
                // Uses 300000 when the exception has no rate limit or its timeout is null.
                val rateLimit = e.rateLimit()?.timeout ?: 300000L
                ErrorDialog.showRateLimitError(this, e, rateLimit)
            }
            is NoNetworkException -> reportError(e)
            else -> ErrorDialog.showError(this, e, supportReporter?.supportReport())
        }
    }
}

/**
 * Requires the fragment to be attached to a MailIdActivity, because the cast throws otherwise.
 */
fun Fragment.reportError(e: NoNetworkException) {
    (activity as MailIdActivity).noNetworkHandler().invoke(e)
}

fun Fragment.watchErrorDialog(fallbackTo: Int? = NavigationIds.fallbackDestination) {
    val event = navGraphViewModels<TransitionVM>(NavigationIds.navGraph).value
    // Passing null means no observer is registered at all.
    if (fallbackTo != null) {
        event.events().observe(viewLifecycleOwner) {
            if (ErrorDialog.shouldShow(it.error(), it.info())) {
                findNavController().popBackStack(fallbackTo, false)
            }
        }
    }
}
