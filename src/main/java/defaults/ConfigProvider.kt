/*
 * Supplies a CleaningSectionConfig on demand through one get call.
 */
package defaults

import team.vk.cloud.cleanup.api.config.CleaningSectionConfig

interface ConfigProvider {
    fun get(): CleaningSectionConfig
}
