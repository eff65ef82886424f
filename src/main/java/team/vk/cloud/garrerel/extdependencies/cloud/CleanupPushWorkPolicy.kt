/*
 * Decides whether a pushed cleanup work keeps or replaces an existing one.
 */
package team.vk.cloud.garrerel.extdependencies.cloud

enum class CleanupPushWorkPolicy {
    KEEP_EXISTING,
    REPLACE_EXISTING,
}
