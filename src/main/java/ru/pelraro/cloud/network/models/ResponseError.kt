/*
 * Server error payload whose isErrorType compares the reason ignoring case and returns false when
 * the reason is null.
 */
package ru.pelraro.cloud.network.models

import common.Configurable

class ResponseError(
    val error: String?,
    val reason: String?
) : Configurable {
    fun isErrorType(errorType: String) =
        reason.equals(errorType, ignoreCase = true)

    companion object {
        const val ERROR_TYPE_FROZEN = "frozen"
    }
}
