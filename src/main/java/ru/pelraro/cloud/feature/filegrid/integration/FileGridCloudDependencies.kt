/*
 * Adapts the cloud app's gallery snapshot, album repositories and selection storage to the
 * FileGridDependencies interface that the file grid calls. Grid contents come from two parallel
 * `when` dispatches over SnapshotVariant subtypes. In each one, repository node ids are resolved
 * through gallerySnapshot into a billet, and the billet is wrapped as a SnapshotSliceList or
 * GalleryMixedList. Every branch runs inside runCatching, logs its failure and returns a Result,
 * so callers never see an exception from loading. Bundle builders turn selections, keys and viewer
 * positions into FileGridBundle arguments, storing large payloads in LargeDataKeeper and passing
 * only the returned id. Mutating calls (remove, unlink, favourite) delegate to repositories and
 * report the outcome through logger and albumsAnalytics.
 */
package ru.pelraro.cloud.feature.filegrid.integration

import kotlinx.collections.immutable.ImmutableList
import albums.Item
import collections.ListUtils
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import access.SourceAccessGate
import collage.CollageFiles
import kotlinx.coroutines.flow.Flow
import paths.PathList
import ru.pelraro.cloud.albums.domain.FacesRepository
import ru.pelraro.cloud.albums.domain.GeoRepository
import ru.pelraro.cloud.albums.domain.ObjectsRepository
import ru.pelraro.cloud.collage.utils.CollageFile
import ru.pelraro.cloud.collage.utils.CollageSizeException
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.GalleryMixedList
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.lmdb.SnapshotSliceList
import ru.pelraro.cloud.lmdb.asCloudFile
import ru.pelraro.cloud.lmdb.collageFile
import ru.pelraro.cloud.lmdb.fullPath
import ru.pelraro.cloud.lmdb.Selection as LmdbSelection
import ru.pelraro.cloud.lmdb.helpers.CloudEventsFlowProvider
import ru.pelraro.cloud.lmdb.helpers.FileListRemover
import ru.pelraro.cloud.mediafile.common.hasDateContextInItem
import ru.pelraro.cloud.mediafile.common.hasObjectsAlbumRedesign
import ru.pelraro.cloud.mediafile.common.hasPeopleAlbumRedesign
import ru.pelraro.cloud.mediafile.common.hasShowDividersInGallery
import ru.pelraro.cloud.mediafile.common.isSelectable
import app.account.model.AccountInfo
import ru.pelraro.cloud.mediafile.integration.FileGridDependencies
import ru.pelraro.cloud.mediafile.integration.FileGridLogger
import app.account.model.AccountEvent
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import app.account.model.NavigationAction
import ru.pelraro.cloud.mediafile.model.Grid.Key
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.MediaFile
import ru.pelraro.cloud.mediafile.model.RemoveProgressListener
import ru.pelraro.cloud.mediafile.model.Selection
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.ui.mediaviewer.main.MediaViewerActivity
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.system.LargeDataKeeper
import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig
import team.vk.cloud.ai.image.generation.api.domain.repository.AiImagesFileSystemRepository
import team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import app.trips.TripRepository
import javax.inject.Inject

