/*
 * Enumerates the file kinds a filter can pick, including folders.
 */
package vk.search.torlevan.cloud.ui.models

enum class FilterFileType {
    ALL_FILES, IMAGE, DOCUMENTS, MUSIC, VIDEO, ARCHIVE, FOLDER
}
