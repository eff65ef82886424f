/*
 * Measures how long a viewer thumbnail took to appear, small and big, from the moment the tracker
 * was created, and logs a single line under the thumbslo tag. Load callbacks record a timestamp
 * and a data origin. The report fires once, and the checks that trigger it run under the shared
 * lock. onBigLoaded reports only if skipped is already true, while setSkipped reports whenever the
 * big thumb has already loaded, whatever value it sets. The line also carries the opening screen,
 * the request source and the network type.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.analytics

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import ru.pelraro.cloud.service.network.utils.NetworkStateReceiver

import vk.team.cloud.logger.facade.CloudLogger

class ThumbSloTracker @JvmOverloads constructor(
    private val cameFrom: String?,
    private val from: ThumbRequestSource,
    private val networkStateReceiver: NetworkStateReceiver = NetworkStateReceiver
) {
    /**
     * Wall-clock milliseconds. It is set in init and again by any later markCreated call, which
     * moves the base for both durations.
     */
    private var createdAt: Long? = null
    private var smallLoadedAt: Long? = null
    private var smallOrigin: ThumbLoadingListener.Origin? = null
    private var bigLoadedAt: Long? = null
    private var bigOrigin: ThumbLoadingListener.Origin? = null
    private var bigLoaded = false
    private var skipped = false
    /**
     * Set on the first report, so whichever trigger fires second cannot log the same view again.
     */
    @Volatile
    private var reported = false

    init {
        markCreated()
    }

    private val lock = ReentrantLock()

    private fun reportIfBigLoaded() {
        if (bigLoaded) {
            report()
        }
    }

    private fun reportIfSkipped() {
        if (isSkipped()) {
            report()
        }
    }

    private fun report() {
        if (reported) return
        reported = true
        // create pairs the values as (loadedAt, createdAt), and durationBucket receives them
        // swapped. For example, created at 1000 and small loaded at 1500 gives
        // durationBucket(1000, 1500). A small thumb that never loaded is logged as skipped.
        val small = create(smallLoadedAt, createdAt)?.run { durationBucket(this@run.second, this@run.first) } ?: "skipped"
        val big = create(bigLoadedAt, createdAt)?.run { durationBucket(this@run.second, this@run.first) } ?: "not_loaded"
        val smallOriginStr = smallOrigin?.name ?: "unknown_data_source"
        val bigOriginStr = bigOrigin?.name ?: "unknown_data_source"
        val screen = cameFrom ?: "unknown_screen_source"
        val requestOrigin = from.origin
        val network = getNetworkType(networkStateReceiver)
        CloudLogger.logMessage(SlOTag) {
            "small $small, big $big, " +
                    "small from ${smallOriginStr}, big from ${bigOriginStr}, " +
                    "opened from $screen, screen $requestOrigin, net $network"
        }

    }

    fun create(
        to: Long?,
        from: Long?
    ): Pair<Long, Long>? {
        return if (to != null && from != null) {
            to to from
        } else {
            null
        }
    }

    fun onBigLoaded(origin: ThumbLoadingListener.Origin) {
        // Time and origin are written before the lock is taken, so they are already set when
        // bigLoaded becomes true and the report reads them.
        bigLoadedAt = System.currentTimeMillis()
        bigOrigin = origin
        lock.withLock {
            bigLoaded = true
            reportIfSkipped()
        }
    }

    fun onError(throwable: Throwable?) {

    }

    fun isSkipped(): Boolean {
        return skipped
    }

    fun setSkipped(value: Boolean) {
        lock.withLock {
            skipped = value
            reportIfBigLoaded()
        }
    }

    /**
     * Only records data and never triggers the report, so a small load that arrives after
     * reporting is not logged.
     */
    fun onSmallLoaded(origin: ThumbLoadingListener.Origin) {
        smallLoadedAt = System.currentTimeMillis()
        smallOrigin = origin
    }

    fun markCreated() {
        createdAt = System.currentTimeMillis()
    }

    companion object {
        private const val SlOTag = "thumbslo"
    }
}
