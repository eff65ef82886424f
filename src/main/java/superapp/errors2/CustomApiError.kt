/*
 * Marks a wrapped error for custom display: b() returns ApiErrorViewType.CUSTOM and d() does
 * nothing.
 */
package superapp.errors2

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.superapp.core.errors.SuperappError

/**
 * Для ошибок, которые требуют кастомного показа
 */
open class CustomApiError(error: Throwable) : SuperappError(error) {

    override fun b(): ApiErrorViewType = ApiErrorViewType.CUSTOM

    override fun d() = Unit
}
