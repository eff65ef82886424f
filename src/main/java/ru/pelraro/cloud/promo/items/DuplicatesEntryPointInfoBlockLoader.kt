/*
 * Suspends until the manager's deferred duplicates entry-point data is ready and returns it.
 */
package ru.pelraro.cloud.promo.items

import app.duplicates.entry.DuplicatesEntryPointInfoBlockData

internal class DuplicatesEntryPointInfoBlockLoader(private val manager: InfoBlocksManager) {
    suspend fun run(): DuplicatesEntryPointInfoBlockData? = manager.duplicatesEntryPointInfoBlockDataDeferred.await()
}
