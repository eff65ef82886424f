/*
 * Enumerates the five value kinds a config item can have.
 */
package team.vk.cloud.core.remoteconfiguration.presentation

enum class ConfigItemType {
    INT,
    STRING,
    LONG,
    FLOAT,
    BOOLEAN
}
