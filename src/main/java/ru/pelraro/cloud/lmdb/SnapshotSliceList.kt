/*
 * An ImmutableList of media items backed by a file cursor, adding lookup by LMDB key, parent-path
 * resolution and conversion into a viewer cursor. Each companion factory wraps an album, gallery
 * or saved-order gallery cursor in SnapshotSliceListImpl and writes a tag such as an album id into
 * extras. Those extras travel with the list and are copied into the cursor returned by
 * transformToViewerCursor. The day-header flag is also read from extras, so a factory must set it
 * right after construction and before any element is read.
 */
package ru.pelraro.cloud.lmdb

import kotlinx.collections.immutable.ImmutableList
import android.os.Bundle
import ru.pelraro.cloud.albums.domain.models.GeoBbox
import ru.pelraro.cloud.mediafile.model.MediaFileItem

abstract class SnapshotSliceList : ImmutableList<MediaFileItem> {

    /**
     * Returns null rather than a negative index when the cursor has no entry for the key.
     */
    abstract fun getPositionByKey(key: LmdbKey): Int?
    abstract fun transformToViewerCursor(pos: Int?): CloudFileCursor
    abstract fun getItemByKey(key: LmdbKey): MediaFileItem?
    abstract fun getParentPath(mediaFile: MediaFileItem): String
    /**
     * Holds the tags written by the factories below; the implementation also reads the day-header
     * flag from it.
     */
    abstract val extras: Bundle

    companion object {
        /**
         * The level is stored by ordinal, so reordering the AlbumLevel entries changes what an
         * already stored value means.
         */
        internal fun create(billet: AlbumList.Billet, level: AlbumLevel): SnapshotSliceList {
            return SnapshotSliceListImpl(AlbumFileCursor(billet, level))
                .apply { extras.putInt("extra_album_level", level.ordinal) }
        }

        /**
         * No extras are set here, so the day-header flag reads as false and items carry no header.
         */
        fun create(billet: GalleryList.Billet): SnapshotSliceList {
            return SnapshotSliceListImpl(GalleryFileCursor(billet))
        }

        fun create(billet: GalleryList.Billet, albumId: String): SnapshotSliceList {
            return SnapshotSliceListImpl(GalleryFileCursor(billet))
                .apply { extras.putString("extra_user_album_id", albumId) }
        }

        fun createSnapshotSliceListForDuplicateGroup(
            billet: GalleryList.Billet,
            duplicatesGroupId: String
        ): SnapshotSliceList {
            return SnapshotSliceListImpl(GalleryFileCursor(billet))
                .apply { extras.putString("extra_duplicates_group_id", duplicatesGroupId) }
        }

        fun createSnapshotSliceListForObjectAlbum(
            billet: GalleryList.Billet,
            objectAlbumId: String
        ): SnapshotSliceList {
            return SnapshotSliceListImpl(GalleryFileCursor(billet))
                .apply { extras.putString("extra_object_album_id", objectAlbumId) }
        }

        fun createSnapshotSliceListForFaceAlbum(
            billet: GalleryList.Billet,
            faceAlbumId: String
        ): SnapshotSliceList {
            return SnapshotSliceListImpl(GalleryFileCursor(billet))
                .apply { extras.putString("extra_face_album_id", faceAlbumId) }
        }

        fun createSnapshotSliceListForTripAlbum(
            billet: GalleryList.Billet,
            tripAlbumId: String
        ): SnapshotSliceList {
            // The only factory here that wraps a SavedOrderGalleryFileCursor; the others use
            // GalleryFileCursor.
            return SnapshotSliceListImpl(SavedOrderGalleryFileCursor(billet))
                .apply { extras.putString("extra_trip_album_id", tripAlbumId) }
        }

        /**
         * With the flag true, each built item gets its day header from the gallery cursor.
         */
        fun newGallery(billet: GalleryList.Billet, putDayHeaderInItem: Boolean): SnapshotSliceList {
            return SnapshotSliceListImpl(GalleryFileCursor(billet))
                .apply { extras.putBoolean("extra_put_day_header_in_item", putDayHeaderInItem) }
        }

        fun createSnapshotSliceForPinBbox(
            billet: GalleryList.Billet,
            bbox: GeoBbox
        ): SnapshotSliceList {
            // GeoBbox is stored with putSerializable, so it must stay Serializable.
            return SnapshotSliceListImpl(GalleryFileCursor(billet))
                .apply { extras.putSerializable("extra_geo_pin_bbox", bbox) }
        }
    }
}
