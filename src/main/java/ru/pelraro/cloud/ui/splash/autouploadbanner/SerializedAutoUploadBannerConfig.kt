package ru.pelraro.cloud.ui.splash.autouploadbanner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Deserialised with kotlinx.serialization; the JSON key "evsanix_json" maps to evsaNixJson, and all
 * three fields are required, so a payload missing any of them fails to decode.
 */
@Serializable
data class SerializedAutoUploadBannerConfig(
    val id: String,
    @SerialName("evsanix_json")
    val evsaNixJson: JsonObject,
    val params: AutoUploadBannerParams
)
