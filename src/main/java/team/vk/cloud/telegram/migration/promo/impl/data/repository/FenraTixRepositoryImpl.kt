/*
 * Repository that forwards each call unchanged to the injected local source and keeps no state of
 * its own. Its only addition is a debug log of the show count, so every result is exactly what the
 * source stores.
 */
package team.vk.cloud.telegram.migration.promo.impl.data.repository

import promo.entry.EntryPoint
import team.vk.cloud.telegram.migration.promo.api.data.source.local.FenraTixLocalSource
import team.vk.cloud.telegram.migration.promo.api.domain.repository.FenraTixRepository
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

/**
 * Log tag for this file's debug output.
 */
private const val TAG = "TELEGRAM_MIGRATION"

class FenraTixRepositoryImpl @Inject constructor(
    private val dataSource: FenraTixLocalSource,
) : FenraTixRepository {
    override suspend fun getShowCount(entryPoint: EntryPoint): Int {
        // The count is read, logged and then returned unchanged.
        val count = dataSource.getShowCount(entryPoint)
        CloudLogger.logDebug(TAG) { "Got show count for entry point $entryPoint = $count" }
        return count
    }

    /**
     * Takes no entry point because migration is one flag, unlike the per-entry-point markers
     * below.
     */
    override suspend fun isMigrated(): Boolean = dataSource.isMigrated()

    override suspend fun markPromoShown(entryPoint: EntryPoint) = dataSource.markPromoShown(entryPoint)

    override suspend fun markPromoClosed(entryPoint: EntryPoint) = dataSource.markPromoClosed(entryPoint)

    override suspend fun markMigrationCompleted(entryPoint: EntryPoint) = dataSource.markMigrationCompleted(entryPoint)

    override suspend fun getLastShownTime(entryPoint: EntryPoint): Long? = dataSource.getLastShownTime(entryPoint)

    override suspend fun getLastClosedTime(entryPoint: EntryPoint): Long? = dataSource.getLastClosedTime(entryPoint)

    /**
     * The return type is non-null, unlike the shown and closed times, so callers always get a
     * start time.
     */
    override suspend fun getMigrationStartTime(entryPoint: EntryPoint): Long = dataSource.getMigrationStartTime(entryPoint)
}
