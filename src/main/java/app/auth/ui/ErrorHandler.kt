/*
 * Turns errors from MailId requests into text and dialogs. formatError builds a message whose
 * shape depends on the exception type and adds the request id and host when both headers are
 * present. showError sends OAuth errors to ErrorDialog, NoNetworkException to reportError, and any
 * other error to the generic error dialog.
 */
package app.auth.ui

import androidx.fragment.app.Fragment
import app.res.ids2.ResourceIds
import ru.pelraro.id.core.NoNetworkException
import ru.pelraro.id.core.OAuthException
import ru.pelraro.id.core.RequestException
import ru.pelraro.id.presentation.phone.common.reportError
import ru.pelraro.id.ui.dialogs.ErrorDialog

object ErrorHandler {
    private fun Fragment.appendRequestInfo(sb: StringBuilder, headers: HashMap<String, String>) {
        val clientData = headers["x-mru-request-id"]
        val requestHost = headers["x-host"]
        // Both headers are needed; if either is missing, nothing is appended. Otherwise a new line
        // is added with the label followed by "id@host".
        if (clientData != null && requestHost != null) {
            sb.append('\n')
            sb.append(getString(ResourceIds.requestIdLabel))
            sb.append(" $clientData@$requestHost")
        }
    }

    private fun Fragment.showOAuthError(error: OAuthException) {
        // Error code 21 gets the dedicated OAuth dialog; every other code uses the generic one.
        if (error.error.errorCode == 21) {
            ErrorDialog.showOAuthError(this, error)
        } else {
            ErrorDialog.showError(this, error)
        }
    }

    fun Fragment.formatError(throwable: Throwable): String {
        val sb = StringBuilder()
        if (throwable is OAuthException) {
            // The code line is skipped when the code is 0 or the description is empty, so the
            // result can hold only the request info or be empty.
            if (throwable.error.errorCode != 0 && throwable.error.errorDescription.isNotEmpty()) {
                sb.append(getString(ResourceIds.errorLabel))
                sb.append(" ${throwable.error.errorCode}: ${throwable.error.errorDescription}")
            }
            throwable.headers?.also {
                appendRequestInfo(sb, it)
            }
        } else if (throwable is RequestException) {
            sb.append(getString(ResourceIds.errorLabel))
            sb.append(" ${throwable.status}")
            throwable.description?.also {
                sb.append(": $it")
            }
            throwable.headers?.also {
                appendRequestInfo(sb, it)
            }
        } else {
            sb.append(getString(ResourceIds.errorLabel))
            // For other throwables the class name and message are shown; a null message prints as
            // "null".
            sb.append(" ${throwable::class.simpleName} ${throwable.message}")
        }
        return sb.toString()
    }

    fun Fragment.showError(error: Throwable) {
        if (error is OAuthException) {
            showOAuthError(error)
        } else if (error is NoNetworkException) {
            reportError(error)
        } else {
            ErrorDialog.showError(this, error)
        }
    }

    /** Shows [error] on [fragment] the way [showError] does. */
    fun handle(fragment: Fragment, error: Throwable) {
        fragment.showError(error)
    }
}
