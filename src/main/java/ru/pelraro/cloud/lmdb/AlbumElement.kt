/*
 * Sealed root of album list entries; each entry is identified by an LmdbKey.
 */
package ru.pelraro.cloud.lmdb

sealed class AlbumElement {

    abstract val id: LmdbKey
}
