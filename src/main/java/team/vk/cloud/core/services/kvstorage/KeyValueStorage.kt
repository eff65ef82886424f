/*
 * Typed key-value persistence with suspending writes and observable reads that fall back to a
 * default.
 */
package team.vk.cloud.core.services.kvstorage

import kotlinx.coroutines.flow.Flow

interface KeyValueStorage {

    suspend fun <T> put(key: String, value: T)

    fun <T> get(key: String, defaultValue: T): Flow<T>
}
