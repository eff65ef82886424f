/*
 * Sealed result type with one success branch and one error branch carrying an integer code and a
 * text reason.
 */
package ru.pelraro.credentialsexchanger.data.network

sealed interface ApiResult {
    /**
     * The code defaults to -1 when omitted; the reason is stored as the read-only error.
     */
    open class ApiError(
        val errorCode: Int = -1,
        errorReason: String,
    ) : ApiResult {
        val error: String = errorReason

        /**
         * An error with an empty reason and the default code.
         */
        open class DefaultApiError : ApiError(
            errorReason = "",
        )
    }

    open class ApiSuccess : ApiResult
}
