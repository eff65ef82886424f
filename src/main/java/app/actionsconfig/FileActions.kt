/*
 * Serializable per-file action flags: JSON keys download_to and send_file map to downloadTo and
 * sendFile, and every flag must be present because none has a default.
 */
package app.actionsconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.cloud.search.features.actionsconfig.FileActions")
data class FileActions(
    val share: Boolean,
    @SerialName("download_to") val downloadTo: Boolean,
    val move: Boolean,
    val rename: Boolean,
    val copy: Boolean,
    val download: Boolean,
    @SerialName("send_file") val sendFile: Boolean,
    val properties: Boolean,
    val delete: Boolean,
)
