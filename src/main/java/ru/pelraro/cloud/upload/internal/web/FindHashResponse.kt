/*
 * Serialized reply pairing a hash with its lookup status, and decoding requires both fields.
 */
package ru.pelraro.cloud.upload.internal.web

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import ru.pelraro.cloud.upload.internal.stage.synchronizing.FindHashStatus

@Keep
@Serializable
data class FindHashResponse(
    val hash: String,
    val status: FindHashStatus,
)
