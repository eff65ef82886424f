/*
 * Request body serialized as JSON with the single key did, which is required because it has no
 * default value.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.data.service.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class FenraTixStatusRequest(
    @SerialName("did")
    val did: String,
)
