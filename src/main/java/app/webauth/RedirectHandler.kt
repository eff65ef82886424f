/*
 * Checks URLs a web view is about to load and turns recognised redirects into RedirectEvent values
 * passed to onRedirect. handleUri returns true when it consumed the URL, so the caller does not
 * load it; the private handlers build each event from the URL's query parameters. The only state
 * is cancelSupport, which a support success page sets and a later cancel reads to choose its tag.
 */
package app.webauth

import android.net.Uri
import androidx.annotation.StringRes
import app.strings.StringIds
import app.webauth.RedirectEvent.Cancel
import app.webauth.RedirectEvent.EmailEvent
import app.webauth.RedirectEvent.ErrorEvent
import app.webauth.RedirectEvent.Success

class RedirectHandler(
    private val onRedirect: (RedirectEvent) -> Unit
) {
    // Set once the support success page was opened; changes the cancel analytics tag
    private var cancelSupport = false

    private fun notifyError(@StringRes errorRes: Int) {
        onRedirect(ErrorEvent(errorRes))
    }

    private fun handleSuccess(uri: Uri) {
        val login = uri.getQueryParameter("Login")
        // A success redirect without a Login parameter is reported as a failed login, not as
        // success.
        if (login == null) {
            notifyError(StringIds.loginFailed)
            return
        }
        // Copies every query parameter into the map; for a repeated name getQueryParameter yields
        // only its first value.
        val queryParams = hashMapOf<String, String>().apply {
            uri.queryParameterNames.forEach { name ->
                uri.getQueryParameter(name)?.let {
                    this[name] = it
                }
            }
        }
        val event = Success(
            restoredLogin = login,
            queryParams = queryParams
        )
        onRedirect(event)
    }

    private fun handleRecoveryBack(uri: Uri) {
        // A missing email parameter becomes an empty string, so an EmailEvent is always sent.
        val email = uri.getQueryParameter("email").orEmpty()
        onRedirect(EmailEvent(email))
    }

    private fun handleCancel() {
        val tag = if (cancelSupport) {
            "CANCEL_SUPPORT_SUCCESS"
        } else {
            "CANCEL"
        }
        onRedirect(Cancel(tag))
    }

    fun handleUri(uri: Uri?): Boolean {
        if (uri == null) return false
        // The first matching branch wins, so the whole-URL string checks run before the host
        // checks.
        when {
            uri.toString().contains("internal-api://recovery-back-vkid") -> {
                handleRecoveryBack(uri)
                return true
            }

            uri.toString() == "internal-api://close" -> {
                handleCancel()
                return true
            }

            // Every mobile-auth URL is consumed, even a path other than the three listed, which
            // then sends no event at all.
            uri.host == "mobile-auth" -> {
                when (uri.path) {
                    "/success" -> handleSuccess(uri)
                    "/fail" -> notifyError(StringIds.loginFailed)
                    "/error" -> notifyError(StringIds.authError)
                }
                return true
            }

            uri.host == "account.provider.example" && uri.path == "/login" -> {
                handleCancel()
                return true
            }

            uri.host == "provider.example" -> {
                handleCancel()
                return true
            }

            uri.path == "/recovery/support/success" -> cancelSupport = true
        }
        return false
    }

}
