package app.api.error

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.api.sdk.exceptions.VKApiExecutionException

/**
 * An error the API answered for a method call: the user-facing message, error code and subcode
 * and the raw error text.
 */
class ApiValidationError(
    id: String,
    type: ApiErrorViewType,
    val message: String?,
    val code: Int,
    val subcode: Int,
    val errorMsg: String?,
) : ApiError(id, type) {

    // The user message first, then the raw error text.
    fun errorMessage(): String = message ?: errorMsg.orEmpty()

    companion object {
        fun fromException(e: VKApiExecutionException) = ApiValidationError(
            e.apiMethod,
            e.viewType ?: ApiErrorViewType.CUSTOM,
            e.o(),
            e.code,
            e.subcode,
            e.errorMsg,
        )
    }
}
