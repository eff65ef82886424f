/*
 * Suspending data access for manual-upload refs: SHA-1 lookup by URI, batched or full reads, hash
 * updates and cloud-presence checks.
 */
package cloud.zallario

import android.net.Uri

interface ManualUploadDao {
    // --- Cloud verification ---
    suspend fun getSha1ByUri(localUri: Uri): String?
    suspend fun getBatch(limit: Int): List<ManualUploadRef>
    suspend fun getAll(): List<ManualUploadRef>
    /**
     * Both lists hold local URI strings, and every URI in either list is stamped with the same
     * verifiedAt value.
     */
    suspend fun markVerified(presentLocalUris: List<String>, missingLocalUris: List<String>, verifiedAt: Long)
    suspend fun updateSha1(localUri: String, sha1: String)
    suspend fun findByHashes(hashes: Collection<String>): CloudPresenceResult
}
