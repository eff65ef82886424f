/*
 * JSON body for an over-quota reply, read with kotlinx.serialization; error_data maps to
 * errorData.
 */
package ru.pelraro.cloud.upload.internal.web

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
internal data class OverQuotaResponse(
    @SerialName("error_data")
    val errorData: ErrorData,
)
