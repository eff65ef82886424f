/*
 * Declares eight plain constants with no fields or behaviour of their own.
 */
package vk.search.torlevan.cloud.domain.models

enum class OpenedFrom {
    GALLERY,
    ALBUMS,
    FILES,
    FILES_FOLDER,
    DOCUMENTS,
    ALBUM_PEOPLE,
    ALBUM_OBJECTS,
    ALBUM_ATTRACTIONS,
}
