package com.vk.jalsavel.client

import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.core.errors.VkAppsErrors
import io.reactivex.rxjava3.core.Observable
import app.util.AuthLogger

/**
 * Caches the last silent auth result of [original] while none of its entries has expired
 */
class OneTimeCacheJalsaVelInfoProvider(
  override val original: JalsaVelInfoSource,
  private val cachingAfterReceiving: Boolean = false
) : JalsaVelInfoProvider {
  /**
   * Written by one thread and read by another, so volatile makes a cleared or newly stored list
   * visible to every caller without locking.
   */
  @Volatile
  private var cachedInfo: List<JalsaVelInfo>? = null

  override fun reset() {
    original.reset()
  }

  /**
   * Stores a non-empty result only when caching is enabled, so an empty emission never replaces a
   * good cache.
   */
  private fun cacheReceived(infoList: List<JalsaVelInfo>) {
    if (cachingAfterReceiving && infoList.isNotEmpty()) {
      cachedInfo = infoList
    }
  }

  // An empty list counts as valid; otherwise no entry may have reached its expire time
  private fun isNotExpired(infoList: List<JalsaVelInfo>): Boolean =
    infoList.none { it.expireTime <= System.currentTimeMillis() }

  /**
   * Only drops the local copy; the source keeps its own state until reset is called.
   */
  override fun clearCache() {
    cachedInfo = null
  }

  override val ttl: Long
    get() = original.ttl
  override val isCacheAvailable: Boolean
    get() = cachedInfo?.isNotEmpty() == true || super.isCacheAvailable

  override fun getInfoObservable(timeoutMillis: Long): Observable<List<JalsaVelInfo>> {
    // A cached list is served only while none of its entries has expired; otherwise the source is
    // queried and each emission may refill the cache.
    return cachedInfo?.takeIf(::isNotExpired)?.let { Observable.just(it) }
      ?: original.getInfoObservable(timeoutMillis)
        .doOnNext(this::cacheReceived)
  }

  override fun getInfo(timeoutMillis: Long): List<JalsaVelInfo> {
    return cachedInfo?.takeIf(::isNotExpired)?.also {
      AuthLogger.d("VkOneTimeCacheJalsaVelInfoProvider - cache hit")
    } ?: run {
      AuthLogger.d("VkOneTimeCacheJalsaVelInfoProvider - cache miss")
      // Only makes sure VkAppsErrors is initialized
      VkAppsErrors
      original.getInfo(timeoutMillis).also {
        if (cachingAfterReceiving) {
          // This blocking path stores the result even when it is empty, unlike cacheReceived.
          cachedInfo = it
        }
      }
    }
  }
}
