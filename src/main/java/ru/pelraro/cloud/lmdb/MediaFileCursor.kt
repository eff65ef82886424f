/*
 * Position-indexed access to media nodes, lookup of a position by key, and conversion to a viewer
 * cursor.
 */
package ru.pelraro.cloud.lmdb

interface MediaFileCursor {
    fun getNode(position: Int): Node
    fun getIndexByKey(key: LmdbKey): Int
    fun nodeIsVideo(position: Int): Boolean
    fun transformToViewerCursor(): CloudFileCursor

    val size: Int
    fun getParentPath(node: Node): String
}
