/*
 * Outcomes that RedirectHandler reports for a redirect: success with login and query parameters, a
 * string-resource error, a recovery email, or a cancel carrying an analytics tag.
 */
package app.webauth

import androidx.annotation.StringRes

sealed interface RedirectEvent {
    data class Success(
        val restoredLogin: String,
        val queryParams: HashMap<String, String>
    ): RedirectEvent

    class ErrorEvent(
        @StringRes val errorRes: Int
    ): RedirectEvent

    class EmailEvent(val email: String): RedirectEvent

    data class Cancel(
        val analyticsTag: String
    ): RedirectEvent

}
