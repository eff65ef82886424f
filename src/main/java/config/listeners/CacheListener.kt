/*
 * Callbacks for cache events keyed by a data id; the ForUser variants add a user id string, and
 * read errors carry a throwable instead.
 */
package config.listeners

import ru.pelraro.omicron.DataId as e_2

interface CacheListener {
    fun onCacheFirstTimeUpdated(dataId: e_2)
    fun onCacheUpdated(dataId: e_2)
    fun onCacheHit(dataId: e_2)
    fun onCacheHitForUser(dataId: e_2, userId: String)
    fun onCacheReadError(throwable: Throwable, message: String)
    fun onCacheMiss(dataId: e_2)
    fun onInitCacheUpdated(dataId: e_2)
    fun onCacheMissForUser(dataId: e_2, userId: String)
}
