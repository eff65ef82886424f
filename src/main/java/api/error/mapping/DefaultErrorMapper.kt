/*
 * Converts any Throwable into an ErrorStrategy in two stages. First, an ordered when sorts the
 * exception into an ApiError, ApiValidationError or ApiServerError that carries an id and an
 * ApiErrorViewType. Then a second when on that view type picks the strategy and reads the title
 * and message strings from the Context. In the first stage the first matching branch wins, so
 * branch order decides the result.
 */
package api.error.mapping

import android.content.Context
import app.errors2.ConnectionErrorChecker
import app.ids.common.ErrorStrings
import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.extensions.toJsonObject
import com.vk.superapp.api.exceptions.AuthException
import app.api.error.ApiError
import app.api.error.ApiServerError
import app.api.error.ApiValidationError
import ui.error2.AlertErrorStrategy as ErrorAlert
import ui.error2.FullscreenErrorStrategy as ErrorFullscreen
import ui.error2.InputErrorStrategy as ErrorInput
import ui.error2.SkipErrorStrategy as ErrorSkip
import ui.error2.ErrorStrategy

class DefaultErrorMapper(
    private val context: Context
) : ErrorMapper {

    override fun map(exception: Throwable): ErrorStrategy {
        val error = when {
            // This is checked before any type test, so a connection failure always becomes a
            // FULLSCREEN error with id "unknown", even if it is also one of the exception types
            // below.
            ConnectionErrorChecker.isConnectionError(exception) -> ApiError(
                id = "unknown",
                type = ApiErrorViewType.FULLSCREEN
            )

            // When n() returns 14 the type is SKIP whatever B() says. Otherwise B() is used, and a
            // null from it falls back to CUSTOM.
            exception is VKApiExecutionException -> ApiValidationError(
                exception.b(),
                // errors with code 14 are skipped
                (if (exception.n() == 14) ApiErrorViewType.SKIP else exception.B()) ?: ApiErrorViewType.CUSTOM,
                exception.o(),
                exception.n(),
                exception.x(),
                exception.p()
            )

            // This sits ahead of the plain AuthException branch, so a detailed exception that also
            // matches that branch gets this fuller mapping.
            exception is AuthException.DetailedAuthException -> {
                val answer = exception.authAnswer

                val json = answer.j().toJsonObject()
                // Only a body with an error_code field is parsed into a VKApiExecutionException.
                // Any other body leaves validationError null and yields an ApiServerError with id
                // "oauth", typed CUSTOM when T() is null.
                val validationError = if (json.has("error_code")) {
                    VKApiExecutionException.c(json)
                } else null

                when (validationError) {
                    null -> ApiServerError(
                        id = "oauth",
                        type = answer.T() ?: ApiErrorViewType.CUSTOM,
                        description = answer.j(),
                        error = answer.m(),
                        errorDescription = answer.k()
                    )

                    else -> ApiValidationError.fromException(validationError)
                }
            }

            exception is AuthException -> ApiError(
                id = "oauth",
                type = ApiErrorViewType.CUSTOM
            )

            else -> ApiError(
                id = "unknown",
                type = ApiErrorViewType.CUSTOM
            )
        }

        // There is no else branch, so a new view type stops this from compiling until it is
        // handled.
        return when (error.type) {
            ApiErrorViewType.INPUT -> {
	            val errorTitle = context.getString(ErrorStrings.errorTitle)
	            val errorMessage = context.getString(ErrorStrings.errorMessage)
                // INPUT wraps an alert for the same error together with the message text.
                ErrorInput(error, ErrorAlert(error, errorTitle, errorMessage), errorMessage)
            }

            ApiErrorViewType.ALERT -> {
	            val errorTitle = context.getString(ErrorStrings.errorTitle)
	            val errorMessage = context.getString(ErrorStrings.errorMessage)
                ErrorAlert(
                    error,
                    errorTitle,
                    errorMessage
                )
            }

            ApiErrorViewType.FULLSCREEN -> ErrorFullscreen(
                error,
		        context.getString(ErrorStrings.fullscreenTitle),
				context.getString(ErrorStrings.fullscreenMessage)
            )

            // CUSTOM is shown exactly like ALERT, with the generic error strings.
            ApiErrorViewType.CUSTOM -> {
	            val errorTitle = context.getString(ErrorStrings.errorTitle)
	            val errorMessage = context.getString(ErrorStrings.errorMessage)
                ErrorAlert(
                    error,
                    errorTitle,
                    errorMessage
                )
            }

            // SKIP needs no strings, so no resources are read.
            ApiErrorViewType.SKIP -> ErrorSkip(error)
        }
    }

    companion object
}
