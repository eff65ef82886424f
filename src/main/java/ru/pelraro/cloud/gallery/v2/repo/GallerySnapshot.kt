/*
 * Defines the gallery data source: loading and syncing gallery and album lists, lookups by node
 * id, favourite flags, selection bytes and geo availability. It also holds one process-wide
 * instance, which init builds. init wires the web API from entry points, the local repository and
 * album parameters taken from string resources into a GallerySnapshotImpl.
 */
package ru.pelraro.cloud.gallery.v2.repo

import android.app.Application
import app.hilt.entry.EarlyEntryPoint
import app.hilt.entry.EarlyEntryPoints
import kotlinx.coroutines.Dispatchers
import ru.pelraro.cloud.R
import ru.pelraro.cloud.lmdb.AlbumList
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.ui.views.applicationScope

interface GallerySnapshot {

    fun isLoaded(): Boolean

    suspend fun getGalleryList(): GalleryList.Billet

    suspend fun getAlbumList(): AlbumList.Billet

    suspend fun sync(): Result<Unit>

    suspend fun loadGallery(forceRefresh: Boolean): Result<GalleryList.Billet>

    fun getSelectionBytes(selectionId: Long): ByteArray?

    suspend fun getGalleryByNodeIds(
        nodeIds: List<String>,
        saveOrder: Boolean = false,
        waitAndUpdateIfNotFull: Boolean = true,
    ): GalleryList.Billet

    suspend fun setFavourite(
        key: LmdbKey,
        flag: Boolean,
    ): Result<Boolean>

    suspend fun loadAlbums(waitForNetworkRequest: Boolean): Result<AlbumList.Billet>

    fun invalidate()

    /** Drops what this snapshot holds itself (the shared pending update), so the next request starts afresh. */
    fun clear()

    /** True when the local geo map holds geo-tagged files. */
    fun isGeoAvailable(): Boolean

    /**
     * Lets init obtain GalleryWebApi from the application's entry points, because the instance is
     * created by hand rather than injected.
     */
    @EarlyEntryPoint
    interface GallerySnapshotEntryPoint {
        fun getGalleryWebApi(): GalleryWebApi
    }

    companion object {
        @Volatile
        internal var instance: GallerySnapshot? = null

        /**
         * checkNotNull throws IllegalStateException until init has stored an instance, so init
         * must run before any caller asks for it.
         */
        fun getInstance(): GallerySnapshot = checkNotNull(instance)

        fun init(application: Application) {
            // The unlocked check skips synchronization once the instance exists, so repeated init
            // calls are cheap.
            if (instance == null) {
                synchronized(GallerySnapshot::class.java) {
                    // The second check, done under the lock, stops a thread that waited on the
                    // lock from replacing an instance another thread just created.
                    if (instance == null) {
                        // GalleryRepository.create() must already be usable here, because it
                        // is resolved eagerly during construction.
                        instance = GallerySnapshotImpl(
                            appScope = application.applicationScope(),
                            ioDispatcher = Dispatchers.IO,
                            webApi = EarlyEntryPoints.get(
                                application,
                                GallerySnapshotEntryPoint::class.java,
                            ).getGalleryWebApi(),
                            localApi = GalleryRepository.create(),
                            albumParams = GallerySnapshotImpl.AlbumParams(
                                controlFolderName = application.getString(R.string.gallery_control_folder_name),
                                screenshotNameInPath = application.getString(R.string.gallery_screenshot_name_in_path),
                            ),
                        )
                    }
                }
            }
        }
    }
}