class FileGridCloudDependencies @Inject constructor(
    private val context: Context,
    private val gallerySnapshot: GallerySnapshot,
    override val logger: FileGridLogger,
    private val userAlbumsRepository: UserAlbumsRepository,
    private val tripsRepository: TripRepository,
    private val faceRepository: FacesRepository,
    private val objectsRepository: ObjectsRepository,
    private val aiImagesFileSystemRepository: AiImagesFileSystemRepository,
    private val geoRepository: GeoRepository,
    private val albumsAnalytics: AlbumsAnalytics,
    private val fileListRemover: FileListRemover,
    private val cloudEventsFlowProvider: CloudEventsFlowProvider,
    private val aiImageGenerationNavigator: AiImageGenerationNavigator,
    private val aiImageGenerationConfig: AiImageGenerationConfig,
    private val isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val isUserPaidUseCase: SourceAccessGate,
) : FileGridDependencies {
    /**
     * Passed to isUserPaidUseCase.isSourceAllowed in fileStorage as the caller's identifier.
     */
    private val tag = "FileGridCloudDependencies"
    /**
     * Captured once at construction; findIndex reads and updateSnapshotCount writes the grid
     * column count through this same instance.
     */
    private val preferences = Preferences.getInstance()

    /**
     * A getter, so every read asks cloudEventsFlowProvider for the flow again instead of caching
     * it in a field.
     */
    override val updates: Flow<AccountEvent>
        get() = cloudEventsFlowProvider.getCloudEventsFlow()

    /**
     * Reads the snapshot's current lists (getAlbumList, getGalleryList) and calls
     * getGalleryByNodeIds with waitAndUpdateIfNotFull = false; fetchGridElements mirrors every
     * branch but loads through loadAlbums/loadGallery and passes true.
     */
    override suspend fun loadGridElements(
        snapshotContext: SnapshotContext
    ): Result<ImmutableList<GridItem>> = when (snapshotContext) {
        is SnapshotVariant.LocalAlbum -> {
            // The local album list is sliced at snapshotContext.level; any exception is caught,
            // logged with that level, and returned as a failed Result.
            runCatching {
                SnapshotSliceList.create(gallerySnapshot.getAlbumList(), snapshotContext.level)
            }.onFailure {
                logger.error("Reload local album ${snapshotContext.level} error", it)
            }
        }

        is SnapshotVariant.Gallery -> {
            // createGalleryMediaList picks a divider list or a plain slice list from flags derived
            // from snapshotCount.
            runCatching {
                createGalleryMediaList(
                    gallerySnapshot.getGalleryList(),
                    snapshotContext.snapshotCount
                )
            }.onFailure {
                logger.error("Reload gallery error", it)
            }
        }

        is SnapshotVariant.AlbumMediaPicker -> {
            runCatching {
                // The same gallery list as the Gallery branch, but always a plain
                // SnapshotSliceList, with no divider or date-context check.
                SnapshotSliceList.create(gallerySnapshot.getGalleryList())
            }.onFailure {
                logger.error("Reload gallery error", it)
            }
        }

        is SnapshotVariant.FaceAlbum -> {
            runCatching {
                // getOrThrow turns a repository failure into an exception inside runCatching, so a
                // lookup error and a snapshot error both end in the same logged failure Result.
                val nodeIds = faceRepository.getFaceNodeIds(snapshotContext.faceId).getOrThrow()
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, waitAndUpdateIfNotFull = false)
                SnapshotSliceList.createSnapshotSliceListForFaceAlbum(lmdbBilet, snapshotContext.faceId)
            }.onFailure {
                logger.error("Reload face album(${snapshotContext.faceId}) cursor error", it)
            }
        }

        is SnapshotVariant.ObjectAlbum -> {
            runCatching {
                val nodeIds = objectsRepository.getObjectNodeIds(snapshotContext.objectId).getOrThrow()
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, waitAndUpdateIfNotFull = false)
                SnapshotSliceList.createSnapshotSliceListForObjectAlbum(lmdbBilet, snapshotContext.objectId)
            }.onFailure {
                logger.error("Reload object album(${snapshotContext.objectId}) cursor error", it)
            }
        }

        is SnapshotVariant.FaceAvatarPicker -> {
            runCatching {
                val nodeIds = faceRepository.getFaceNodeIds(snapshotContext.faceId).getOrThrow()
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, waitAndUpdateIfNotFull = false)
                // Uses the generic create with faceId, not the face-album factory used by the
                // FaceAlbum branch, even though the node ids come from the same call.
                SnapshotSliceList.create(lmdbBilet, snapshotContext.faceId)
            }.onFailure {
                logger.error("Get face avatar picker(${snapshotContext.faceId}) cursor error", it)
            }
        }

        is SnapshotVariant.UserAlbum -> {
            runCatching {
                val nodeIds = userAlbumsRepository.getAlbumItemIds(snapshotContext.albumId).getOrThrow()
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, waitAndUpdateIfNotFull = false)
                SnapshotSliceList.create(lmdbBilet, snapshotContext.albumId)
            }.onFailure {
                logger.error("Get user album(${snapshotContext.albumId}) cursor error", it)
            }
        }

        is SnapshotVariant.TripAlbum -> {
            runCatching {
                val nodeIds = tripsRepository.getTripRoutes(snapshotContext.tripId).getOrThrow()
                // The two flags are passed by position as true, false; the fetch path passes true,
                // true, so only the second flag differs between loading and fetching trip albums.
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, true, false)
                SnapshotSliceList.createSnapshotSliceListForTripAlbum(lmdbBilet, snapshotContext.tripId)
            }.onFailure {
                logger.error("Get trip album(${snapshotContext.tripId}) cursor error", it)
            }
        }

        is SnapshotVariant.WeblinkAlbum -> {
            runCatching {
                val nodeIds = userAlbumsRepository.getWeblinkItems(snapshotContext.weblinkId).getOrThrow()
                // Weblink items skip gallerySnapshot entirely: each repository record is copied
                // field by field into an Item and the list is returned as is.
                ListUtils.toImmutableList(nodeIds.map { Item(it.weblinkId, it.name, it.path, it.thumbUrl, it.typedId, it.isVideo, it.ctime, it.size) })
            }.onFailure {
                logger.error("Get weblink album(${snapshotContext.weblinkId}) cursor error", it)
            }
        }

        is SnapshotVariant.GeoAlbum -> {
            runCatching {
                // The context's coordinates are used directly as node ids, with no repository
                // call; areaName only labels the resulting slice.
                val nodeIds = snapshotContext.coordinates.toList()
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, waitAndUpdateIfNotFull = false)
                SnapshotSliceList.create(lmdbBilet, snapshotContext.areaName)
            }.onFailure {
                logger.error("Get geo album cursor error", it)
            }
        }

        is SnapshotVariant.GeoPinAlbum -> {
            runCatching {
                // Node ids are looked up by bounding box, and the same bbox is passed to the slice
                // factory.
                val nodeIds = geoRepository.findNodesInBbox(snapshotContext.bbox).getOrThrow()
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, waitAndUpdateIfNotFull = false)
                SnapshotSliceList.createSnapshotSliceForPinBbox(lmdbBilet, snapshotContext.bbox)
            }.onFailure {
                logger.error("Get geo pin album(${snapshotContext.bbox}) cursor error", it)
            }
        }

        is SnapshotVariant.AiImageGenerationLibrary -> {
            runCatching {
                // Two routes produce the list of node ids. With the optimized gallery, the
                // snapshot is synced and the file system repository lists images under
                // actionbarTitle. Otherwise the whole gallery is filtered by parent path. Both
                // results go through the same getGalleryByNodeIds call below.
                val aiImageFullPaths = if (aiImageGenerationConfig.useOptimizedGallery) {
                    // The result is not checked: the file system listing below is used either way
                    gallerySnapshot.sync()
                    aiImagesFileSystemRepository.listImages(snapshotContext.actionbarTitle)
                } else {
                    // Example: with actionbarTitle "X", an image whose parent path is "X" is kept,
                    // while a video in "X" or an image in any other folder is dropped; kept items
                    // contribute their node id's uuidString.
                    val sliceList = gallerySnapshot.getGalleryList().let(SnapshotSliceList::create)
                    sliceList
                        .filter { sliceList.getParentPath(it) == snapshotContext.actionbarTitle && !it.isVideo() }
                        .map { it.getNodeId().uuidString }
                }
                // Only the id list is passed, so the remaining parameters of getGalleryByNodeIds
                // take their defaults here, unlike the other album branches.
                val aiImageBillet = gallerySnapshot.getGalleryByNodeIds(aiImageFullPaths)
                SnapshotSliceList.create(aiImageBillet).also {
                    // The navigator receives the final item count, e.g. prepare(12) for twelve
                    // images; this runs inside runCatching, so an exception from prepare also
                    // turns the whole result into a failure.
                    aiImageGenerationNavigator.prepare(it.size)
                }
            }.onFailure {
                logger.error("Reload AiImageGenerationLibrary error", it)
            }
        }

        else -> {
            // Reached for any SnapshotContext that is not a SnapshotVariant; nothing is thrown,
            // and the caller gets a failed Result holding IllegalArgumentException.
            logger.warn("Argument \"snapshotContext\" isn't SnapshotVariant")
            Result.failure(IllegalArgumentException("Argument \"snapshotContext\" isn't SnapshotVariant"))
        }
    }

    /**
     * Removes files by LMDB key with progress callbacks, then updates face or object album counts
     * only when removal succeeded; the remover's Result is returned unchanged.
     */
    override suspend fun removeFiles(
        snapshotContext: SnapshotContext,
        keys: ImmutableList<MediaFile.Key>,
        callback: RemoveProgressListener,
    ): Result<Unit> {
        // Converts each grid key to its LMDB key in order and wraps the list as immutable for the
        // remover.
        val lmdbKeys = keys.map { key -> key.toLmdbKey() }.let { list ->
            ListUtils.toImmutableList(list)
        }
        val result = fileListRemover.removeFilesProgress(lmdbKeys, callback)
        // Both notifiers are called, but each returns early unless the context is its own album
        // type, so at most one acts. keys.size is the number of keys requested, not a count
        // reported by the remover.
        if (result.isSuccess) {
            notifyFaceAlbumItemsRemoved(snapshotContext, keys.size)
            notifyObjectAlbumItemsRemoved(snapshotContext, keys.size)
        }
        return result
    }

    /**
     * Writes action and file count first, then the payload for the operation kind; any other
     * SelectionOperation2 subtype throws IllegalStateException through error(), which is not
     * caught here.
     */
    override fun buildSelectionBundle(selectionOp: Selection.SelectionOperation2): Bundle {
        return FileGridBundle.createEmpty().apply {
            setSelectionAction(selectionOp.action)
            setFilesCount(selectionOp.count)

            when (selectionOp) {
                is Selection.OneFileOperation -> putOneItemSelection(this, selectionOp)
                is Selection.ManyFilesOperation -> putManyItemsSelection(this, selectionOp)
                else -> error("Wrong operation: $selectionOp")
            }
        }.bundle
    }

    /**
     * Request variant: uses cached snapshots (useCache = true) and may wait for a pending update
     * task, unlike loadGridElements which always rebuilds from scratch.
     */
    override suspend fun fetchGridElements(
        snapshotContext: SnapshotContext,
        waitUpdateTask: Boolean
    ): Result<ImmutableList<GridItem>> = when (snapshotContext) {
        is SnapshotVariant.LocalAlbum -> {
            // loadAlbums returns a Result; getOrThrow pushes its failure into this runCatching, so
            // it is logged and returned like any other error.
            runCatching {
                SnapshotSliceList.create(gallerySnapshot.loadAlbums(waitUpdateTask).getOrThrow(), snapshotContext.level)
            }.onFailure {
                logger.error("Request local album(${snapshotContext.level}) error", it)
            }
        }

        is SnapshotVariant.Gallery -> runCatching {
            createGalleryMediaList(
                gallerySnapshot.loadGallery(waitUpdateTask).getOrThrow(),
                snapshotContext.snapshotCount
            )
        }.onFailure {
            logger.error("Request gallery error", it)
        }

        is SnapshotVariant.AlbumMediaPicker -> {
            runCatching {
                // Unlike loadGridElements, the picker branch here also calls
                // aiImageGenerationNavigator.prepare() with no count once the slice is built.
                gallerySnapshot.loadGallery(waitUpdateTask).getOrThrow().let(SnapshotSliceList::create).also {
                    aiImageGenerationNavigator.prepare()
                }
            }.onFailure {
                logger.error("Request gallery error", it)
            }
        }

        is SnapshotVariant.FaceAlbum -> {
            runCatching {
                val nodeIds = faceRepository.getFaceNodeIds(snapshotContext.faceId).getOrThrow()
                // Face, object, avatar, user, geo and pin branches all pass waitAndUpdateIfNotFull
                // = true here, against false in loadGridElements.
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, waitAndUpdateIfNotFull = true)
                SnapshotSliceList.createSnapshotSliceListForFaceAlbum(lmdbBilet, snapshotContext.faceId)
            }.onFailure {
                logger.error("Request face album(${snapshotContext.faceId}) cursor error", it)
            }
        }

        is SnapshotVariant.ObjectAlbum -> {
            runCatching {
                val nodeIds = objectsRepository.getObjectNodeIds(snapshotContext.objectId).getOrThrow()
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, waitAndUpdateIfNotFull = true)
                SnapshotSliceList.createSnapshotSliceListForObjectAlbum(lmdbBilet, snapshotContext.objectId)
            }.onFailure {
                logger.error("Request object album(${snapshotContext.objectId}) cursor error", it)
            }
        }

        is SnapshotVariant.FaceAvatarPicker -> {
            runCatching {
                val nodeIds = faceRepository.getFaceNodeIds(snapshotContext.faceId).getOrThrow()
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, waitAndUpdateIfNotFull = true)
                SnapshotSliceList.create(lmdbBilet, snapshotContext.faceId)
            }.onFailure {
                logger.error("Request face avatar picker(${snapshotContext.faceId}) cursor error", it)
            }
        }

        is SnapshotVariant.UserAlbum -> {
            runCatching {
                val nodeIds = userAlbumsRepository.getAlbumItemIds(snapshotContext.albumId).getOrThrow()
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, waitAndUpdateIfNotFull = true)
                SnapshotSliceList.create(lmdbBilet, snapshotContext.albumId)
            }.onFailure {
                logger.error("Request user album(${snapshotContext.albumId}) cursor error", it)
            }
        }

        is SnapshotVariant.TripAlbum -> {
            runCatching {
                val nodeIds = tripsRepository.getTripRoutes(snapshotContext.tripId).getOrThrow()
                // Both positional flags are true here, against true, false in loadGridElements.
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, true, true)
                SnapshotSliceList.createSnapshotSliceListForTripAlbum(lmdbBilet, snapshotContext.tripId)
            }.onFailure {
                logger.error("Request trip album(${snapshotContext.tripId}) cursor error", it)
            }
        }

        is SnapshotVariant.WeblinkAlbum -> {
            runCatching {
                val nodeIds = userAlbumsRepository.getWeblinkItems(snapshotContext.weblinkId).getOrThrow()
                ListUtils.toImmutableList(nodeIds.map { Item(it.weblinkId, it.name, it.path, it.thumbUrl, it.typedId, it.isVideo, it.ctime, it.size) })
            }.onFailure {
                logger.error("Request weblink album(${snapshotContext.weblinkId}) cursor error", it)
            }
        }

        is SnapshotVariant.GeoAlbum -> {
            runCatching {
                val nodeIds = snapshotContext.coordinates.toList()
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, waitAndUpdateIfNotFull = true)
                SnapshotSliceList.create(lmdbBilet, snapshotContext.areaName)
            }.onFailure {
                logger.error("Request geo album(${snapshotContext.areaName}) cursor error", it)
            }
        }

        is SnapshotVariant.GeoPinAlbum -> {
            runCatching {
                val nodeIds = geoRepository.findNodesInBbox(snapshotContext.bbox).getOrThrow()
                val lmdbBilet = gallerySnapshot.getGalleryByNodeIds(nodeIds, waitAndUpdateIfNotFull = true)
                SnapshotSliceList.createSnapshotSliceForPinBbox(lmdbBilet, snapshotContext.bbox)
            }.onFailure {
                logger.error("Get geo pin album(${snapshotContext.bbox}) cursor error", it)
            }
        }

        is SnapshotVariant.AiImageGenerationLibrary -> {
            runCatching {
                val aiImageFullPaths = if (aiImageGenerationConfig.useOptimizedGallery) {
                    // The result is not checked: the file system listing below is used either way
                    gallerySnapshot.sync()
                    aiImagesFileSystemRepository.listImages(snapshotContext.actionbarTitle)
                } else {
                    // In the non-optimized route the gallery comes from
                    // loadGallery(waitUpdateTask), so it honours the wait flag, where
                    // loadGridElements reads getGalleryList directly.
                    val sliceList = gallerySnapshot.loadGallery(waitUpdateTask).getOrThrow()
                        .let(SnapshotSliceList::create)
                    sliceList
                        .filter { sliceList.getParentPath(it) == snapshotContext.actionbarTitle && !it.isVideo() }
                        .map { it.getNodeId().uuidString }
                }
                val aiImageBillet = gallerySnapshot.getGalleryByNodeIds(aiImageFullPaths)

                SnapshotSliceList.create(aiImageBillet).also {
                    aiImageGenerationNavigator.prepare(it.size)
                }
            }.onFailure {
                logger.error("Request AiImageGenerationLibrary error", it)
            }
        }

        else -> {
            logger.warn("Argument \"snapshotContext\" isn't SnapshotVariant")
            Result.failure(IllegalArgumentException("Argument \"snapshotContext\" isn't SnapshotVariant"))
        }
    }

    /**
     * Weblink albums open the media viewer with shared-album arguments and ignore gridElementList;
     * every other context goes through the grid viewer cursor path.
     */
    override fun buildElementBundle(
        snapshotContext: SnapshotContext,
        gridElementList: ImmutableList<GridItem>,
        position: Int
    ): Bundle =
        when (snapshotContext) {
            is SnapshotVariant.WeblinkAlbum -> createWeblinkAlbumBundle(snapshotContext, position)
            else -> createGridViewerBundle(snapshotContext, gridElementList, position)
        }

    /**
     * Recomputed on every read: avatar URL, whether the source identified by tag is allowed, the
     * marked-for-delete flag from RemoteConfig (queried with false), two constant false values and
     * the avatar auto-upload indicator, in that constructor order.
     */
    override val fileStorage: AccountInfo get() {
        val showAvatarIndicator = isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase.shouldShowIndicator()

        return AccountInfo(
            MenuHelper.getAvatarUrl(),
            isUserPaidUseCase.isSourceAllowed(tag),
            RemoteConfig.getInstance().isMarkedForDelete(false),
            false,
            false,
            showAvatarIndicator
        )
    }

    /**
     * check throws IllegalStateException for any context other than ObjectAlbum. The album is
     * re-fetched in the device language only if addNodesToObject succeeded, and the success event
     * is logged only when both calls succeed; each failure is logged under its own event name.
     */
    override suspend fun objectUnlink(snapshotContext: SnapshotContext, nodeIds: List<String>) {
        check(snapshotContext is SnapshotVariant.ObjectAlbum)
        val result = objectsRepository.addNodesToObject(snapshotContext.objectId, nodeIds)
        if (result.isSuccess) {
            val updateResult = objectsRepository.getObjectAlbum(
                snapshotContext.objectId,
                LocaleUtils.getDeviceLanguage(context)
            )
            if (updateResult.isSuccess) {
                albumsAnalytics.logTechEvent("object_unlink_from_album_success")
            }
            updateResult.onFailure {
                logger.error("Update album after object unlink error", it)
                albumsAnalytics.logTechErrorEvent("update_album_after_object_unlink_error", it)
            }
        }
        result.onFailure {
            logger.error("Object unlink error", it)
            albumsAnalytics.logTechErrorEvent("object_unlink_from_album_error", it)
        }
    }

    /**
     * Converts the grid key to an LMDB key and returns gallerySnapshot's Result as is.
     */
    override suspend fun setFavourite(key: MediaFile.Key, enabled: Boolean): Result<Boolean> {
        val lmdbKey = key.toLmdbKey()
        return gallerySnapshot.setFavourite(lmdbKey, enabled)
    }

    /**
     * The main gallery uses the file grid span count and every other context the album span count,
     * both read from remote params at call time.
     */
    override fun countElements(snapshotContext: SnapshotContext): Int = if (snapshotContext.isFileGridSnapshot) {
        remoteParamsProvider().getFileGridSpanCount()
    } else {
        remoteParamsProvider().getAlbumSpanCount()
    }

    /**
     * Passes i straight to Preferences.getGridColumnsCount together with the same gallery flag
     * that updateSnapshotCount writes under.
     */
    override fun findIndex(i: Int, snapshotContext: SnapshotContext): Int =
        preferences.getGridColumnsCount(i, snapshotContext.isFileGridSnapshot)

    /**
     * Same sequence as objectUnlink for faces: a non-FaceAlbum context fails check, and the face
     * is re-fetched with getFace only after addNodesToFace succeeds.
     */
    override suspend fun faceUnlink(snapshotContext: SnapshotContext, nodeIds: List<String>) {
        check(snapshotContext is SnapshotVariant.FaceAlbum)
        val result = faceRepository.addNodesToFace(snapshotContext.faceId, nodeIds)
        if (result.isSuccess) {
            val updateResult = faceRepository.getFace(snapshotContext.faceId)
            if (updateResult.isSuccess) {
                albumsAnalytics.logTechEvent("face_unlink_from_album_success")
            }
            updateResult.onFailure {
                logger.error("Update album after face unlink error", it)
                albumsAnalytics.logTechErrorEvent("update_album_after_face_unlink_error", it)
            }
        }
        result.onFailure {
            logger.error("Face unlink error", it)
            albumsAnalytics.logTechErrorEvent("face_unlink_from_album_error", it)
        }
    }

    /**
     * runCatching also catches the CollageSizeException from checkImageCount, so a bad count comes
     * back as a failed Result rather than a throw.
     */
    override fun selectKeys(
        gridElementList: ImmutableList<GridItem>,
        keys: ImmutableList<MediaFile.Key>
    ): Result<Bundle> = runCatching {
        val bundle = FileGridBundle.createEmpty()

        // The limit is checked against keys.size before unresolved keys are dropped. Example: 5
        // keys with one missing from the list pass the check as 5, but setFilesCount stores 4.
        CollageSizeException.checkImageCount(keys.size)

        // mapNotNullTo skips keys that have no collage file in the list; other list types yield
        // null, and the bundle then carries neither a collage id nor a count.
        val collageFiles: ArrayList<CollageFile>? = when (gridElementList) {
            is GalleryMixedList -> {
                keys.mapNotNullTo(ArrayList()) { key ->
                    key.collageFile(gridElementList)
                }
            }

            is SnapshotSliceList -> {
                keys.mapNotNullTo(ArrayList()) { key ->
                    key.collageFile(gridElementList)
                }
            }

            else -> {
                null
            }
        }

        collageFiles?.also {
            // Only the id returned by LargeDataKeeper travels in the bundle, keeping the file list
            // itself out of the Bundle.
            bundle.setCollageDataId(LargeDataKeeper.getInstance().storeData(CollageFiles(it)))
            bundle.setFilesCount(it.size)
        }
        bundle.bundle
    }

    /**
     * check requires a UserAlbum context. After a successful removal the album is re-fetched, and
     * its photosCount, now reflecting the removal, is logged together with the number of ids
     * removed.
     */
    override suspend fun removeFromAlbum(snapshotContext: SnapshotContext, nodeIds: List<String>) {
        check(snapshotContext is SnapshotVariant.UserAlbum)
        val result =
            userAlbumsRepository.removeItemsFromAlbum(snapshotContext.albumId, nodeIds)
        if (result.isSuccess) {
            val updateResult = userAlbumsRepository.getAlbum(snapshotContext.albumId)
            updateResult.onSuccess { model ->
                albumsAnalytics.logTechEvent("remove_files_from_user_album_success")
                logAlbumContentDeleted(snapshotContext.albumId, model.photosCount, nodeIds.size)
            }
            updateResult.onFailure {
                logger.error("Update album after removing elements error", it)
                albumsAnalytics.logTechErrorEvent("update_album_after_removing_files_error", it)
            }
        }
        result.onFailure {
            logger.error("Remove album elements error", it)
            albumsAnalytics.logTechErrorEvent("remove_files_from_user_album_error", it)
        }
    }

    /**
     * Combines buildKeysBundle and buildSelectionBundle: the path list is stored and its id set
     * first, then action, count and the operation-specific payload are added.
     */
    override fun buildSelectionBundleWithKeys(
        selectionOp: Selection.SelectionOperation2,
        gridElementList: ImmutableList<GridItem>,
        keys: ImmutableList<MediaFile.Key>
    ): Bundle {
        val bundle = FileGridBundle.createEmpty()

        val paths: ArrayList<String>? = when (gridElementList) {
            is GalleryMixedList -> {
                // Keys without a full path in the list are dropped, so the stored path list can be
                // shorter than keys, while the files count still comes from selectionOp.count.
                keys.mapNotNullTo(ArrayList()) { key ->
                    key.fullPath(gridElementList)
                }
            }

            is SnapshotSliceList -> {
                keys.mapNotNullTo(ArrayList()) { key ->
                    key.fullPath(gridElementList)
                }
            }

            else -> {
                null
            }
        }

        paths?.also {
            bundle.setPathListId(
                LargeDataKeeper.getInstance().storeData(PathList(it))
            )
        }
        bundle.setSelectionAction(selectionOp.action)
        bundle.setFilesCount(selectionOp.count)

        when (selectionOp) {
            is Selection.OneFileOperation -> putOneItemSelection(bundle, selectionOp)
            is Selection.ManyFilesOperation -> putManyItemsSelection(bundle, selectionOp)
            else -> error("Wrong operation: $selectionOp")
        }

        return bundle.bundle
    }

    /**
     * Writes count under the same gallery flag that findIndex reads with, so the main gallery and
     * albums keep separate column counts.
     */
    override fun updateSnapshotCount(count: Int, snapshotContext: SnapshotContext) =
        preferences.setGridColumnsCount(count, snapshotContext.isFileGridSnapshot)

    /**
     * Returns null for any list other than SnapshotSliceList (GalleryMixedList included), for a
     * key that is not a MediaFile.Key, and for a key with no position; otherwise it returns the
     * position and the item found there.
     */
    override fun findIndexedElement(
        gridElementList: ImmutableList<GridItem>,
        key: Key
    ): IndexedValue<GridItem>? {
        if (gridElementList !is SnapshotSliceList || key !is MediaFile.Key) return null
        val i = gridElementList.getPositionByKey((key as MediaFile.Key).toLmdbKey())?.toInt()
        return if (i != null) IndexedValue(i, gridElementList[i]) else null
    }

    /**
     * Builds only the path list part of a selection bundle: no action, no count and no selection
     * payload are set.
     */
    override fun buildKeysBundle(
        gridElementList: ImmutableList<GridItem>,
        keys: ImmutableList<MediaFile.Key>
    ): Bundle {
        val bundle = FileGridBundle.createEmpty()

        val paths: ArrayList<String>? = when (gridElementList) {
            is GalleryMixedList -> {
                keys.mapNotNullTo(ArrayList()) { key ->
                    key.fullPath(gridElementList)
                }
            }

            is SnapshotSliceList -> {
                keys.mapNotNullTo(ArrayList()) { key ->
                    key.fullPath(gridElementList)
                }
            }

            else -> {
                null
            }
        }

        paths?.also {
            bundle.setPathListId(
                LargeDataKeeper.getInstance().storeData(PathList(it))
            )
        }

        return bundle.bundle
    }

    /**
     * Builds media viewer arguments for the shared album with source "shared_album"; the marking
     * goes through the toFileGridBundle wrapper, and the original bundle is what is returned.
     */
    private fun createWeblinkAlbumBundle(
        weblinkAlbum: SnapshotVariant.WeblinkAlbum,
        position: Int,
    ): Bundle {
        val bundle = MediaViewerActivity.createSharedAlbumArguments(
            weblinkAlbum.weblinkId,
            position,
            "shared_album"
        )
        bundle.toFileGridBundle().setViewerSharedAlbum()
        return bundle
    }

    /**
     * Non-selectable contexts and unsupported list types both yield an empty bundle. Otherwise the
     * list becomes a viewer cursor at position, the cursor is stored in LargeDataKeeper, and the
     * start index is read back from the cursor's "extra_current_position" extra rather than taken
     * from position.
     */
    private fun createGridViewerBundle(
        snapshotContext: SnapshotContext,
        gridElementList: ImmutableList<GridItem>,
        position: Int
    ): Bundle {
        if (!snapshotContext.isSelectable) return bundleOf()

        val gridViewerCursor = when (gridElementList) {
            is GalleryMixedList -> gridElementList.transformToViewerCursor(position)
            is SnapshotSliceList -> gridElementList.transformToViewerCursor(position)
            else -> null
        }
        return gridViewerCursor?.let { cursor ->
            val cursorId = LargeDataKeeper.getInstance().storeData(cursor)
            // resolveAnalyticsSource throws for unsupported navigation types, and nothing here
            // catches that.
            val source = resolveAnalyticsSource(snapshotContext)
            ImageViewerActivity.createStorageBundle(
                cursorId,
                cursor.getExtras().getInt("extra_current_position"),
                source
            ).also { it.toFileGridBundle().setViewerSnapshot() }
        } ?: bundleOf()
    }

    /**
     * Acts only for a FaceAlbum whose snapshotCount enables the people-album redesign, and passes
     * the number of removed keys to setFaceCount.
     */
    private suspend fun notifyFaceAlbumItemsRemoved(snapshotContext: SnapshotContext, removedCount: Int) {
        if (snapshotContext !is SnapshotVariant.FaceAlbum ||
            !hasPeopleAlbumRedesign(snapshotContext.snapshotCount)
        ) return
        faceRepository.setFaceCount(snapshotContext.faceId, removedCount)
    }

    /**
     * Object counterpart of the face notifier, gated on the objects-album redesign flag.
     */
    private suspend fun notifyObjectAlbumItemsRemoved(snapshotContext: SnapshotContext, removedCount: Int) {
        if (snapshotContext !is SnapshotVariant.ObjectAlbum ||
            !hasObjectsAlbumRedesign(snapshotContext.snapshotCount)
        ) return
        objectsRepository.setObjectCount(snapshotContext.objectId, removedCount)
    }

    /**
     * When the divider flag is on, a GalleryMixedList is built; otherwise a slice list is built,
     * with date context in items when that flag is on. Both flags come from the same
     * snapshotCount.
     */
    private fun createGalleryMediaList(
        bilet: GalleryList.Billet,
        snapshotCount: Int
    ): ImmutableList<GridItem> = if (hasShowDividersInGallery(snapshotCount)) {
        GalleryMixedList.create(bilet)
    } else {
        SnapshotSliceList.newGallery(bilet, hasDateContextInItem(snapshotCount))
    }

    private fun putManyItemsSelection(
        bundle: FileGridBundle,
        manyItemsOp: Selection.ManyFilesOperation
    ) {
        // The selected keys are packed into the CloudSdk gallery selection, and only the returned
        // id goes into the bundle.
        val selectedKeys = ListUtils.toImmutableList(manyItemsOp.keys.map { it.toLmdbKey() })
        val selectionId = saveSelectionToCloud(selectedKeys)
        bundle.setSelectionId(selectionId)
    }

    private fun putOneItemSelection(
        bundle: FileGridBundle,
        oneItemOp: Selection.OneFileOperation
    ) {
        // Resolves the single file against the operation's own items; an unsupported list type or
        // an unresolvable key leaves cloudFile null, and the bundle then gets no cloud file.
        val cloudFile = oneItemOp.run {
            when (val gridItems = items) {
                is GalleryMixedList -> {
                    key.asCloudFile(gridItems)
                }

                is SnapshotSliceList -> {
                    key.asCloudFile(gridItems)
                }

                else -> null
            }
        }

        cloudFile?.apply(bundle::setCloudFile)
    }

    /**
     * Maps the navigation type to the analytics source string for the viewer. An unknown
     * NameAction album name or an unlisted action type throws IllegalStateException through
     * error().
     */
    private fun resolveAnalyticsSource(snapshotContext: SnapshotContext): String = when (snapshotContext.type) {
        is NavigationAction.AlbumAction -> "face_screen"

        is NavigationAction.ObjectAction -> "object_screen"

        is NavigationAction.CountryNodesAction,
        is NavigationAction.MapAreaAction -> "geo_album_screen"

        is NavigationAction.AlbumViewAction -> "album_custom"

        is NavigationAction.TripAction -> "trip_album"

        is NavigationAction.NameAction -> {
            // Casts explicitly because the `when` subject is a property read, which the compiler
            // does not smart-cast here; names are compared with the AlbumType constants' toString
            // values.
            when ((snapshotContext.type as NavigationAction.NameAction).name) {
                AlbumType.VIDEO.toString() -> {
                    "videos"
                }
                AlbumType.FAVOURITE.toString() -> {
                    "favorites"
                }
                AlbumType.SCREENSHOTS.toString() -> {
                    "screenshots"
                }
                AlbumType.CONTROL.toString() -> {
                    "access_control"
                }
                else -> error("Album type not supported")
            }
        }

        // Gallery is matched by equality as a single instance, not with `is`; PathAction also
        // reports "file_grid".
        NavigationAction.Gallery -> "file_grid"

        is NavigationAction.PathAction -> "file_grid"

        else -> error("Snapshot type not supported")
    }

    /**
     * Only the Gallery action counts, so PathAction contexts use album span and column settings
     * even though their analytics source is "file_grid".
     */
    private val SnapshotContext.isFileGridSnapshot: Boolean
        get() = type is NavigationAction.Gallery

    /**
     * Example: removing 3 files from album "a1" that then holds 10 logs hash "a1", count_files
     * "10" and count_files_deleted "3", all as strings.
     */
    private fun logAlbumContentDeleted(
        albumId: String,
        albumItemsAfterDelete: Int,
        removeCount: Int,
    ) {
        albumsAnalytics.logProductEvent(
            "album",
            "content_deleted",
            mapOf(
                "source" to "album_multiselect",
                "hash" to albumId,
                "count_files" to albumItemsAfterDelete.toString(),
                "count_files_deleted" to removeCount.toString()
            )
        )
    }

    // The timestamp under which the selection is stored also serves as its id
    private fun saveSelectionToCloud(keys: ImmutableList<LmdbKey>): Long {
        // The keys are packed as a manual selection with 0 as the second argument and stored under
        // the current time in milliseconds, which is returned for the bundle.
        val cloudSdk = CloudSdk.getInstance()
        val timestamp = System.currentTimeMillis()
        cloudSdk.setGallerySelection(timestamp, LmdbSelection.Collection.packManual(keys, 0))
        return timestamp
    }
}
