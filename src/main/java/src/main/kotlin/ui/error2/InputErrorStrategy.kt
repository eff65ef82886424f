/*
 * Tries to show an API error message at an input field through the ErrorRouter. If that cannot be
 * done, it hands the error to the reserve strategy, and that strategy's result becomes the
 * returned view type.
 */
package ui.error2

import app.api.error.ApiError
import app.api.error.ApiServerError
import app.api.error.ApiValidationError
import app.auth.error.ErrorInfo
import app.ui.errors.BaseErrorPresenter
import app.ui.errors.ErrorRouter
import com.vk.api.sdk.exceptions.ApiErrorViewType

public class InputErrorStrategy(
    error: ApiError,
    private val reserveStrategy: ErrorStrategy,
    private val defaultMessage: String
) : ErrorStrategy(error) {

    override fun handle(
        commonViewDelegate: BaseErrorPresenter,
        inputViewDelegate: ErrorRouter?
    ): ApiErrorViewType {
        // Routing counts as failed unless route returns exactly true. A null router, where route
        // is never called, and a false result both lead to the reserve strategy.
        val isFailedLocate = inputViewDelegate?.route(
            data = when (error) {
                is ApiValidationError -> ErrorInfo.MessageError(error.errorMessage(), error)
                is ApiServerError -> ErrorInfo.MessageError(error.errorMessage(), error)
                else -> ErrorInfo.MessageError(defaultMessage, error)
            }
        ) != true

        return if (isFailedLocate) {
            // возвращаем ошибку с запасным сценарием обработки
            reserveStrategy.handle(commonViewDelegate ,inputViewDelegate)
        } else {
            ApiErrorViewType.INPUT
        }
    }
}
