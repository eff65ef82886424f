/*
 * Presents the nodes under a gallery cursor as a read-only list of CollageFile, building each
 * element on request from the node at that index. get resolves the node's parent path through a
 * cursor context opened with the cursor's transaction id, appends the node name, and builds a file
 * id from the node's digest and remote id. Video nodes are tagged 3 and all others 1. The position
 * and image-count helpers read straight from the same cursor.
 */
package ru.pelraro.cloud.lmdb

import app.fileid.FileIdFactory
import ru.pelraro.cloud.collage.utils.CollageFile

internal class CollageGalleryList(
    private val nodeRepository: NodeRepository,
    private val nodeCursor: GalleryCursor
) : List<CollageFile> {

    /**
     * Passes the key's ts and id to the cursor and returns the position it reports.
     */
    fun getPositionByKey(key: LmdbKey): Int {
        return nodeCursor.nodePositionForKey(key.ts, key.id)
    }

    fun getImageCount(): Int {
        val galleryLevel = GalleryLevel.ALL
        // Throws IllegalStateException when the ALL level has no headers; the count then comes
        // from the first header's stat, which must also be non-null.
        check(nodeCursor.lengthOfHeaders(galleryLevel) > 0)
        return checkNotNull(nodeCursor.headerAtIndex(galleryLevel, 0).headerStat).photos
    }

    override val size: Int
        get() = nodeCursor.lengthOfNodes()

    override fun get(index: Int): CollageFile {
        // Only indices from 0 to size - 1 are accepted; with an empty list that range is 0 to -1.
        GalleryUtils.checkArgumentInRange(index, 0, size - 1)
        val sourceItem = nodeCursor.nodeAtIndex(index)
        // The context is opened with this cursor's transaction id, so the parent path is looked up
        // in the same transaction the node came from.
        val context = nodeRepository.beginCursorContext(nodeCursor.transactionId())
        val fullCloudPath = context!!.getParentPath(sourceItem!!) + "/" + sourceItem.name
        val digest = sourceItem.fileInfo!!.digest
        val remoteId = sourceItem.remoteId
        // Passed to CollageFile as an Int: 3 when the cursor flags the node as video, 1 otherwise.
        val isVideo: Int = if (nodeCursor.nodeIsVideo(index)) 3 else 1
        return CollageFile(fullCloudPath, FileIdFactory.fromNodeAndSha1(digest, remoteId), isVideo)
    }

    override fun indexOf(element: CollageFile): Int {
        TODO("Not yet implemented")
    }

    override fun isEmpty(): Boolean {
        return size <= 0
    }

    override fun iterator(): Iterator<CollageFile> {
        TODO("Not yet implemented")
    }

    override fun lastIndexOf(element: CollageFile): Int {
        TODO("Not yet implemented")
    }

    override fun listIterator(): ListIterator<CollageFile> {
        TODO("Not yet implemented")
    }

    override fun listIterator(index: Int): ListIterator<CollageFile> {
        TODO("Not yet implemented")
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<CollageFile> {
        TODO("Not yet implemented")
    }

    override fun contains(element: CollageFile): Boolean {
        TODO("Not yet implemented")
    }

    override fun containsAll(elements: Collection<CollageFile>): Boolean {
        TODO("Not yet implemented")
    }
}
