/*
 * Holds backend timing settings decoded from remote JSON; mapToConfig copies each field unchanged
 * into BackendConfig.
 */
package team.vk.cloud.ai.photo.improving.impl.data.config.model

import androidx.annotation.Keep
import promo.config.BackendConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys default to a 15-second initial delay, 2 seconds between iterations and 25
 * iterations.
 */
@Serializable
@Keep
data class BackendConfigDto(
    @SerialName("initial_delay_seconds")
    val initialDelaySeconds: Int = 15,

    @SerialName("iteration_delay_seconds")
    val iterationDelaySeconds: Int = 2,

    @SerialName("iterations")
    val iterations: Int = 25,
) {
    fun mapToConfig() = BackendConfig(
        initialDelaySeconds = initialDelaySeconds,
        iterationDelaySeconds = iterationDelaySeconds,
        iterations = iterations
    )
}
