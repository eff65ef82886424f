/*
 * Declares what a media file grid needs from its host: an item count and index mapping for a
 * snapshot, loading the grid item list, turning items, selections and keys into Android Bundles,
 * toggling favourites, unlinking or removing files, and a flow of account events. Many calls take
 * a SnapshotContext, which identifies the snapshot being shown. Loading, favourite and removal
 * calls suspend and return Result, while the three unlink calls return nothing.
 */
package ru.pelraro.cloud.mediafile.integration

import android.os.Bundle
import app.account.model.AccountEvent
import app.account.model.AccountInfo
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.mediafile.model.Grid
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.MediaFile
import ru.pelraro.cloud.mediafile.model.RemoveProgressListener
import ru.pelraro.cloud.mediafile.model.Selection
import kotlinx.collections.immutable.ImmutableList

interface FileGridDependencies {
    val fileStorage: AccountInfo
    val logger: FileGridLogger
    fun countElements(snapshotContext: SnapshotContext): Int
    fun findIndex(index: Int, snapshotContext: SnapshotContext): Int
    suspend fun loadGridElements(snapshotContext: SnapshotContext): Result<ImmutableList<GridItem>>
    /**
     * Has the same return shape as loadGridElements; the waitUpdateTask flag is its only extra
     * input.
     */
    suspend fun fetchGridElements(snapshotContext: SnapshotContext, waitUpdateTask: Boolean): Result<ImmutableList<GridItem>>
    /**
     * The nullable result lets callers handle a key that has no match in gridElementList.
     */
    fun findIndexedElement(gridElementList: ImmutableList<GridItem>, key: Grid.Key): IndexedValue<GridItem>?
    fun buildElementBundle(
        snapshotContext: SnapshotContext,
        gridElementList: ImmutableList<GridItem>,
        position: Int
    ): Bundle
    suspend fun setFavourite(key: MediaFile.Key, enabled: Boolean): Result<Boolean>
    val updates: Flow<AccountEvent>
    suspend fun objectUnlink(snapshotContext: SnapshotContext, nodeIds: List<String>)
    suspend fun faceUnlink(snapshotContext: SnapshotContext, nodeIds: List<String>)
    suspend fun removeFromAlbum(snapshotContext: SnapshotContext, nodeIds: List<String>)
    /**
     * Returns Any, so callers must know the concrete type the implementation produces.
     */
    fun selectKeys(
        gridElementList: ImmutableList<GridItem>,
        keys: ImmutableList<MediaFile.Key>
    ): Any
    /**
     * Progress reaches callback.onProgress as RemoveFileProgress values carrying name, size,
     * processed and total.
     */
    suspend fun removeFiles(
        snapshotContext: SnapshotContext,
        keys: ImmutableList<MediaFile.Key>,
        callback: RemoveProgressListener
    ): Result<Unit>
    fun buildSelectionBundle(selectionOp: Selection.SelectionOperation2): Bundle
    fun buildSelectionBundleWithKeys(
        selectionOp: Selection.SelectionOperation2,
        gridElementList: ImmutableList<GridItem>,
        keys: ImmutableList<MediaFile.Key>
    ): Bundle
    fun buildKeysBundle(
        gridElementList: ImmutableList<GridItem>,
        keys: ImmutableList<MediaFile.Key>
    ): Bundle

    /**
     * Takes the new count separately because snapshotContext only exposes a read-only
     * snapshotCount.
     */
    fun updateSnapshotCount(count: Int, snapshotContext: SnapshotContext)
}
