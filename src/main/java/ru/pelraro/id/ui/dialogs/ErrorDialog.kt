/*
 * Shows an error as a bottom sheet opened through navigation, and its companion offers one entry
 * point per error kind. Each entry point builds an action carrying titles, texts, the exception
 * and support data, then launchDialogWithReport allows screenshots, tracks the error and
 * navigates. The sheet reads those values back through ErrorDialogArgs and shows only the texts
 * that are non-null. On any dismissal it posts RESULT_OK to the graph-scoped TransitionVM, which
 * callers test with matchesResult.
 */
package ru.pelraro.id.ui.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.auth.ui.ErrorHandler
import view.utils.expandBottomSheetOnLayout
import view.utils.fixWidthOnLayout
import app.res.ids2.LayoutIds
import app.res.ids2.ResourceIdConstants
import app.res.ids2.ResourceIds
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.OAuthException
import ru.pelraro.id.core.RateLimitException
import ru.pelraro.id.core.StaleTokenException
import ru.pelraro.id.core.UnknownException
import ru.pelraro.id.core.UnsupportedAuthTypeException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.databinding.MailIdDialogErrorBinding
import ru.pelraro.id.interactor.ReportContainer
import ru.pelraro.id.ui.dialogs.ErrorDialogActions.Companion.createAction
import ru.pelraro.id.ui.screens.phone.TransitionVM
import app.auth.support.allowScreenshots
import java.text.SimpleDateFormat
import java.util.Locale

class ErrorDialog : BottomSheetDialogFragment() {

    /**
     * Resolved on the first read of args, when NavArgsLazy calls ErrorDialogArgs.fromBundle
     * reflectively; a dialog shown without arguments fails at that point.
     */
    private val argsLazy: NavArgsLazy<ErrorDialogArgs> = NavArgsLazy(ErrorDialogArgs::class) {
        this@ErrorDialog.arguments
            ?: throw IllegalStateException("Fragment ${this@ErrorDialog} has null arguments")
    }
    private val args get() = argsLazy.value

    /**
     * Scoped to the navigation graph, not to this fragment, so the result posted in onDismiss
     * outlives the dialog and reaches other destinations sharing the graph.
     */
    private val transitionViewModel: TransitionVM by navGraphViewModels(ResourceIdConstants.navGraph)
    private val binding: MailIdDialogErrorBinding by viewBinding(CreateMethod.BIND)

    /**
     * Read once when the dialog instance is constructed; a blank value turns the timestamp off in
     * onViewCreated.
     */
    private val timeFormat = MailId.config.errorDialogConfig.dateFormat

    /**
     * An invalid configured pattern makes SimpleDateFormat's constructor throw
     * IllegalArgumentException, so the fixed pattern is used instead of crashing; the Long is
     * formatted as epoch milliseconds.
     */
    private fun formatTime(time: Long, format: String): String = try {
        SimpleDateFormat(format, Locale.getDefault())
    } catch (e: IllegalArgumentException) {
        SimpleDateFormat("dd MMM yyyy, HH:mm:ss", Locale.getDefault())
    }.format(time)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each text view is hidden when its argument is null, so builders passing text = null
        // (OAuth, unsupported auth) produce a sheet with no body text.
        binding.dialogErrorTitle.run {
            text = args.title
            visibility = if (args.title != null) View.VISIBLE else View.GONE
        }
        binding.dialogCalluiHeader.run {
            text = args.header
            visibility = if (args.header != null) View.VISIBLE else View.GONE
        }
        binding.dialogCalluiText.run {
            text = args.text
            visibility = if (args.text != null) View.VISIBLE else View.GONE
        }
        binding.dialogCalluiErrorText.run {
            text = args.errorText
            // Details need both the config switch returning true and a non-null errorText; a null
            // switch counts as off.
            val showErrorText = (MailId.config.errorDetailsEnabled()?.invoke() == true) && args.errorText != null
            visibility = if (showErrorText) View.VISIBLE else View.GONE
        }

