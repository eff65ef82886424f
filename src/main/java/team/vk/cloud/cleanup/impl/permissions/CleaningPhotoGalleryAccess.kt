/*
 * Levels of photo gallery access for cleaning: full, limited or none.
 */
package team.vk.cloud.cleanup.impl.permissions

enum class CleaningPhotoGalleryAccess {

    FULL,

    LIMITED,

    NONE,
}
