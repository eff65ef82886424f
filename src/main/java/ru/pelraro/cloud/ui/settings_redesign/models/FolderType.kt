/*
 * Two folder kinds, photo and video, with no data attached.
 */
package ru.pelraro.cloud.ui.settings_redesign.models

enum class FolderType {
    PHOTO,
    VIDEO
}
