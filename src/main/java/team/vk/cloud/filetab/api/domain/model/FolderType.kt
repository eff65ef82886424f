/*
 * Distinguishes ordinary, mount-point, shared and family folders by kind.
 */
package team.vk.cloud.filetab.api.domain.model

enum class FolderType {
    GENERIC,
    MOUNT_POINT,
    SHARED,
    FAMILY
}
