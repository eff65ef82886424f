/*
 * Serializable request body whose path list is written under the key hashes.
 */
package ru.pelraro.cloud.upload.internal.web

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class FindHashesRequest(
    @SerialName("hashes")
    val path: List<String>
)
