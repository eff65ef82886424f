/*
 * Gates auth diagnostics on the configured screenshots flag, logs an allow-listed set of response
 * headers for failed auth calls, and turns responses that are neither successes nor redirects into
 * HttpException.
 */
package app.auth.support

import android.view.WindowManager
import androidx.fragment.app.Fragment
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import ru.pelraro.id.core.HttpException
import ru.pelraro.id.core.MailId

/**
 * Header names are matched case-sensitively, so only these exact lowercase spellings reach the
 * error log.
 */
private val allowedHeaders = setOf("x-mru-request-id", "x-host", "http-code", "json-code")

fun Fragment.allowScreenshots() {
    val screenshotsAllowed = MailId.config.screenshotsAllowed()
    // A missing provider and a false result both leave FLAG_SECURE as it is; this path can only
    // clear the flag, never set it.
    if (screenshotsAllowed != null) {
        if (screenshotsAllowed()) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}

fun logAuthError(
    response: Response,
    status: Int? = null
) {
    val screenshotsAllowed = MailId.config.screenshotsAllowed()
    if (
        screenshotsAllowed != null &&
        screenshotsAllowed() &&
        (response.code != 200 || (status != null && status != 200))
    ) {
        MailId.config.errorLogger()?.let { errorLogger ->
            errorLogger(
                "AuthError",
                response.headers
                    .filter { allowedHeaders.contains(it.first) }
                    .toMap()
                    .toString()
            )
        }
    }
}

fun isForbiddenBody(json: JSONObject): Boolean =
    try {
        json.getString("body") == "forbidden"
    } catch (e: JSONException) {
        false
    }

/**
 * Throws [HttpException] for a response that is neither a success nor a redirect: the same rule as
 * QuotaApi's own call, so a 3xx of the non-following client passes on to the caller.
 */
fun validateResponse(response: Response) {
    if (response.isSuccessful || response.isRedirect) return
    throw HttpException(
        response.code, response.message, response.body?.string(),
        response.request.url.host, response.request.url.encodedPath
    )
}
