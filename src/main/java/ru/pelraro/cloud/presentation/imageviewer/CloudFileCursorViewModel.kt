/*
 * Builds CloudFileCursor objects for the image viewer from several sources (the whole gallery,
 * local albums, duplicate groups, user albums, trips, object albums and face albums) and publishes
 * them through one LiveData. Each source has a private suspend loader that runs on Dispatchers.IO.
 * It fetches a list from GallerySnapshot or node ids from a repository, builds a context with the
 * matching CloudFileCursor factory, and seeds "extra_current_position" in the cursor extras when
 * the factory left it unset. Loaders return Resource.Success or Resource.Failure and never throw.
 * Public request* functions post Resource.Loading before the result, while reload* functions post
 * only the result. Every public function cancels the shared cursorJob before launching, so a newer
 * request supersedes one still loading.
 */
package ru.pelraro.cloud.presentation.imageviewer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import collections.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.albums.domain.FacesRepository
import ru.pelraro.cloud.albums.domain.ObjectsRepository
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.lmdb.AlbumLevel
import ru.pelraro.cloud.lmdb.CloudFileCursor
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.utils.Resource
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.cloud.duplicates.api.GetDuplicatesNodeIdsByGroupIdUseCase
import app.trips.TripRepository
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

/**
 * Collaborators are constructor-injected. The albums, duplicates, objects, faces and trips
 * dependencies only supply node ids, and every cursor is then built from data held by
 * gallerySnapshot.
 */
