/*
 * Keeps a local gallery store in step with a remote snapshot and serves gallery, album and
 * favourite data from that store. Every network refresh runs through one shared lazy Deferred held
 * in an AtomicReference, so concurrent callers such as invalidate, sync, the load methods and
 * getGalleryByNodeIds join the same update instead of starting duplicates. The update reads the
 * stored meta info, requests a snapshot, retries without tagger info on a rate limit, merges the
 * result locally and writes new meta. Public suspend methods turn failures into Result, except
 * when the calling coroutine itself was cancelled.
 */
package ru.pelraro.cloud.gallery.v2.repo

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

import ru.pelraro.cloud.analytics.performance.CloudMetrics
import ru.pelraro.cloud.analytics.performance.CloudPerformance
import ru.pelraro.cloud.lmdb.AlbumList
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.GalleryMetaInfo
import ru.pelraro.cloud.lmdb.GeoMap
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.lmdb.MergeParams
import ru.pelraro.cloud.lmdb.TaggerInfo

import team.vk.cloud.core.perfomance.TimeTracker

import vk.team.cloud.logger.facade.CloudLogger

/**
 * The update runs in appScope on ioDispatcher, so a caller that stops awaiting it does not cancel
 * the merge that other callers may share.
 */
internal class GallerySnapshotImpl(
    private val appScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val webApi: GalleryWebApi,
    private val localApi: GalleryRepository,
    private val albumParams: AlbumParams,
) : GallerySnapshot {

    /**
     * Null while no update is in flight; otherwise the published job, whose value is true when a
     * snapshot was merged and false on a quota limit.
     */
    private val updateJob = AtomicReference<Deferred<Boolean>?>(null)

    /**
     * The cache flag picks the metric: with stored meta it is the snapshot metric, and on a first
     * start with no meta it is the first-start metric.
     */
    private fun startDataLoadingTracker(cacheExist: Boolean): TimeTracker {
        val tracker = if (cacheExist) {
            CloudPerformance.createTracker(
                CloudMetrics.GallerySnapshotDataLoading
            )
        } else {
            CloudPerformance.createTracker(
                CloudMetrics.GalleryFirstStartDataLoading
            )
        }
        tracker.start()
        return tracker
    }

    private fun finishDataLoadingTracker(
        tracker: TimeTracker,
        fromCache: Boolean
    ) {
        // Only the snapshot metric carries the from_cache parameter, so fromCache true is sent as
        // "1" and false as "0"; the first-start metric stops with no parameters.
        if (tracker.create() == CloudMetrics.GallerySnapshotDataLoading) {
            val params = mapOf("from_cache" to if (fromCache) "1" else "0")
            tracker.stop(params)
        } else {
            tracker.stop()
        }
    }

    /**
     * One request to update the current snapshot.
     * Must be used only through [getOrStartUpdate].
     */
    private fun runUpdateSnapshotAsync() = appScope.async(ioDispatcher, CoroutineStart.LAZY) {
        try {
            val meta = localApi.getGalleryMetaInfo2()

            // The stored fingerprint is sent only when the last merge carried tagger info; after a
            // fallback merge or with no meta, a null fingerprint is sent.
            val requestedTaggerInfo =
                if (meta != null && meta.taggerInfo) {
                    GalleryRequest(meta.fingerprint, true)
                } else {
                    GalleryRequest(null, true)
                }

            when (val snapshotRes = webApi.getGallerySnapshot(requestedTaggerInfo)) {
                is GalleryResult.QuotaLimited -> {
                    // Nothing is merged and the meta is left unchanged, so the next update repeats
                    // the same request.
                    return@async false
                }

                is GalleryResult.RateLimit -> {
                    // The retry asks for no tagger info but still sends the stored fingerprint,
                    // which may be null. A second rate limit throws IllegalStateException, which
                    // reaches every awaiter.
                    when (val altSnapshotRes =
                        webApi.getGallerySnapshot(GalleryRequest(meta?.fingerprint, false))) {
                        is GalleryResult.QuotaLimited -> {
                            return@async false
                        }

                        is GalleryResult.Snapshot2 -> {
                            localApi.mergeSnapshot2(
                                snapshot = altSnapshotRes.shapshot,
                                mergeParams = MergeParams(
                                    path = localApi.getRootPath(),
                                    taggerInfo = TaggerInfo.NONE,
                                    deep = localApi.getMaxItems(),
                                    containsDirectorySize = false,
                                    snapshotHash = altSnapshotRes.fingerprint,
                                )
                            )
                            // Storing taggerInfo false makes the next update send a null
                            // fingerprint and keeps isLoaded returning false.
                            localApi.setGalleryMetaInfo2(
                                GalleryMetaInfo.create(
                                    taggerInfo = false,
                                    fingerprint = altSnapshotRes.fingerprint
                                )
                            )
                            return@async true
                        }

                        is GalleryResult.RateLimit -> error(
                            "Check failed."
                        )
                    }
                }

                is GalleryResult.Snapshot2 -> {
                    // PARTIAL matches a request that carried the stored fingerprint, and FULL
                    // matches one that sent null.
                    val taggerInfo: TaggerInfo =
                        if (meta != null && meta.taggerInfo) {
                            TaggerInfo.PARTIAL
                        } else {
                            TaggerInfo.FULL
                        }
                    localApi.mergeSnapshot2(
                        snapshot = snapshotRes.shapshot,
                        mergeParams = MergeParams(
                            path = localApi.getRootPath(),
                            taggerInfo = taggerInfo,
                            deep = localApi.getMaxItems(),
                            containsDirectorySize = false,
                            snapshotHash = snapshotRes.fingerprint
                        )
                    )
                    // From here on, isLoaded returns true and later updates send this fingerprint.
                    localApi.setGalleryMetaInfo2(
                        GalleryMetaInfo.create(
                            taggerInfo = true,
                            fingerprint = snapshotRes.fingerprint
                        )
                    )
                    return@async true
                }
            }
        } catch (e: Exception) {
            CloudLogger.e(null, "GallerySnapshot".javaClass, true) {
                "Update snapshot job: "
            }
            e.printStackTrace()
            // Rethrowing completes the Deferred exceptionally, so each awaiter sees the exception,
            // and the completion handler clears updateJob so the next call starts a new update.
            throw e
        }
    }

    /**
     * Returns existing update job or creates a new one.
     * Job will be cleared after completion.
     */
    private fun getOrStartUpdate(): Deferred<Boolean> {
        val existing = updateJob.get()
        if (existing != null) return existing

        // The job is created LAZY so it cannot run before it is published; a loser of the race
        // below never starts and is cancelled.
        val deferred = runUpdateSnapshotAsync()
        // The handler also runs when a losing, never-published job is cancelled below; its
        // compareAndSet then fails and changes nothing.
        deferred.invokeOnCompletion {
            // Clear only if this instance is still the active one
            updateJob.compareAndSet(deferred, null)
        }

        // Try to publish the new deferred
        val published = updateJob.compareAndSet(null, deferred)

        if (published) {
            // Only this thread holds the just-published lazy job, so start() is expected to return
            // true here.
            check(deferred.start()) { "Coroutine already started" }
            return deferred
        }

        // Another thread published its job first; reuse that one, or start again if it already finished
        deferred.cancel()
        // If the winner already finished and cleared the slot, the recursion creates and publishes
        // a new job.
        return updateJob.get() ?: getOrStartUpdate()
    }

    override suspend fun getGalleryList(): GalleryList.Billet {
        return localApi.getGalleryBillet2()
    }

    override fun getSelectionBytes(
        selectionId: Long
    ): ByteArray? {
        return localApi.getGallerySelection2(selectionId = selectionId)
    }

    override fun isGeoAvailable(): Boolean =
        GeoMap.create(CloudSdk.instance.getGeoBillet()).totalCount > 0

    override fun invalidate() {
        // Fire and forget: the update runs in appScope and its result and errors are observed only
        // by callers that await it.
        getOrStartUpdate()
    }

    /**
     * The only thing this class caches is the shared update job: it is cancelled and cleared. The
     * gallery data itself lives in the local repository and is kept.
     */
    override fun clear() {
        // Awaiters of the cancelled job get a CancellationException; since their own coroutine is
        // still active, ensureActive passes and they return Result.failure.
        updateJob.getAndSet(null)?.cancel()
    }

    override suspend fun loadAlbums(
        waitForNetworkRequest: Boolean
    ): Result<AlbumList.Billet> {
        return try {
            val meta = localApi.getGalleryMetaInfo2()
            val job = getOrStartUpdate()
            // The call waits only on request or on a first start with no meta; otherwise it
            // returns the stored albums while the update goes on in the background.
            if (waitForNetworkRequest || meta == null) {
                job.await()
            }
            val album = localApi.getAlbumBillet2(
                controlFolderName = albumParams.controlFolderName,
                screenshotNameInPath = albumParams.screenshotNameInPath
            )
            Result.success(album)
        } catch (t: Throwable) {
            // If the caller was cancelled, this rethrows the cancellation instead of wrapping it
            // as a failure.
            currentCoroutineContext().ensureActive()
            Result.failure(t)
        }
    }

    override suspend fun loadGallery(
        waitForNetworkRequest: Boolean
    ): Result<GalleryList.Billet> {
        return try {
            val meta = localApi.getGalleryMetaInfo2()
            // The tracker starts before the possible wait, so the measured time includes the
            // network update when the call waits.
            val dataLoadingTracker = startDataLoadingTracker(meta != null)
            val job = getOrStartUpdate()
            if (waitForNetworkRequest || meta == null) {
                job.await()
            }
            val gallery = localApi.getGalleryBillet2()
            // from_cache is "1" only when the call did not wait and meta existed, for example
            // waitForNetworkRequest false with stored meta; on a first start the first-start
            // metric is used instead.
            finishDataLoadingTracker(dataLoadingTracker, !waitForNetworkRequest && meta != null)
            report(gallery)
            Result.success(gallery)
        } catch (t: Throwable) {
            currentCoroutineContext().ensureActive()
            Result.failure(t)
        }
    }

    override suspend fun setFavourite(
        key: LmdbKey,
        flag: Boolean
    ): Result<Boolean> {
        return try {
            // With no stored path for the key, the result is false and no network request is made.
            val nodePath = localApi.getNodePathByKey2(key)
            val result = if (nodePath == null) {
                false
            } else {
                val request = FavouriteRequest(path = nodePath, isFavourite = flag)
                val response = webApi.setFavouriteFlag(request)
                // The local flag changes only after the server reports success, so a failed
                // request leaves the store as it was.
                if (response.success) {
                    localApi.setFavouriteFlag2(listOf(key), flag)
                    true
                } else {
                    false
                }
            }
            Result.success(result)
        } catch (t: Throwable) {
            currentCoroutineContext().ensureActive()
            Result.failure(t)
        }
    }

    override suspend fun sync(): Result<Unit> = try {
        // This joins any running update instead of starting a second one, and succeeds whether the
        // job returns true or false.
        getOrStartUpdate().await()
        Result.success(Unit)
    } catch (t: Throwable) {
        currentCoroutineContext().ensureActive()
        Result.failure(t)
    }

    override suspend fun getGalleryByNodeIds(
        nodeIds: List<String>,
        saveOrder: Boolean,
        waitAndUpdateIfNotFull: Boolean
    ): GalleryList.Billet {
        val billet = localApi.getGalleryBilletByConditions(nodeIds, saveOrder)
        // If 5 ids are asked for and only 3 are stored, the call waits for one update and queries
        // again once; the second result may still be short.
        if (waitAndUpdateIfNotFull && billet.lengthOfNodes != nodeIds.size) {
            getOrStartUpdate().await()
            return localApi.getGalleryBilletByConditions(nodeIds, saveOrder)
        }
        return billet
    }

    override fun isLoaded(): Boolean {
        // True only after a merge that stored taggerInfo true; false with no meta or after a
        // fallback merge.
        return localApi.getGalleryMetaInfo2()?.taggerInfo ?: false
    }

    /**
     * Not cached
     */
    override suspend fun getAlbumList(): AlbumList.Billet {
        return localApi.getAlbumBillet2(
            controlFolderName = albumParams.controlFolderName,
            screenshotNameInPath = albumParams.screenshotNameInPath
        )
    }

    /**
     * These two values are passed unchanged to getAlbumBillet2 by both loadAlbums and
     * getAlbumList.
     */
    data class AlbumParams(
        val controlFolderName: String,
        val screenshotNameInPath: String
    )

}
