/*
 * Shows an API error as a titled alert through the common presenter and reports ALERT as the view
 * type that was used.
 */
package ui.error2

import app.api.error.ApiError
import app.api.error.ApiServerError
import app.api.error.ApiValidationError
import app.auth.error.ErrorInfo
import app.ui.errors.BaseErrorPresenter
import app.ui.errors.ErrorRouter
import com.vk.api.sdk.exceptions.ApiErrorViewType

public class AlertErrorStrategy(
    error: ApiError,
    private val defaultTitle: String,
    private val defaultMessage: String
) : ErrorStrategy(error) {

    override fun handle(
        commonViewDelegate: BaseErrorPresenter,
        inputViewDelegate: ErrorRouter?
    ): ApiErrorViewType {
        // Validation and server errors supply their own message text, and any other error falls
        // back to defaultMessage; the title is defaultTitle in every case.
        val errorInfo = when (error) {
            is ApiValidationError -> ErrorInfo.TitledError(error.errorMessage(), defaultTitle, error)
            is ApiServerError -> ErrorInfo.TitledError(error.errorMessage(), defaultTitle, error)
            else -> ErrorInfo.TitledError(defaultMessage, defaultTitle, error)
        }
        commonViewDelegate.showAlert(errorInfo)
        return ApiErrorViewType.ALERT
    }
}
