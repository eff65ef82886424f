/*
 * Serializable response that wraps a list of FindHashResponse entries under hashes.
 */
package ru.pelraro.cloud.upload.internal.web

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class FindHashesResponse(
    val hashes: List<FindHashResponse>
)
