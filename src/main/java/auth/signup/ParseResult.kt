/*
 * Holds either a parsed value or a list of errors. Error uses Nothing, so it fits any
 * ParseResult<T>.
 */
package auth.signup

import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorValue

internal sealed class ParseResult<out T> {
    data class Success<T>(val data: T) : ParseResult<T>()
    data class Error(val errors: List<ErrorValue>) : ParseResult<Nothing>()
}
