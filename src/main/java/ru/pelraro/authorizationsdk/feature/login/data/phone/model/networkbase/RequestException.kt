/*
 * Sorts request failures by kind under one sealed base, which builds the exception message from
 * the status and description and keeps a header map. Most subtypes fix the description and convert
 * OkHttp headers with toMap, while CommonException takes free text and a map that is already
 * built.
 */
package ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase

import app.http.extensions.toMap
import auth.phone.model.RateLimit
import okhttp3.Headers
import ru.pelraro.authorizationsdk.feature.login.domain.phone.model.PhoneAuthService

internal sealed class RequestException(
    private val status: Int,
    private val description: String? = null,
    private val headers: HashMap<String, String>? = null,
) : Exception("Status: $status ${description?.let { " with message: $it" }}") {
    class StaleTokenException(
        code: Int,
        private val reason: String? = null,
        headers: Headers? = null,
    ) : RequestException(
        status = code,
        description = "stale token",
        headers = headers?.toMap()
    )

    class WrongPhoneException(
        status: Int,
        private val service: PhoneAuthService? = null,
        private val reason: String? = null,
        headers: Headers? = null,
    ) : RequestException(
        status = status,
        description = "worng template",
        headers = headers?.toMap()
    )

    /**
     * Extends Exception rather than RequestException, so it has no status or headers and is not a
     * case of the sealed hierarchy; code 400 gives "Error code 400 wrong email".
     */
    class WrongEmailException(
        code: Int,
        private val reason: String? = null,
    ) : Exception("Error code $code wrong email")

    class WrongCodeException(
        status: Int,
        private val reason: String? = null,
        headers: Headers? = null,
    ) : RequestException(
        status = status,
        description = "worng code",
        headers = headers?.toMap()
    )

    class WrongTemplateException(
        status: Int,
        headers: Headers? = null,
    ) : RequestException(
        status = status,
        description = "worng template",
        headers = headers?.toMap()
    )

    /**
     * rateLimit is the only public field among these subtypes, so it is where callers read the
     * limit details.
     */
    class RateLimitException(
        code: Int,
        private val reason: String? = null,
        val rateLimit: RateLimit? = null,
        headers: Headers? = null,
    ) : RequestException(
        status = code,
        description = "rate limit",
        headers = headers?.toMap()
    )

    class CommonException(
        status: Int,
        description: String? = null,
        headers: HashMap<String, String>? = null,
    ) : RequestException(status, description, headers = headers)
}
