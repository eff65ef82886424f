/*
 * Selection mode that can be entered at a position with its album banner.
 */
package ru.pelraro.cloud.lmdb

interface AlbumSelectionMode : Selection.Mode {
    fun startSelectionMode(pos: Int, banner: AlbumBanner)
}
