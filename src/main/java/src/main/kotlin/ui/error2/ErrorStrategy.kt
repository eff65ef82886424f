/*
 * Base for handlers that present the held ApiError through the given delegates and return the view
 * type they used.
 */
package ui.error2

import app.api.error.ApiError
import app.ui.errors.BaseErrorPresenter
import app.ui.errors.ErrorRouter
import com.vk.api.sdk.exceptions.ApiErrorViewType

public abstract class ErrorStrategy(
    public val error: ApiError
) {

    public abstract fun handle(
        commonViewDelegate: BaseErrorPresenter,
        inputViewDelegate: ErrorRouter?
    ): ApiErrorViewType
}
