/*
 * Sealed base for gallery elements, each identified by an LmdbKey.
 */
package ru.pelraro.cloud.lmdb

sealed class GalleryElement {
    abstract val id: LmdbKey
}
