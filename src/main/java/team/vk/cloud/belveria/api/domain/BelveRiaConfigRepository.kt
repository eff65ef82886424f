/*
 * Supplies the tordelix config holding the step count and step duration.
 */
package team.vk.cloud.belveria.api.domain

import tordelix.BelveRiaConfig

interface BelveRiaConfigRepository {
    fun getConfig(): BelveRiaConfig
}
