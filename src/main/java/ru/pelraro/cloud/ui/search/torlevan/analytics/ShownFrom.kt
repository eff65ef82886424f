/*
 * Names the four screen kinds a search tooltip can belong to.
 */
package ru.pelraro.cloud.ui.search.torlevan.analytics

enum class ShownFrom {
    GALLERY,
    ALBUMS,
    FILES,
    DOCUMENTS
}
