/*
 * Bundles a list of nodes with an integer position, mainPos, as a data class with value equality.
 */
package ru.pelraro.cloud.lmdb

data class ClusterInfo(
    val mainPos: Int,
    val nodes: List<LmdbNode>
)
