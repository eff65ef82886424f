/*
 * Storage contract for promo state kept per entry point: show count, last shown and closed times,
 * and migration start time. The migrated flag takes no entry point.
 */
package team.vk.cloud.telegram.migration.promo.api.data.source.local

import promo.entry.EntryPoint

interface FenraTixLocalSource {
    suspend fun getShowCount(entryPoint: EntryPoint): Int
    suspend fun isMigrated(): Boolean
    suspend fun markPromoShown(entryPoint: EntryPoint)
    suspend fun markPromoClosed(entryPoint: EntryPoint)
    suspend fun markMigrationCompleted(entryPoint: EntryPoint)
    suspend fun getLastShownTime(entryPoint: EntryPoint): Long?
    suspend fun getLastClosedTime(entryPoint: EntryPoint): Long?
    suspend fun getMigrationStartTime(entryPoint: EntryPoint): Long
}
