package app.actionsconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Same keys as FileActions minus download; every flag is required.
 */
@Serializable
@SerialName("ru.pelraro.cloud.search.features.actionsconfig.MultiselectActions")
data class MultiselectActions(
    val share: Boolean,
    @SerialName("download_to") val downloadTo: Boolean,
    val move: Boolean,
    val rename: Boolean,
    val copy: Boolean,
    @SerialName("send_file") val sendFile: Boolean,
    val properties: Boolean,
    val delete: Boolean,
)
