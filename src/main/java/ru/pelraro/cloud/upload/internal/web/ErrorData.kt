package ru.pelraro.cloud.upload.internal.web

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The "error_data" of an over-quota answer: the user's quota and the space already used, in bytes.
 */
@Serializable
@Keep
internal data class ErrorData(
    val total: Long,
    val used: Long,
)
