/*
 * Shows an API error as a fullscreen dialog through the common presenter and reports FULLSCREEN as
 * the view type that was used.
 */
package ui.error2

import app.api.error.ApiError
import app.api.error.ApiServerError
import app.api.error.ApiValidationError
import app.auth.error.ErrorInfo
import app.ui.errors.BaseErrorPresenter
import app.ui.errors.ErrorRouter
import com.vk.api.sdk.exceptions.ApiErrorViewType

public class FullscreenErrorStrategy(
    error: ApiError,
    private val defaultTitle: String,
    private val defaultMessage: String
) : ErrorStrategy(error) {

    override fun handle(
        commonViewDelegate: BaseErrorPresenter,
        inputViewDelegate: ErrorRouter?
    ): ApiErrorViewType {
        // Validation and server errors provide their own message, and every other error type gets
        // defaultMessage; every dialog is titled with defaultTitle.
        val errorInfo = when (error) {
            is ApiValidationError -> ErrorInfo.DialogError(error.errorMessage(), defaultTitle, error)
            is ApiServerError -> ErrorInfo.DialogError(error.errorMessage(), defaultTitle, error)
            else -> ErrorInfo.DialogError(defaultMessage, defaultTitle, error)
        }
        commonViewDelegate.showFullscreen(errorInfo)
        return ApiErrorViewType.FULLSCREEN
    }
}
