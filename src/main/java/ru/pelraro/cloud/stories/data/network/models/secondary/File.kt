/*
 * Describes one file entry for kotlinx.serialization: the JSON keys "mtime" and "duration_ms" fill
 * mTime and duration, which stay null when absent, and java.io.Serializable also allows Java
 * serialization.
 */
package ru.pelraro.cloud.stories.data.network.models.secondary

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
@SerialName("file")
data class File(
    val name: String,
    val path: String,
    val size: Long,
    @SerialName("mtime") val mTime: Long? = null,
    val kind: String,
    var favorited: Boolean,
    @SerialName("duration_ms") val duration: Long? = null,
) : java.io.Serializable
