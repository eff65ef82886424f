/*
 * Pairs a cluster id with its GroupInfo; the sub-node count is the group's node count minus one.
 */
package ru.pelraro.cloud.lmdb

data class SubNodeInfo(
    val clusterId: Long,
    private val groupInfo: GroupInfo
) {
    /**
     * An empty node list gives -1.
     */
    fun getSubNodeSize(): Int {
        return groupInfo.nodes.size - 1
    }

    fun getSubNodeList(): List<LmdbKey> {
        return emptyList()
    }
}
