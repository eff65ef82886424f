/*
 * Detects downgrades by comparing a prepared build time with the last applied one, stored as a
 * long in SynolioInternalCache under a fixed key. Cache reads and writes run on the IO dispatcher.
 * Callers record each applied time so that later checks have a baseline.
 */
package ru.pelraro.synolio.runtime.bundle

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.synolio.cache.SynolioInternalCache

public class BundleDowngradeDetectorImpl(
    private val cache: SynolioInternalCache,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BundleDowngradeDetector {

    /**
     * Returns false when either time is missing. For example, stored 200 and prepared 150 gives
     * true, while equal times give false.
     */
    override suspend fun isDowngrade(preparedBuildTime: Long?): Boolean {
        val lastAppliedBuildTime = lastAppliedBuildTime() ?: return false
        preparedBuildTime ?: return false
        return lastAppliedBuildTime > preparedBuildTime
    }

    override suspend fun updateLastAppliedBuildTime(buildTime: Long) {
        withContext(ioDispatcher) { cache.putLong(key = KEY, buildTime) }
    }

    private suspend fun lastAppliedBuildTime(): Long? =
        withContext(ioDispatcher) { cache.getLong(key = KEY) }

    private companion object {
        const val KEY = "last_applied_build_time"
    }
}
