package app.api.error

import com.vk.api.sdk.exceptions.ApiErrorViewType

/**
 * An OAuth server answer without an API error body: the raw answer (description), the error
 * name and its description.
 */
class ApiServerError(
    id: String,
    type: ApiErrorViewType,
    val description: String?,
    val error: String?,
    val errorDescription: String?,
) : ApiError(id, type) {

    fun errorMessage(): String = errorDescription ?: error.orEmpty()
}
