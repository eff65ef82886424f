/*
 * Names which call to action, if any, a gallery empty state offers.
 */
package ru.pelraro.cloud.gallery.v2.data

enum class EmptyStateAction {
    AutoUpload,
    AddMedia,
    None
}
