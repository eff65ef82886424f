package ru.pelraro.cloud.upload.internal.web

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the "add" call that puts an uploaded blob into the user's tree at [folderPath].
 */
@Keep
@Serializable
internal data class CreateFileRequest(
    @SerialName("path")
    val folderPath: String,
    val hash: String,
    val size: Long,
    val platform: String,
    @SerialName("is_background")
    val isBackground: Boolean,
    val gaid: String,
    val revision: String,
    val conflict: String,
    val overwrite: Boolean,
    val network: String,
    val md5: Long,
)
