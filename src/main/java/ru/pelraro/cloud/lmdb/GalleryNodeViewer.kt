package ru.pelraro.cloud.lmdb

/**
 * Exposes a gallery cursor through the snapshot viewer interface; every call reads straight
 * through to the cursor, nothing is cached.
 */
class GalleryNodeViewer(private val galleryCursor: GalleryCursor) : SnapshotNodeViewer {
    override fun getNode(index: Int): Node = galleryCursor.nodeAtIndex(index)
    override fun getSize(): Int = galleryCursor.lengthOfNodes()
    override fun getTransactionId(): Long = galleryCursor.transactionId()

    fun nodeGroup(clusterId: Long): GroupInfo = galleryCursor.nodeGroup(clusterId)
    fun nodeInGroup(index: Int): Boolean = galleryCursor.nodeInGroup(index)
}
