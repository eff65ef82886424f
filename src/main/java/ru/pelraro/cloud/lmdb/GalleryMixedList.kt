package ru.pelraro.cloud.lmdb

import kotlinx.collections.immutable.ImmutableList
import android.os.Bundle
import ru.pelraro.cloud.mediafile.model.SnapshotGridItem
import ru.pelraro.cloud.mediafile.model.SnapshotMediaFileItem
import ru.pelraro.cloud.mediafile.model.SnapshotPlainItem

/**
 * Gallery items with a date divider before each day's files.
 */
abstract class GalleryMixedList : ImmutableList<SnapshotGridItem> {

    abstract val extras: Bundle
    abstract fun getItemByKey(key: LmdbKey): SnapshotMediaFileItem?
    abstract fun headerPosition(fileItem: SnapshotMediaFileItem): Int
    abstract fun headerChildrenPositions(headerItem: SnapshotPlainItem): IntRange
    abstract fun transformToViewerCursor(pos: Int?): CloudFileCursor
    abstract fun getParentPath(fileItem: SnapshotMediaFileItem): String?
    abstract fun isDivider(index: Int): Boolean

    companion object {
        fun create(billet: GalleryList.Billet): GalleryMixedList = GalleryMixedListImpl(billet)
    }
}
