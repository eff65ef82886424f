package apierrors

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.superapp.core.errors.CommonError

/**
 * A bare failure delivered when no error handler is set: there is no view to show it in by
 * default, so it asks for the caller's own handling.
 */
class ThrowableCommonError(throwable: Throwable) : CommonError(throwable) {

    override fun b(): ApiErrorViewType = ApiErrorViewType.CUSTOM

    override fun d() = Unit
}
