/*
 * Declaration order breaks ties when collections of equal total size are sorted.
 */
package team.vk.cloud.cleanup.impl.collections

enum class CleanupCollection {
    SCREENSHOTS,
    MESSENGERS
}
