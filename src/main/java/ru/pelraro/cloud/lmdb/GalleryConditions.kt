/*
 * Holds a whitelist of node ids and an ordering flag, created only through whiteNodeIds and turned
 * into a GalleryFilter over a copy of the list.
 */
package ru.pelraro.cloud.lmdb

class GalleryConditions private constructor(
    internal val whiteNodeIds: List<String>,
    internal val saveListOrder: Boolean
){
    companion object{
        fun whiteNodeIds(whiteNodeIds: List<String>, saveListOrder: Boolean = false) = GalleryConditions(whiteNodeIds,saveListOrder)
    }
}

fun GalleryConditions.asGalleryFilter() = GalleryFilter(ArrayList(whiteNodeIds),saveListOrder)
