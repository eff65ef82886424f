/*
 * Serializable device record; properties defaults to null, so decoding still succeeds when that
 * field is absent.
 */
package ru.pelraro.cloud.pushes.device.response

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Device(
    val ctime: Int,
    val did: String,
    val name: String,
    val platform: String,
    val properties: Properties? = null,
    val uid: Long,
    val utime: Int,
    val version: Int
)
