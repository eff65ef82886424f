/*
 * Exposes one album type's nodes from an AlbumCursor as a SnapshotNodeViewer, passing index, size
 * and transaction id to the cursor on every access.
 */
package ru.pelraro.cloud.lmdb

internal class AlbumNodeViewer(
    private val albumCursor: AlbumCursor,
    private val albumType: AlbumType,
) : SnapshotNodeViewer {
    override fun getNode(index: Int) = albumCursor.nodeAtIndex(albumType, index)
    override val size: Int get() = albumCursor.lengthOfNodes(albumType)
    override val transactionId: Long get() = albumCursor.transactionId()
}
