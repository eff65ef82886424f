package ru.pelraro.cloud.ui.splash.evsanix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Parsed from JSON where the EvsaNix layout arrives under the "evsanix_json" key.
 */
@Serializable
data class SerializedEvsaNixSplashConfig(
    val id: String,
    @SerialName("evsanix_json")
    val evsaNixJson: JsonObject,
    val params: EvsaNixSplashParams
)
