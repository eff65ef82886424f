/*
 * Lists the two cleanup segments, serialized under the lowercase names phone and cloud.
 */
package team.vk.cloud.cleanup.api.config

import kotlinx.serialization.Serializable as Serializable2

import kotlinx.serialization.SerialName

/**
 * Варианты сегментации
 */
@Serializable2
enum class CleanupSegment {

    @SerialName("phone")
    PHONE,

    @SerialName("cloud")
    CLOUD

}
