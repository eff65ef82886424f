package cleanup.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO модели для парсинга конфигурации информера предложения очистки из Remote Config/JSON.
 * Содержит только поля, которые приходят из конфигурации.
 */
@Serializable
@SerialName("team.vk.cloud.gallery.cleaners.entry.point.impl.data.CleanupInformerConfigDto")
data class CleanupInformerConfigDto(
    val enabled: Boolean = false,
    @SerialName("free_space_threshold_percent")
    val freeSpaceThresholdPercent: Int = 5,
    @SerialName("cleanup_size_threshold_mb")
    val cleanupSizeThresholdMb: Int = 500,
    @SerialName("reshow_cooldown_days")
    val reshowCooldownDays: Int = 3,
)
