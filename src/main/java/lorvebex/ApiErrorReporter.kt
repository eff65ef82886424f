/*
 * Turns an ApiError into a TypeErrorShownItem stat record and sends it as an ErrorShownEvent.
 * report first fills error code, sub code, server message, description, method and app id
 * according to the error's subtype, using "undefined" or null where that subtype has no value. It
 * then maps both the view actually shown and the error's own viewType onto ErrorView, builds the
 * item and sends it for the given screen.
 */
package lorvebex

import app.api.error.ApiError
import app.api.error.ApiServerError
import app.api.error.ApiValidationError
import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.stat.sak.scheme.SchemeStatSak.ErrorView
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeErrorShownItem
import sak.stat.ErrorShownEvent

object ApiErrorReporter {

    /**
     * source defaults to EventScreen.NOWHERE when the caller names no screen.
     */
    fun report(apiError: ApiError, actualView: ApiErrorViewType, source: EventScreen = EventScreen.NOWHERE) {
        val errorCode: String
        val subErrorCode: String
        val serverErrorMessage: String?
        val serverErrorDescription: String?
        val method: String?
        val appId: String?
        when (apiError) {
            is ApiValidationError -> {
                // The code has the form "<error>.<sub error>"
                val (errorCodeLocal, subErrorCodeLocal) = apiError.errorCode().split(".").let { (it.getOrNull(0) ?: "undefined") to (it.getOrNull(1) ?: "undefined") }
                // A code "a.b" gives "a" and "b". A code "a" with no dot gives "a" and
                // "undefined". Any segments after the second are ignored.
                errorCode = errorCodeLocal
                subErrorCode = subErrorCodeLocal
                serverErrorMessage = apiError.serverErrorMessage()
                serverErrorDescription = apiError.serverErrorDescription() ?: "undefined"
                method = apiError.method().toString()
                appId = apiError.appId().toString()
            }
            is ApiServerError -> {
                serverErrorMessage = apiError.serverErrorMessage()
                serverErrorDescription = apiError.serverErrorDescription()
                errorCode = apiError.errorCode()
                subErrorCode = "undefined"
                method = null
                appId = null
            }
            else -> {
                errorCode = apiError.errorCode()
                serverErrorMessage = null
                serverErrorDescription = "undefined"
                subErrorCode = "undefined"
                method = null
                appId = null
            }
        }

        // When the error was shown inline in an input field, the server message is not reported as
        // the displayed error text. All other views pass it through.
        val error = if (actualView == ApiErrorViewType.INPUT) null else serverErrorMessage

        val item = TypeErrorShownItem(
            errorCode,
            when (actualView) {
                ApiErrorViewType.INPUT -> ErrorView.INPUT
                ApiErrorViewType.FULLSCREEN -> ErrorView.FULLSCREEN
                ApiErrorViewType.ALERT -> ErrorView.ALERT
                ApiErrorViewType.CUSTOM -> ErrorView.ALERT
                ApiErrorViewType.SKIP -> ErrorView.ALERT
            },
            serverErrorDescription,
            subErrorCode,
            when (apiError.viewType()) {
                ApiErrorViewType.INPUT -> ErrorView.INPUT
                ApiErrorViewType.FULLSCREEN -> ErrorView.FULLSCREEN
                ApiErrorViewType.ALERT -> ErrorView.ALERT
                ApiErrorViewType.CUSTOM -> ErrorView.ALERT
                ApiErrorViewType.SKIP -> ErrorView.ALERT
            },
            serverErrorMessage,
            error,
            method,
            appId,
        )

        ErrorShownEvent(source, item).send()
    }
}
