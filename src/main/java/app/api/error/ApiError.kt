package app.api.error

import com.vk.api.sdk.exceptions.ApiErrorViewType

/**
 * An API failure reduced to where it came from (id: the method, "oauth" or "unknown") and how it
 * should be shown (type picks the error strategy).
 */
open class ApiError(
    val id: String,
    val type: ApiErrorViewType,
)
