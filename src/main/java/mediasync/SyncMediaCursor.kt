/*
 * Combines row access and uploaded-cursor sourcing with sync-position persistence and loaded-media
 * bookkeeping.
 */
package mediasync

interface SyncMediaCursor : MediaRowCursor, UploadedCursorSource {
    fun isAutoUploadEnabled(): Boolean
    fun close()
    fun saveLastSyncMediaId()
    fun insertLoadedMedia(mediaId: Long)
    fun removeLoadedMedia(mediaId: Long)
}
