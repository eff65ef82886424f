/*
 * Handles an error by showing nothing and reporting SKIP, leaving both delegates untouched.
 */
package ui.error2

import app.api.error.ApiError
import app.ui.errors.BaseErrorPresenter
import app.ui.errors.ErrorRouter
import com.vk.api.sdk.exceptions.ApiErrorViewType

public class SkipErrorStrategy(error: ApiError) : ErrorStrategy(error) {

    override fun handle(
        commonViewDelegate: BaseErrorPresenter,
        inputViewDelegate: ErrorRouter?
    ): ApiErrorViewType {
        return ApiErrorViewType.SKIP
    }
}
