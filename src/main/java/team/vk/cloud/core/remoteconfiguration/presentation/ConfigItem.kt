/*
 * Immutable configuration entry with its key, description, string value, type and override flag.
 */
package team.vk.cloud.core.remoteconfiguration.presentation

data class ConfigItem(
    val key: String,
    val description: String,
    val value: String,
    val type: ConfigItemType,
    val isOverridden: Boolean = false,
)