class CloudFileCursorViewModel @Inject constructor(
    private val userAlbumsRepository: UserAlbumsRepository,
    private val getDuplicatesNodeIdsByGroupIdUseCase: GetDuplicatesNodeIdsByGroupIdUseCase,
    private val objectsRepository: ObjectsRepository,
    private val facesRepository: FacesRepository,
    private val tripsRepository: TripRepository,
) :
    ViewModel() {
    companion object {
        /**
         * Tag passed to every CloudLogger.error call in the loaders' catch blocks.
         */
        private const val LOG_TAG = "GalleryCursorViewModel"
    }

    /**
     * Fetched once per view model instance. All loaders read gallery lists, album lists and
     * galleries-by-node-ids through this same object.
     */
    private val gallerySnapshot = GallerySnapshot.getInstance()

    /**
     * The single output of the view model. It is written only with setValue inside viewModelScope
     * coroutines and exposed read-only through getCursorLiveData.
     */
    private val cursorLiveData = MutableLiveData<Resource<CloudFileCursor>>()

    /**
     * The most recently launched load. It is null until the first request and is cancelled and
     * replaced by every public request or reload function.
     */
    private var cursorJob: Job? = null

    /**
     * Loads the full gallery with loadGallery(false), which returns a Result. getOrThrow turns a
     * failed Result into an exception that the catch below converts to Resource.Failure. Unlike
     * the album loaders, position goes straight into createGalleryContext rather than into the
     * extras.
     */
    private suspend fun loadGalleryCursor(galleryKey: LmdbKey, position: Int): Resource<CloudFileCursor> {
        return withContext(Dispatchers.IO) {
            try {
                val galleryBillet = gallerySnapshot.loadGallery(false).getOrThrow()
                val galleryContext = CloudFileCursor.createGalleryContext(
                    galleryBillet,
                    galleryKey,
                    position
                )
                Resource.Success(galleryContext)
            } catch (e: Throwable) {
                CloudLogger.error(LOG_TAG) { "Exception in loadFlatGalleryCursor($galleryKey, $position): " }
                e.printStackTrace()
                Resource.Failure(e)
            }
        }
    }

    /**
     * Same as loadGalleryCursor, except it reads getGalleryList() directly with no Result to
     * unwrap. Only reloadGalleryCursor uses it.
     */
    private suspend fun loadGalleryCursorFromCache(
        galleryKey: LmdbKey,
        position: Int
    ): Resource<CloudFileCursor> {
        return withContext(Dispatchers.IO) {
            try {
                val galleryBillet = gallerySnapshot.getGalleryList()
                val galleryContext = CloudFileCursor.createGalleryContext(
                    galleryBillet,
                    galleryKey,
                    position
                )
                Resource.Success(galleryContext)
            } catch (e: Throwable) {
                CloudLogger.error(LOG_TAG) { "Exception in loadFromLocalCache($galleryKey, $position): " }
                e.printStackTrace()
                Resource.Failure(e)
            }
        }
    }
    /**
     * createAlbumContext receives no position. The caller's position is written into the extras
     * only when the factory did not set one, which the -1 default detects.
     */
    private suspend fun loadAlbumCursor(
        albumLevel: AlbumLevel,
        albumKey: LmdbKey,
        position: Int
    ): Resource<CloudFileCursor> {
        return withContext(Dispatchers.IO) {
            try {

                val albumBillet = gallerySnapshot.loadAlbums(false).getOrThrow()
                val albumContext =
                    CloudFileCursor.createAlbumContext(albumBillet, albumLevel, albumKey)
                // Example: if the factory stored 3, the 3 is kept and position is ignored. If
                // nothing is stored, getInt returns -1 and position (say 7) is written.
                var currentPosition =
                    albumContext.extras.getInt("extra_current_position", -1)
                if (currentPosition < 0) {
                    currentPosition = position
                    albumContext.extras.putInt("extra_current_position", currentPosition)
                }
                
                Resource.Success(albumContext)
               
            } catch (e: Throwable) {
                CloudLogger.error(LOG_TAG) {
                    "Exception in loadFlatAlbumCursor($albumLevel, $albumKey, $position): "
                }
                e.printStackTrace()
                Resource.Failure(e)
            }
        }
    }

    /**
     * Cache variant used by reloadLocalAlbumCursor. It reads getAlbumList() instead of
     * loadAlbums(false), and unlike every other loader it clamps the position into the cursor
     * range.
     */
    private suspend fun loadAlbumCursorFromCache(
        albumLevel: AlbumLevel,
        albumKey: LmdbKey,
        position: Int
    ): Resource<CloudFileCursor> {
        return withContext(Dispatchers.IO) {
            try {
                val albumBillet = gallerySnapshot.getAlbumList()
                val albumContext =
                    CloudFileCursor.createAlbumContext(albumBillet, albumLevel, albumKey)

                // Clamp the requested position to the cursor bounds
                if (albumContext.count > 0 && albumContext.extras.getInt("extra_current_position", -1) < 0) {
                    albumContext.extras.putInt(
                        "extra_current_position",
                        position.coerceIn(0, albumContext.count - 1)
                    )
                }
                Resource.Success(albumContext)
            } catch (e: Throwable) {
                CloudLogger.error(LOG_TAG) {
                    "Exception in loadFromLocalCache($albumLevel, $albumKey, $position): "
                }
                e.printStackTrace()
                Resource.Failure(e)
            }
        }
    }

    /**
     * Resolves the group's node ids through the use case, then asks the snapshot for those files
     * with saveOrder = true. The trip, object and face loaders pass the same flag; the user-album
     * loader does not. The LmdbKey is handed to the factory as its pos argument, and the Int
     * position only seeds the extras.
     */
    private suspend fun loadDuplicatesGroupCursor(
        duplicatesGroupId: String,
        duplicatesGroupKey: LmdbKey,
        position: Int
    ): Resource<CloudFileCursor> {
        return withContext(Dispatchers.IO) {
            try {
                // The use case returns a Result. A failure here skips the remaining steps and ends
                // in Resource.Failure.
                val nodeIds = getDuplicatesNodeIdsByGroupIdUseCase(duplicatesGroupId).getOrThrow()
                val duplicatesGroupBillet = gallerySnapshot.getGalleryByNodeIds(nodeIds.toImmutableList(), saveOrder = true)
                val duplicatesGroupContext = CloudFileCursor.createDuplicatesGroupContext(
                    billet = duplicatesGroupBillet,
                    duplicatesGroupId = duplicatesGroupId,
                    pos = duplicatesGroupKey
                )
                var currentPosition =
                    duplicatesGroupContext.extras.getInt("extra_current_position", -1)
                if (currentPosition < 0) {
                    currentPosition = position
                    duplicatesGroupContext.extras.putInt(
                        "extra_current_position",
                        currentPosition
                    )
                }
                Resource.Success(duplicatesGroupContext)
            } catch (e: Throwable) {
                CloudLogger.error(LOG_TAG) {
                    "Exception in loadDuplicatesGroupCursor($duplicatesGroupId, $duplicatesGroupKey, $position): "
                }
                e.printStackTrace()
                Resource.Failure(e)
            }
        }
    }

    /**
     * Same pattern as the duplicates loader, but the node ids from getAlbumItemIds go to
     * getGalleryByNodeIds unconverted and with the default saveOrder.
     */
    private suspend fun loadUserAlbumCursor(
        albumId: String,
        albumKey: LmdbKey,
        position: Int
    ): Resource<CloudFileCursor> {
        return withContext(Dispatchers.IO) {
            try {
                val albumNodeIds = userAlbumsRepository.getAlbumItemIds(albumId).getOrThrow()
                val userAlbumBillet = gallerySnapshot.getGalleryByNodeIds(albumNodeIds)
                val userAlbumContext =
                    CloudFileCursor.createUserAlbumContext(userAlbumBillet, albumId, albumKey)
                var currentPosition =
                    userAlbumContext.extras.getInt("extra_current_position", -1)
                if (currentPosition < 0) {
                    currentPosition = position
                    userAlbumContext.extras.putInt(
                        "extra_current_position",
                        currentPosition
                    )
                }
                Resource.Success(userAlbumContext)
            } catch (e: Throwable) {
                CloudLogger.error(LOG_TAG) {
                    "Exception in loadUserAlbumCursor($albumId, $albumKey, $position): "
                }
                e.printStackTrace()
                Resource.Failure(e)
            }
        }
    }

    /**
     * Node ids come from getTripRoutes and are passed through unconverted, with saveOrder = true.
     */
    private suspend fun loadTripAlbumCursor(
        tripAlbumId: String,
        tripAlbumKey: LmdbKey,
        position: Int
    ): Resource<CloudFileCursor> {
        return withContext(Dispatchers.IO) {
            try {
                val albumNodeIds = tripsRepository.getTripRoutes(tripAlbumId).getOrThrow()
                val tripAlbumBillet =
                    gallerySnapshot.getGalleryByNodeIds(albumNodeIds, saveOrder = true)
                val tripAlbumContext =
                    CloudFileCursor.createTripAlbumContext(tripAlbumBillet, tripAlbumId, tripAlbumKey)
                var currentPosition =
                    tripAlbumContext.extras.getInt("extra_current_position", -1)
                if (currentPosition < 0) {
                    currentPosition = position
                    tripAlbumContext.extras.putInt(
                        "extra_current_position",
                        currentPosition
                    )
                }
                Resource.Success(tripAlbumContext)
            } catch (e: Throwable) {
                CloudLogger.error(LOG_TAG) {
                    "Exception in loadTripAlbumCursor($tripAlbumId, $tripAlbumKey, $position): "
                }
                e.printStackTrace()
                Resource.Failure(e)
            }
        }
    }

    /**
     * Node ids from getObjectNodeIds are converted with toImmutableList before the snapshot
     * lookup, as in the face and duplicates loaders.
     */
    private suspend fun loadObjectAlbumCursor(
        objectAlbumId: String,
        objectAlbumKey: LmdbKey,
        position: Int
    ): Resource<CloudFileCursor> {
        return withContext(Dispatchers.IO) {
            try {
                val albumNodeIds = objectsRepository.getObjectNodeIds(objectAlbumId).getOrThrow()
                val objectAlbumBillet =
                    gallerySnapshot.getGalleryByNodeIds(albumNodeIds.toImmutableList(), saveOrder = true)
                val objectAlbumContext =
                    CloudFileCursor.createObjectAlbumContext(objectAlbumBillet, objectAlbumId, objectAlbumKey)
                var currentPosition =
                    objectAlbumContext.extras.getInt("extra_current_position", -1)
                if (currentPosition < 0) {
                    currentPosition = position
                    objectAlbumContext.extras.putInt(
                        "extra_current_position",
                        currentPosition
                    )
                }
                Resource.Success(objectAlbumContext)
            } catch (e: Throwable) {
                CloudLogger.error(LOG_TAG) {
                    "Exception in loadObjectAlbumCursor($objectAlbumId, $objectAlbumKey, $position): "
                }
                e.printStackTrace()
                Resource.Failure(e)
            }
        }
    }

    /**
     * Node ids from getFaceNodeIds follow the same path as the object loader, ending in
     * createFaceAlbumContext.
     */
    private suspend fun loadFaceAlbumCursor(
        faceAlbumId: String,
        faceAlbumKey: LmdbKey,
        position: Int
    ): Resource<CloudFileCursor> {
        return withContext(Dispatchers.IO) {
            try {
                val albumNodeIds = facesRepository.getFaceNodeIds(faceAlbumId).getOrThrow()
                val faceAlbumBillet =
                    gallerySnapshot.getGalleryByNodeIds(albumNodeIds.toImmutableList(), saveOrder = true)
                val faceAlbumContext =
                    CloudFileCursor.createFaceAlbumContext(faceAlbumBillet, faceAlbumId, faceAlbumKey)
                var currentPosition =
                    faceAlbumContext.extras.getInt("extra_current_position", -1)
                if (currentPosition < 0) {
                    currentPosition = position
                    faceAlbumContext.extras.putInt(
                        "extra_current_position",
                        currentPosition
                    )
                }
                Resource.Success(faceAlbumContext)
            } catch (e: Throwable) {
                CloudLogger.error(LOG_TAG) {
                    "Exception in loadFaceAlbumCursor($faceAlbumId, $faceAlbumKey, $position): "
                }
                e.printStackTrace()
                Resource.Failure(e)
            }
        }
    }

    /**
     * Reload functions emit no Resource.Loading, so observers get only the final Success or
     * Failure. They share cursorJob with the request functions, so a reload also cancels a pending
     * request.
     */
    fun reloadDuplicatesGroupCursor(
        duplicatesGroupId: String,
        duplicatesGroupKey: LmdbKey,
        currentPosition: Int
    ) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {
            // setValue must be called on the main thread. viewModelScope dispatches on the main
            // thread, and the loader switches to IO internally and returns here before the value
            // is set.
            cursorLiveData.setValue(
                loadDuplicatesGroupCursor(
                    duplicatesGroupId,
                    duplicatesGroupKey,
                    currentPosition
                )
            )
        }
    }

    /**
     * Face-album reload. Apart from the loader it calls, it is identical to the other
     * server-backed reloads.
     */
    fun reloadFaceAlbumCursor(faceAlbumId: String, faceAlbumKey: LmdbKey, currentPosition: Int) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {

            cursorLiveData.setValue(
                loadFaceAlbumCursor(
                    faceAlbumId,
                    faceAlbumKey,
                    currentPosition
                )
            )
        }
    }

    /**
     * Uses the cache loader, so it reads getGalleryList() instead of calling loadGallery(false) as
     * requestGalleryCursor does.
     */
    fun reloadGalleryCursor(galleryKey: LmdbKey, currentPosition: Int) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {
            cursorLiveData.setValue(
                loadGalleryCursorFromCache(
                    galleryKey,
                    currentPosition
                )
            )
        }
    }

    /**
     * Uses loadAlbumCursorFromCache, the only path that clamps the position into the cursor
     * bounds.
     */
    fun reloadLocalAlbumCursor(
        albumLevel: AlbumLevel,
        albumKey: LmdbKey,
        currentPosition: Int
    ) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {
            cursorLiveData.setValue(
                loadAlbumCursorFromCache(
                    albumLevel,
                    albumKey,
                    currentPosition
                )
            )
        }
    }

    /**
     * Object-album reload. It posts the loader's result with no Loading step.
     */
    fun reloadObjectAlbumCursor(objectAlbumId: String, objectAlbumKey: LmdbKey, currentPosition: Int) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {
            cursorLiveData.setValue(
                loadObjectAlbumCursor(
                    objectAlbumId,
                    objectAlbumKey,
                    currentPosition
                )
            )
        }
    }

    /**
     * Trip-album reload. The cancellation and posting pattern matches the other reloads.
     */
    fun reloadTripAlbumCursor(tripAlbumId: String, tripAlbumKey: LmdbKey, currentPosition: Int) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {
            cursorLiveData.setValue(
                loadTripAlbumCursor(
                    tripAlbumId,
                    tripAlbumKey,
                    currentPosition
                )
            )
        }
    }

    /**
     * User-album reload. It uses the same loader as requestUserAlbumCursor.
     */
    fun reloadUserAlbumCursor(albumId: String, albumKey: LmdbKey, currentPosition: Int) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {
            cursorLiveData.setValue(
                loadUserAlbumCursor(
                    albumId,
                    albumKey,
                    currentPosition
                )
            )
        }
    }

    /**
     * Album request. It goes through loadAlbums(false) rather than the cached album list and does
     * not clamp the position.
     */
    fun requestAlbumCursor(albumLevel: AlbumLevel, albumKey: LmdbKey, position: Int) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {
            // Loading is posted before the IO work starts. If this job is cancelled by a newer
            // request, observers may see this Loading followed directly by the newer request's
            // result.
            cursorLiveData.setValue(Resource.Loading())
            cursorLiveData.setValue(
                loadAlbumCursor(
                    albumLevel,
                    albumKey,
                    position
                )
            )
        }
    }

    /**
     * Duplicates request. It is the same as the reload version apart from the leading Loading
     * emission.
     */
    fun requestDuplicatesGroupCursor(
        duplicatesGroupId: String,
        duplicatesGroupKey: LmdbKey,
        currentPosition: Int
    ) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {
            cursorLiveData.setValue(Resource.Loading())
            cursorLiveData.setValue(
                loadDuplicatesGroupCursor(
                    duplicatesGroupId,
                    duplicatesGroupKey,
                    currentPosition
                )
            )
        }
    }

    /**
     * Face-album request. It posts Loading, then the result of loadFaceAlbumCursor.
     */
    fun requestFaceAlbumCursor(faceAlbumId: String, faceAlbumKey: LmdbKey, currentPosition: Int) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {
            cursorLiveData.setValue(Resource.Loading())
            cursorLiveData.setValue(
                loadFaceAlbumCursor(
                    faceAlbumId,
                    faceAlbumKey,
                    currentPosition
                )
            )
        }
    }

    /**
     * Gallery request. Unlike reloadGalleryCursor, it calls loadGalleryCursor, which goes through
     * loadGallery(false) and its Result.
     */
    fun requestGalleryCursor(galleryKey: LmdbKey, currentPosition: Int) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {
            cursorLiveData.setValue(Resource.Loading())
            cursorLiveData.setValue(
                loadGalleryCursor(
                    galleryKey,
                    currentPosition
                )
            )
        }
    }

    /**
     * Object-album request. It posts Loading, then the result of loadObjectAlbumCursor.
     */
    fun requestObjectAlbumCursor(objectAlbumId: String, objectAlbumKey: LmdbKey, currentPosition: Int) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {
            cursorLiveData.setValue(Resource.Loading())
            cursorLiveData.setValue(
                loadObjectAlbumCursor(
                    objectAlbumId,
                    objectAlbumKey,
                    currentPosition
                )
            )
        }
    }

    /**
     * Trip-album request. It posts Loading, then the result of loadTripAlbumCursor.
     */
    fun requestTripAlbumCursor(tripAlbumId: String, tripAlbumKey: LmdbKey, currentPosition: Int) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {
            cursorLiveData.setValue(Resource.Loading())
            cursorLiveData.setValue(
                loadTripAlbumCursor(
                    tripAlbumId,
                    tripAlbumKey,
                    currentPosition
                )
            )
        }
    }

    /**
     * User-album request. It posts Loading, then the result of loadUserAlbumCursor.
     */
    fun requestUserAlbumCursor(albumId: String, albumKey: LmdbKey, currentPosition: Int) {
        cursorJob?.cancel()
        cursorJob = viewModelScope.launch {
            cursorLiveData.setValue(Resource.Loading())
            cursorLiveData.setValue(
                loadUserAlbumCursor(
                    albumId,
                    albumKey,
                    currentPosition
                )
            )
        }
    }

    /**
     * Exposes the mutable field as read-only LiveData, so only this view model can post cursor
     * states.
     */
    fun getCursorLiveData(): LiveData<Resource<CloudFileCursor>> = cursorLiveData
}
