/*
 * Serializable move request with source, destination, hash and size; the paths serialize as
 * src_path and dst_path.
 */
package ru.pelraro.cloud.upload.internal.web

import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * It also implements java.io.Serializable for Java object serialization.
 */
@Keep
@kotlinx.serialization.Serializable
internal data class MoveFileRequest(
    @SerialName("src_path")
    val srcPath: String,
    @SerialName("dst_path")
    val dstPath: String,
    val hash: String,
    val size: Long
) : Serializable
