/*
 * Selection helpers that decode stored key lists and decide which elements and gallery layers
 * allow selection.
 */
@file:JvmName("GallerySelectionKt")

package ru.pelraro.cloud.lmdb

import java.nio.ByteBuffer

fun ByteArray.asTimeNodeKeys(): ArrayList<NodeTimeKey> {
    val byteBuffer = ByteBuffer.wrap(this)
    val keys = arrayListOf<NodeTimeKey>()
    // Layout: entry count, then (int, long) pairs per entry
    repeat(byteBuffer.getInt()) {
        val type = byteBuffer.getInt()
        val id = byteBuffer.getLong()
        keys.add(NodeTimeKey(type, id))
    }
    return keys
}

/**
 * Only file nodes and date banners are selectable; a GalleryPlusFile or any other element returns
 * false.
 */
fun GalleryElement.isSelectable(): Boolean = when (this) {
    is GalleryNodeFile -> true
    is GalleryDateBanner -> true
    else -> false
}

/**
 * Selection is allowed only at the day and week layers.
 */
fun GalleryLayer.isSelectionPossible(): Boolean {
    return when (this) {
        GalleryLayer.DAY -> true
        GalleryLayer.WEEK -> true
        GalleryLayer.MONTH -> false
        GalleryLayer.YEAR -> false
    }
}