        view?.expandBottomSheetOnLayout()
        view?.fixWidthOnLayout()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.mailIdDialogError, container, false)
    }

    /**
     * Every dismissal, by either button or by closing the sheet, posts the same RESULT_OK with no
     * data, so a receiver cannot tell how it was closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        transitionViewModel.postResult(TransitionVM.Result(ErrorDialog::class.java, Activity.RESULT_OK, null))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            actionButton.setOnClickListener {
                dismiss()
            }

            // Only this button sends a report, and it does so before dismissing.
            closeButton.setOnClickListener {
                sendErrorReport()
                dismiss()
            }
        }

        // With a blank format the time view keeps its layout state; otherwise it shows when the
        // view was created, not when the error happened.
        if (timeFormat.isNotBlank()) {
            binding.dialogCalluiTime.text = formatTime(System.currentTimeMillis(), timeFormat)
            binding.dialogCalluiTime.visibility = if (timeFormat.isNotBlank()) View.VISIBLE else View.GONE
        }
    }

    private fun sendErrorReport() {
        // With no exception in the arguments, an UnknownException is reported instead; support
        // data goes as its values, or null when none was passed.
        val e: Exception = args.error ?: UnknownException()
        MailId.reportError(e, args.supportData?.values)
    }

    companion object {

        fun showOAuthError(fragment: Fragment, e: OAuthException) {
            launchDialogWithReport(fragment, buildOAuthAction(fragment, e), e)
        }

        fun matchesResult(where: Class<out Fragment>, result: Int) =
            ErrorDialog::class.java == where && result == Activity.RESULT_OK

        fun showError(
            fragment: Fragment,
            throwable: Throwable,
            reportContainer: Map<String, String>? = null
        ) {
            // error is set only when the Throwable is an Exception, because the arguments carry
            // Exception; an Error still reaches analytics through the third argument.
            launchDialogWithReport(
                fragment,
                createAction(
                    title = fragment.getString(ResourceIds.errorTitle),
                    header = fragment.getString(ResourceIds.genericErrorHeader),
                    text = fragment.getString(ResourceIds.genericErrorText),
                    errorText = with(ErrorHandler) { fragment.formatError(throwable) },
                    error = (throwable as? Exception),
                    supportData = reportContainer?.run { ReportContainer(this) }
                ),
                throwable
            )
        }

        /**
         * Shared by every show method: screenshots are allowed and the error is tracked before the
         * fragment's NavController opens the dialog.
         */
        private fun launchDialogWithReport(
            fragment: Fragment,
            action: NavDirections,
            throwable: Throwable
        ) {
            fragment.allowScreenshots()
            AnalyticsTracker.listener.trackError(throwable)
            fragment.findNavController().navigate(action)
        }

        fun showRateLimitError(
            fragment: Fragment,
            e: RateLimitException,
            afterMs: Long?
        ) {
            launchDialogWithReport(fragment, buildRateLimitAction(fragment, e, afterMs), e)
        }

        /**
         * Passes no body text and leaves supportData null, so the report carries no extra values.
         */
        private fun buildOAuthAction(fragment: Fragment, errorOAuth: OAuthException): NavDirections {
            return createAction(
                title = fragment.getString(ResourceIds.errorTitle),
                header = fragment.getString(ResourceIds.oauthErrorHeader),
                text = null,
                errorText = with(ErrorHandler) { fragment.formatError(errorOAuth) },
                error = errorOAuth
            )
        }

        fun showStaleTokenError(fragment: Fragment, e: StaleTokenException) {
            launchDialogWithReport(fragment, buildStaleTokenAction(fragment, e), e)
        }

        fun showUnsupportedAuthError(fragment: Fragment, e: UnsupportedAuthTypeException) {
            launchDialogWithReport(fragment, buildUnsupportedAuthAction(fragment, e), e)
        }

        private fun buildRateLimitAction(
            fragment: Fragment,
            error: RateLimitException,
            timeWaitMillis: Long?
        ): NavDirections {
            // Five minutes
            val defValue = 300000L
            // The wait is compared against a reference time of 0, so it reads as a future span;
            // with afterMs null, 300000 yields something like "In 5 minutes" in English,
            // lowercased before it goes into the rate-limit text.
            val timeWaitRelative = DateUtils.getRelativeTimeSpanString(
                timeWaitMillis ?: defValue,
                0,
                DateUtils.SECOND_IN_MILLIS
            )
            return createAction(
                title = fragment.getString(ResourceIds.errorTitle),
                header = fragment.getString(ResourceIds.rateLimitHeader),
                text = fragment.getString(ResourceIds.rateLimitText, timeWaitRelative.toString().lowercase()),
                errorText = with(ErrorHandler) { fragment.formatError(error) },
                error = error,
                supportData = null
            )
        }

        private fun buildStaleTokenAction(fragment: Fragment, error: StaleTokenException): NavDirections {
            return createAction(
                title = fragment.getString(ResourceIds.errorTitle),
                header = fragment.getString(ResourceIds.staleTokenHeader),
                text = fragment.getString(ResourceIds.staleTokenText),
                errorText = with(ErrorHandler) { fragment.formatError(error) },
                error = error,
                supportData = null
            )
        }

        private fun buildUnsupportedAuthAction(fragment: Fragment, error: UnsupportedAuthTypeException): NavDirections {
            // Unlike the other builders, errorText is the exception's toString rather than
            // ErrorHandler's formatting, and the report records the rejected type under
            // externalOAuthType.
            return createAction(
                title = fragment.getString(ResourceIds.errorTitle),
                header = fragment.getString(ResourceIds.unsupportedAuthTypeHeader),
                text = null,
                errorText = error.toString(),
                error = error,
                supportData = ReportContainer(mapOf("externalOAuthType" to error.type))
            )
        }
    }
}
