/*
 * Supplies the cleanup informer settings by reading a JSON string from remote params and decoding
 * it into CleanupInformerConfigDto. Each threshold is then range-checked, and an invalid value is
 * replaced by the matching CleanupInformerConfig default. Any failure while fetching or decoding
 * makes getConfig return a default CleanupInformerConfig instead of throwing.
 */
package cleanup.config

import app.cleanup2.CleanupInformerConfig
import app.cleanup2.CleanupInformerSource
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Провайдер конфигурации информера предложения очистки из Remote Config.
 *
 * Формат JSON:
 * {
 *   "enabled": true,
 *   "free_space_threshold_percent": 5,
 *   "cleanup_size_threshold_mb": 500,
 *   "reshow_cooldown_days": 3
 * }
 */
class RemoteCleanupInformerConfigProvider(
    private val remoteParamsProvider: Provider<RemoteParams>,
) : CleanupInformerSource {

    private val json: Json = Json {
        // Extra keys in the remote JSON do not fail decoding, and missing keys take the DTO
        // defaults.
        ignoreUnknownKeys = true
    }

    override fun getConfig(): CleanupInformerConfig = try {
        val json = remoteParamsProvider.get().cleanupInformerConfigJson()
        parseConfig(json)
    } catch (throwable: Throwable) {
        // Catching Throwable means no config error reaches callers.
        CleanupInformerConfig()
    }

    private fun parseConfig(jsonString: String): CleanupInformerConfig {
        val dto = json.decodeFromString<CleanupInformerConfigDto>(jsonString)
        // Fields are checked separately. For example, a percent of 150 falls outside 0..100 and
        // becomes the default, while a valid cooldown of 7 is kept.
        return CleanupInformerConfig(
            enabled = dto.enabled,
            freeSpaceThresholdPercent = dto.freeSpaceThresholdPercent.takeIf { it in 0..100 } ?: CleanupInformerConfig().freeSpaceThresholdPercent,
            cleanupSizeThresholdMb = dto.cleanupSizeThresholdMb.takeIf { it >= 0 } ?: CleanupInformerConfig().cleanupSizeThresholdMb,
            reshowCooldownDays = dto.reshowCooldownDays.takeIf { it >= 0 } ?: CleanupInformerConfig().reshowCooldownDays,
        )
    }
}
