package ru.pelraro.cloud.mediafile

import android.os.Looper
import android.os.Parcel
import app.account.model.AccountEvent
import app.account.model.AccountInfo
import app.account.model.NavigationAction
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.mediafile.integration.FileGridDependencies
import ru.pelraro.cloud.mediafile.integration.FileGridLogger
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.model.DateHeader
import ru.pelraro.cloud.mediafile.model.Grid
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.MediaFile
import ru.pelraro.cloud.mediafile.model.MediaFileHash
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.mediafile.model.NodeId
import ru.pelraro.cloud.mediafile.model.RemoveProgressListener
import ru.pelraro.cloud.mediafile.model.Selection
import ru.pelraro.cloud.mediafile.ui.FileGridViewModelImpl
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.RunningState
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import testsupport.startAsFreshProcess

/**
 * Job 16: a drag over the media grid selects the dragged photos. The grid's indexes count the header row above
 * the items (EventHandler reports the lazy grid's index), so the model finds each dragged item by its key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class)
class FileGridDragSelectionTest {
    private data class Key(val id: Int) : MediaFile.Key {
        override val snapshotId get() = 0
        override val epochSeconds get() = id.toLong()
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(id)
        override fun describeContents() = 0
    }

    private class Photo(override val key: Key) : MediaFileItem {
        override fun getName() = "photo${key.id}"
        override fun getNodeId() = NodeId("node${key.id}")
        override fun getSha1() = MediaFileHash.empty
        override fun isFavourite() = false
        override fun isVideo() = false
        override fun getDateHeader() = DateHeader.none
    }

    private object Snapshot : SnapshotContext {
        override val snapshotCount get() = 4
        override val type: NavigationAction get() = throw UnsupportedOperationException()
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
        override fun describeContents() = 0
    }

    private class Dependencies(val items: ImmutableList<GridItem>) : FileGridDependencies {
        override val fileStorage: AccountInfo get() = throw UnsupportedOperationException()
        override val logger = object : FileGridLogger {
            override fun error(msg: String, exception: Throwable?) = Unit
            override fun warn(msg: String, exception: Throwable?) = Unit
        }
        override fun countElements(snapshotContext: SnapshotContext) = 4
        override fun findIndex(index: Int, snapshotContext: SnapshotContext) = index
        override suspend fun loadGridElements(snapshotContext: SnapshotContext) = Result.success(items)
        override suspend fun fetchGridElements(snapshotContext: SnapshotContext, waitUpdateTask: Boolean) =
            Result.success(items)
        override fun findIndexedElement(gridElementList: ImmutableList<GridItem>, key: Grid.Key) =
            gridElementList.withIndex().firstOrNull { it.value.key == key }
        override fun buildElementBundle(snapshotContext: SnapshotContext, gridElementList: ImmutableList<GridItem>, position: Int) =
            throw UnsupportedOperationException()
        override suspend fun setFavourite(key: MediaFile.Key, enabled: Boolean) = throw UnsupportedOperationException()
        override val updates: Flow<AccountEvent> = emptyFlow()
        override suspend fun objectUnlink(snapshotContext: SnapshotContext, nodeIds: List<String>) = Unit
        override suspend fun faceUnlink(snapshotContext: SnapshotContext, nodeIds: List<String>) = Unit
        override suspend fun removeFromAlbum(snapshotContext: SnapshotContext, nodeIds: List<String>) = Unit
        override fun selectKeys(gridElementList: ImmutableList<GridItem>, keys: ImmutableList<MediaFile.Key>) =
            throw UnsupportedOperationException()
        override suspend fun removeFiles(snapshotContext: SnapshotContext, keys: ImmutableList<MediaFile.Key>, callback: RemoveProgressListener) =
            throw UnsupportedOperationException()
        override fun buildSelectionBundle(selectionOp: Selection.SelectionOperation2) = throw UnsupportedOperationException()
        override fun buildSelectionBundleWithKeys(
            selectionOp: Selection.SelectionOperation2, gridElementList: ImmutableList<GridItem>, keys: ImmutableList<MediaFile.Key>,
        ) = throw UnsupportedOperationException()
        override fun buildKeysBundle(gridElementList: ImmutableList<GridItem>, keys: ImmutableList<MediaFile.Key>) =
            throw UnsupportedOperationException()
        override fun updateSnapshotCount(count: Int, snapshotContext: SnapshotContext) = Unit
    }

    @After
    fun tearDown() = startAsFreshProcess()

    @Test
    fun dragUnderHeaderSelectsTheDraggedPhotos() {
        val photos = (0..3).map { Photo(Key(it)) }
        val model = FileGridViewModelImpl(Snapshot, emptySet(), Dependencies(persistentListOf(*photos.toTypedArray())))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RunningState.Loaded::class, model.uiState.value.runningState::class)

        model.actionHandler(GalleryEvent.StartSelectionMode)
        // With the header row at grid index 0, photo n sits at grid index n + 1: the drag goes from photo 1 to photo 2.
        val (start, next) = IndexedValue(2, photos[1].key as Grid.Key) to IndexedValue(3, photos[2].key as Grid.Key)
        model.actionHandler(GalleryEvent.QuickSelection(start, start, next))

        assertEquals(setOf(photos[1].key, photos[2].key), model.uiState.value.selectionCollection.keys.toSet())
    }
}
