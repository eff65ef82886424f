/*
 * Presents one album type of an AlbumCursor as a read-only List of CollageFile. The list holds no
 * copy of its own: size, emptiness and each element are read from the cursor each time they are
 * asked for. get resolves the node's full path through a context opened on the cursor's
 * transaction. It then builds a file id from the node's local digest and its remote id.
 */
package ru.pelraro.cloud.lmdb

import app.fileid.FileIdFactory

import ru.pelraro.cloud.collage.utils.CollageFile

class CollageAlbumList(
    repo: NodeRepository,
    cursor: AlbumCursor,
    type: AlbumType
) : List<CollageFile> {

    private val nodeRepository = repo
    private val nodeCursor = cursor
    private val albumType = type

    /**
     * The index is checked against 0 to size - 1 before the cursor is read. The path is the parent
     * path, a slash and the node name: a parent "/Photos" with name "a.jpg" gives "/Photos/a.jpg".
     * A null context, node or fileInfo makes the !! operators throw NullPointerException.
     */
    override fun get(index: Int): CollageFile {
        AlbumUtils.checkArgumentInRange(index, 0, size - 1)
        val node = nodeCursor.nodeAtIndex(albumType, index)
        val context = nodeRepository.beginCursorContext(nodeCursor.transactionId())
        val path = "${context!!.getParentPath(node!!)}/${node.name}"
        val fileInfo = node.fileInfo
        val localHash = fileInfo!!.digest
        val remoteHash = node.remoteId
        val mode = if (nodeCursor.nodeIsVideo(albumType, index)) 3 else 1
        val id = FileIdFactory.create(localHash, remoteHash)

        return CollageFile(path, id, mode)
    }

    /**
     * For FAVOURITE this scans every index and asks the cursor about each one. With 5 entries of
     * which 2 are video, the count is 3. For CONTROL and SCREENSHOTS every entry counts, and for
     * VIDEO the count is always 0.
     */
    val imageCount: Int
        get() {
        return when (albumType) {
            AlbumType.CONTROL -> {
                size
            }
            AlbumType.FAVOURITE -> {
                var imageSize = 0
                for (i in 0 until size) {
                    if (!nodeCursor.nodeIsVideo(albumType, i)) {
                        imageSize++
                    }
                }

                imageSize
            }
            AlbumType.SCREENSHOTS -> {
                size
            }
            AlbumType.VIDEO -> {
                0
            }
        }
    }

    /**
     * The key's ts and id are passed on unchanged, and the cursor's answer is returned as is,
     * including any value it uses for a missing key.
     */
    fun getPositionByKey(key: LmdbKey): Int {
        return nodeCursor.nodePositionForKey(albumType, key.ts, key.id)
    }

    /**
     * Each read queries the cursor, so a loop that checks size on every pass, as imageCount does,
     * calls lengthOfNodes each time.
     */
    override val size: Int
        get() = nodeCursor.lengthOfNodes(albumType)

    override fun contains(element: CollageFile): Boolean {
        TODO("Not yet implemented")
    }

    override fun containsAll(elements: Collection<CollageFile>): Boolean {
        TODO("Not yet implemented")
    }

    override fun indexOf(element: CollageFile): Int {
        TODO("Not yet implemented")
    }

    override fun isEmpty(): Boolean {
        return nodeCursor.lengthOfNodes(albumType) <= 0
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
}
