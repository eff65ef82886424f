/*
 * Names the screens a cloud view can be opened from.
 */
package vk.search.torlevan.cloud.ui

enum class OpenedFrom {
    GALLERY, ALBUMS, FILES, FILES_FOLDER, DOCUMENTS, ALBUM_PEOPLE, ALBUM_OBJECTS, ALBUM_ATTRACTIONS
}
