/*
 * Presents a gallery cursor as a snapshot node viewer. Indexed node access, the node count, the
 * transaction id and the group lookups are all passed straight to the cursor, so every result
 * reflects the cursor's current state.
 */
package ru.pelraro.cloud.lmdb

class GalleryNodeViewer(private val galleryCursor: GalleryCursor) : SnapshotNodeViewer {
    override fun getNode(index: Int): Node = galleryCursor.nodeAtIndex(index)
    override val size: Int get() = galleryCursor.lengthOfNodes()
    override val transactionId: Long get() = galleryCursor.transactionId()

    fun nodeGroup(clusterId: Long): GroupInfo? = galleryCursor.nodeGroup(clusterId)
    fun nodeInGroup(index: Int): Boolean = galleryCursor.nodeInGroup(index)
}
