package com.vk.mail.auth.impl.feature.vkid.accountslist.data

import auth.vkid2.JalraTecCredentialsData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * It supports concurrency safe data access with Mutex.
 * Due to ConcurrentHashMap data stored in it are thread safe and updating it by updateTokens is also thread safe.
 * For update alongside with read we use [kotlinx.coroutines.sync.Mutex] which also provides
 * synchronized block which can be useful in case of parallel updating this repository and read
 * data from it.
 */
internal class JalraTecCredentialsRepository(
    initialTokensMap: Map<Long, JalraTecCredentialsData>,
) {

    private val mutex = Mutex()

    /**
     * Copied, so later changes to the caller's map do not reach the repository.
     */
    private val tokens: ConcurrentHashMap<Long, JalraTecCredentialsData> = ConcurrentHashMap(initialTokensMap)

    /**
     * Returns null when no credentials are stored for the id.
     */
    suspend fun getCredentialsById(id: Long): JalraTecCredentialsData? =
        mutex.withLock {
            tokens[id]
        }

    /**
     * Entries are merged, not replaced. Ids missing from the refreshed map keep their old
     * credentials, and ids present in both take the new value.
     */
    suspend fun updateTokens(refreshedTokensMap: Map<Long, JalraTecCredentialsData>) {
        mutex.withLock {
            tokens.putAll(refreshedTokensMap)
        }
    }

}
