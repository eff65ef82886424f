/*
 * Keeps per-user promo state for migration entry points in a Preferences DataStore: how often each
 * promo was shown, when it was last shown or closed, and whether and when a migration was started.
 * Every key joins the entry point's key, a field name and a suffix taken from the user's token.
 * The suffix is computed once per instance on first use. Reads return 0 or false when a key was
 * never written.
 */
package team.vk.cloud.telegram.migration.promo.impl.data.source.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import promo.entry.EntryPoint
import team.vk.cloud.core.utils.Clock
import team.vk.cloud.core.utils.UserInfoProvider
import team.vk.cloud.core.utils.datastore.booleanPreference
import team.vk.cloud.core.utils.datastore.longPreference
import team.vk.cloud.telegram.migration.core.impl.data.TelegramMigrationDataStore
import team.vk.cloud.telegram.migration.promo.api.data.source.local.FenraTixLocalSource
import javax.inject.Inject

internal class FenraTixLocalSourceImpl @Inject constructor(
    @TelegramMigrationDataStore private val datastore: DataStore<Preferences>,
    private val clock: Clock,
    private val userInfoProvider: UserInfoProvider,
) : FenraTixLocalSource {
    // Appended to every preference key so that values are kept per user.
    private val userKeySuffix by lazy { computeUserKey() }

    /**
     * The token becomes the tail of every key, so each token gets its own set of entries.
     */
    private fun computeUserKey(): String = userInfoProvider.getToken()

    /**
     * The JvmName keeps this function's JVM name apart from the private getter generated for the
     * delegated userKeySuffix property.
     */
    @JvmName("currentUserKeySuffix")
    private fun getUserKeySuffix(): String = userKeySuffix

    /**
     * For entry key "a" and suffix "t" the key is "a_show_count_t". The value is stored as a Long
     * and narrowed to Int here, and an absent key gives 0.
     */
    override suspend fun getShowCount(entryPoint: EntryPoint): Int {
        val preference = datastore.longPreference("${entryPoint.key}_show_count_${getUserKeySuffix()}")
        return preference.awaitFirst()?.toInt() ?: 0
    }

    /**
     * Only markMigrationCompleted writes this flag. Its key has no entry point part, so it is
     * shared by all entry points.
     */
    private suspend fun getOnceMigrationWasStarted(): Boolean {
        val preference = datastore.booleanPreference("once_migration_was_started_${getUserKeySuffix()}")
        return preference.awaitFirst() ?: false
    }

    private suspend fun setLastTimeClosed(entryPoint: EntryPoint) {
        datastore.longPreference("${entryPoint.key}_last_closed_time_${getUserKeySuffix()}").set(clock.getCurrentTime())
    }

    /**
     * This reads, then writes in a second step. For example, a stored 2 becomes 3, and an absent
     * count becomes 1.
     */
    private suspend fun incrementShowCount(entryPoint: EntryPoint) {
        val prevShowCount = getShowCount(entryPoint)
        datastore.longPreference("${entryPoint.key}_show_count_${getUserKeySuffix()}").set((prevShowCount + 1).toLong())
    }

    private suspend fun setLastTimeShowed(entryPoint: EntryPoint) {
        datastore.longPreference("${entryPoint.key}_last_showed_time_${getUserKeySuffix()}").set(clock.getCurrentTime())
    }

    private suspend fun getLastTimeClosed(entryPoint: EntryPoint): Long {
        val preference = datastore.longPreference("${entryPoint.key}_last_closed_time_${getUserKeySuffix()}")
        return preference.awaitFirst() ?: 0L
    }

    private suspend fun getLastTimeShowed(entryPoint: EntryPoint): Long {
        val preference = datastore.longPreference("${entryPoint.key}_last_showed_time_${getUserKeySuffix()}")
        return preference.awaitFirst() ?: 0L
    }

    /**
     * This becomes true after markMigrationCompleted has run for any entry point.
     */
    override suspend fun isMigrated(): Boolean = getOnceMigrationWasStarted()

    /**
     * The flag is set for the user as a whole, while the start time is kept per entry point.
     */
    override suspend fun markMigrationCompleted(entryPoint: EntryPoint) {
        datastore.booleanPreference("once_migration_was_started_${getUserKeySuffix()}").set(true)
        datastore.longPreference("${entryPoint.key}_migration_start_time_${getUserKeySuffix()}").set(clock.getCurrentTime())
    }

    /** Returns 0 when the migration was never started from this entry point. */
    override suspend fun getMigrationStartTime(entryPoint: EntryPoint): Long =
        datastore.longPreference("${entryPoint.key}_migration_start_time_${getUserKeySuffix()}").awaitFirst() ?: 0L

    // A shown promo records its time and counts towards getShowCount.
    override suspend fun markPromoShown(entryPoint: EntryPoint) {
        // The shown time is written before the count is incremented.
        setLastTimeShowed(entryPoint)
        incrementShowCount(entryPoint)
    }

    override suspend fun markPromoClosed(entryPoint: EntryPoint) = setLastTimeClosed(entryPoint)

    /**
     * A promo that was never shown yields 0 here, not null.
     */
    override suspend fun getLastShownTime(entryPoint: EntryPoint): Long? = getLastTimeShowed(entryPoint)

    /**
     * A promo that was never closed yields 0 here, not null.
     */
    override suspend fun getLastClosedTime(entryPoint: EntryPoint): Long? = getLastTimeClosed(entryPoint)
}
