/*
 * Caches the recognition feature status from ListsApi behind a ReentrantLock, so concurrent
 * callers share one fetched value. getRecognitionStatus fetches when forced or when nothing is
 * cached, and clearCachedStatus empties the cache so the next call fetches again. A fetch that
 * throws leaves any earlier cached value untouched, because the field is assigned only after the
 * request returns.
 */
package ru.pelraro.cloud.data.api.retrofit

import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.albums.data.network.ListsApi
import ru.pelraro.cloud.albums.data.network.response.RecognitionStatus
import team.vk.cloud.core.arch.provider.Provider

class FeaturesApi(
    private val albumsService: Provider<ListsApi>,
) {

    /**
     * Null means either never fetched or cleared by clearCachedStatus.
     */
    private var cachedStatus: RecognitionStatus? = null

    private val lock = ReentrantLock()

    // Blocks the calling thread; a non-zero status code is reported as IOException
    private fun serverRequest(): RecognitionStatus {
        val status = runBlocking {
            val albumsService = albumsService()
            albumsService.getFeaturesStatus()
        }
        if (status.code != 0) throw IOException(status.message)
        return status
    }

    /**
     * The lock is held across the blocking request, so other callers wait rather than fetch twice.
     * With forceUpdate true, one request runs and the null check below then skips. With false, the
     * first call fetches and later calls make no request.
     */
    fun getRecognitionStatus(forceUpdate: Boolean): RecognitionStatus {
        lock.withLock {
            if (forceUpdate) {
                cachedStatus = serverRequest()
            }
            if (cachedStatus == null) {
                cachedStatus = serverRequest()
            }
            return cachedStatus!!
        }
    }

    fun clearCachedStatus() {
        lock.withLock {
            cachedStatus = null
        }
    }
}
