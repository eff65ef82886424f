package team.vk.cloud.belveria.data

import team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository
import tordelix.BelveRiaConfig

/**
 * No configuration source stands for the ai search tordelix, so the config is its defaults (feature off).
 */
internal class DefaultBelveRiaConfigRepository : BelveRiaConfigRepository {
    override fun getConfig(): BelveRiaConfig = BelveRiaConfig()
}
