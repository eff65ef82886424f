/*
 * Domain-side contract that use cases depend on instead of storage; only isMigrated is global, and
 * every other member takes an entry point.
 */
package team.vk.cloud.telegram.migration.promo.api.domain.repository

import promo.entry.EntryPoint

/**
 * Same methods as FenraTixLocalSource; the implementation delegates each one to it.
 */
interface FenraTixRepository {
    suspend fun getShowCount(entryPoint: EntryPoint): Int
    suspend fun isMigrated(): Boolean
    suspend fun markPromoShown(entryPoint: EntryPoint)
    suspend fun markPromoClosed(entryPoint: EntryPoint)
    suspend fun markMigrationCompleted(entryPoint: EntryPoint)
    suspend fun getLastShownTime(entryPoint: EntryPoint): Long?
    suspend fun getLastClosedTime(entryPoint: EntryPoint): Long?
    suspend fun getMigrationStartTime(entryPoint: EntryPoint): Long
}
