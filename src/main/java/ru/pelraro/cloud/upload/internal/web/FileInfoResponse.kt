/*
 * Serialized file size and hash, where an absent hash becomes "no hash".
 */
package ru.pelraro.cloud.upload.internal.web

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class FileInfoResponse(
    val size: Long,
    val hash: String = "no hash",
)
