/*
 * Runs on the IO dispatcher and first checks sqlite_master, so a missing stats table is a quiet
 * no-op rather than a query error. Any other exception becomes a DedupMigrationFailed event, while
 * coroutine cancellation is passed through.
 */
package ru.pelraro.cloud.upload.internal.domain

import analytics.events.DedupMigrationFailed
import analytics.events.DedupMigrationSuccess
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.upload.UploadAppInterface
import team.vk.cloud.core.db.CloudSdkDb

/**
 * Reads one-shot dedup migration stats from the temporary `dedup_migration_stats` table,
 * sends the corresponding analytics event, and drops the table.
 */
internal class SendDedupMigrationAnalyticsUseCase(
    private val cloudSdkDb: CloudSdkDb,
    private val appInterface: UploadAppInterface,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            try {
                val db = cloudSdkDb.openHelper.writableDatabase
                val tableExists = db.query(
                    "SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'dedup_migration_stats'"
                ).use { it.moveToFirst() }

                // With no table there is nothing to report, and the drop below is skipped as well.
                if (!tableExists) return@withContext

                db.query(
                    "SELECT filesRemoved, sessionsRemoved, durationMs FROM dedup_migration_stats LIMIT 1"
                ).use { cursor ->
                    if (cursor.moveToFirst()) {
                        appInterface.onEvent(
                            DedupMigrationSuccess(
                                cursor.getLong(0),
                                cursor.getLong(1),
                                cursor.getLong(2),
                            )
                        )
                    }
                }

                // Reached only if reading and reporting did not throw; if onEvent fails, the table
                // stays and the catch below sends a failure event.
                db.execSQL("DROP TABLE IF EXISTS dedup_migration_stats")
            } catch (ce: CancellationException) {
                // Rethrown so that the generic catch below does not swallow coroutine
                // cancellation.
                throw ce
            } catch (e: Exception) {
                // Reporting the failure must not throw itself
                runCatching {
                    appInterface.onEvent(
                        DedupMigrationFailed(
                            "${e.javaClass.simpleName}: ${e.message?.take(200)}",
                        )
                    )
                }
            }
        }
    }
}
