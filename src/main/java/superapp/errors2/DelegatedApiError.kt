/*
 * Wraps an error with an ErrorStrategy that picks its view type from the two presenters and
 * reports it through ApiErrorReporter unless it resolves to custom or skipped.
 */
package superapp.errors2

import lorvebex.ApiErrorReporter
import apierrorstrategy.ErrorStrategy
import app.ui.errors.BaseErrorPresenter
import app.ui.errors.ErrorRouter
import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.superapp.core.errors.SuperappError

class DelegatedApiError(
    error: Throwable,
    private val commonViewDelegate: BaseErrorPresenter,
    private val inputViewDelegate: ErrorRouter?,
    private val strategy: ErrorStrategy,
) : SuperappError(error) {

    /**
     * Read once at construction, so b() returns this fixed value even when the type resolved in
     * d() differs.
     */
    private val errorViewType: ApiErrorViewType = strategy.errorInfo.errorViewType

    override fun b(): ApiErrorViewType = errorViewType

    override fun d() {
        when (val type = strategy.resolveViewType(commonViewDelegate, inputViewDelegate)) {
            ApiErrorViewType.CUSTOM, ApiErrorViewType.SKIP -> Unit // nop
            else -> ApiErrorReporter.report(strategy.errorInfo, type)
        }
    }
}
