/*
 * Pairs an ApiError with a message string; the sealed variants differ only in shape, with
 * DialogError and TitledError also holding a title while MessageError holds just the message.
 */
package app.auth.error

import app.api.error.ApiError

sealed class ErrorInfo(
    val message: String,
    val rawError: ApiError
) {

    class DialogError(
        message: String,
        val title: String,
        rawError: ApiError
    ) : ErrorInfo(message = message, rawError = rawError)

    class MessageError(
        message: String,
        rawError: ApiError
    ) : ErrorInfo(message = message, rawError = rawError)

    class TitledError(
        message: String,
        val title: String,
        rawError: ApiError
    ) : ErrorInfo(message = message, rawError = rawError)

}
