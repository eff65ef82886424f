package ru.pelraro.cloud.feature.filegrid.integration

import app.account.model.NavigationAction
import collections.GeoCoordinates
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.pelraro.cloud.albums.domain.models.GeoBbox
import ru.pelraro.cloud.lmdb.AlbumLevel
import ru.pelraro.cloud.mediafile.common.GridFlags
import ru.pelraro.cloud.mediafile.integration.SnapshotContext

/**
 * The media sets the file grid can show, each with what it needs to load its files. The grid
 * flags travel as snapshotCount.
 */
sealed class SnapshotVariant : SnapshotContext {

    @Parcelize
    data class Gallery(val config: GridFlags) : SnapshotVariant() {
        @IgnoredOnParcel override val type: NavigationAction = NavigationAction.Gallery
        override val snapshotCount get() = config.bits
    }

    @Parcelize
    data class LocalAlbum internal constructor(internal val level: AlbumLevel, val config: GridFlags) : SnapshotVariant() {
        @IgnoredOnParcel override val type: NavigationAction = NavigationAction.NameAction(level.name)
        override val snapshotCount get() = config.bits
    }

    @Parcelize
    data class FaceAlbum(val faceId: String, val config: GridFlags) : SnapshotVariant() {
        @IgnoredOnParcel override val type: NavigationAction = NavigationAction.AlbumAction(faceId)
        override val snapshotCount get() = config.bits
    }

    @Parcelize
    data class ObjectAlbum(val objectId: String, val config: GridFlags) : SnapshotVariant() {
        @IgnoredOnParcel override val type: NavigationAction = NavigationAction.ObjectAction(objectId)
        override val snapshotCount get() = config.bits
    }

    @Parcelize
    data class UserAlbum(val albumId: String, val weblinkId: String, val config: GridFlags) : SnapshotVariant() {
        @IgnoredOnParcel override val type: NavigationAction = NavigationAction.AlbumViewAction(albumId)
        override val snapshotCount get() = config.bits
    }

    @Parcelize
    data class TripAlbum(val tripId: String, val config: GridFlags) : SnapshotVariant() {
        @IgnoredOnParcel override val type: NavigationAction = NavigationAction.TripAction(tripId)
        override val snapshotCount get() = config.bits
    }

    @Parcelize
    data class WeblinkAlbum(val weblinkId: String, val config: GridFlags) : SnapshotVariant() {
        @IgnoredOnParcel override val type: NavigationAction = NavigationAction.WeblinkAction(weblinkId)
        override val snapshotCount get() = config.bits
    }

    /** Files of a map area: coordinates are the node ids of the files there. */
    @Parcelize
    data class GeoAlbum(
        val areaName: String,
        val coordinates: GeoCoordinates<String>,
        val mediaGridRemoteConfig: GridFlags,
    ) : SnapshotVariant() {
        @IgnoredOnParcel override val type: NavigationAction = NavigationAction.CountryNodesAction(areaName, coordinates)
        override val snapshotCount get() = mediaGridRemoteConfig.bits
    }

    @Parcelize
    data class GeoPinAlbum(val bbox: GeoBbox, val config: GridFlags) : SnapshotVariant() {
        @IgnoredOnParcel override val type: NavigationAction =
            NavigationAction.MapAreaAction(bbox.lat, bbox.lon, bbox.width, bbox.height)
        override val snapshotCount get() = config.bits
    }

    /** Picking gallery files for a user album; files already in it are left out. */
    @Parcelize
    data class AlbumMediaPicker(
        val albumId: String,
        val excludedNodeIds: GeoCoordinates<String>,
        val remoteConfig: GridFlags,
    ) : SnapshotVariant() {
        @IgnoredOnParcel override val type: NavigationAction = NavigationAction.AlbumNodesAction(albumId, excludedNodeIds)
        override val snapshotCount get() = remoteConfig.bits
    }

    @Parcelize
    data class FaceAvatarPicker(val faceId: String, val avatarUuid: String, val remoteConfig: GridFlags) : SnapshotVariant() {
        @IgnoredOnParcel override val type: NavigationAction = NavigationAction.AlbumAvatarAction(faceId, avatarUuid)
        override val snapshotCount get() = remoteConfig.bits
    }

    /** The folder of generated images; actionbarTitle is its path, shown as the title. */
    @Parcelize
    data class AiImageGenerationLibrary(val actionbarTitle: String, val gridFlags: GridFlags) : SnapshotVariant() {
        @IgnoredOnParcel override val type: NavigationAction = NavigationAction.PathAction(actionbarTitle)
        override val snapshotCount get() = gridFlags.bits
    }
}
