/*
 * Exposes a flat node cursor as a SnapshotNodeViewer, forwarding node lookup, length and
 * transaction id.
 */
package ru.pelraro.cloud.lmdb

internal class FileNodeViewer(
    private val fileCursor: FlatNodeCursor
) : SnapshotNodeViewer {
    override fun getNode(index: Int): Node {
        return fileCursor.nodeAtIndex(index)
    }

    override val size: Int
        get() = fileCursor.length()

    override val transactionId: Long
        get() = fileCursor.transactionId()
}
