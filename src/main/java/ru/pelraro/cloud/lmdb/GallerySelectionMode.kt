/*
 * Selection mode that can be started at a list position together with the banner there.
 */
package ru.pelraro.cloud.lmdb

interface GallerySelectionMode:Selection.Mode {
    fun startSelectionMode(pos: Int, banner: GalleryBanner)
}
