/*
 * Indexed access to a fixed number of nodes, tagged with a transaction id.
 */
package ru.pelraro.cloud.lmdb

interface SnapshotNodeViewer {
    val size: Int

    val transactionId: Long

    fun getNode(index: Int): Node
}
