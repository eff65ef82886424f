package ru.pelraro.appmetricstracker.internal.session.storage

import android.content.Context
import androidx.room.Room
import androidx.room.withTransaction

// DB 1-simple event entity for DB
// params - custom JSON by event type
// DB 2-Session entity for DB
// session startup type

/**
 * Database session storage implementation
 */
class DatabaseSessionStorage(
    private val context: Context,
    private val databaseBuilder: () -> AppTrackerDatabase = { buildDatabase(context) },
) {

    private companion object {

        const val DATA_BASE_NAME = "app_metrics"

        fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context,
                AppTrackerDatabase::class.java,
                DATA_BASE_NAME
            )
                .addMigrations(SessionMigrations.getMigration())
                .build()

    }

    private val database by lazy { databaseBuilder.invoke() }

    /**
     * Set of keys for saved metric types
     */
    val metricTypes: Set<String> get() = metricDao.queryMetricTypes()?.toSet() ?: emptySet()

    /**
     * Last stored session
     */
    val lastSession: SessionModel? get() = sessionDao.getAll().lastOrNull()

    /**
     * Insert new session to DB
     *
     * @param sessionStartupType Session startup type
     */
    fun insertSession(sessionStartupType: String) {
        val newSession = SessionModel(startupType = sessionStartupType)
        sessionDao.insert(newSession)
    }

    /**
     * Update latest session startup type
     *
     * @param startupType Session startup type
     */
    fun updateSessionStartupType(startupType: String) {
        // With no stored session this does nothing rather than creating one.
        val sessionId = lastSession?.id ?: return
        sessionDao.updateStartupType(sessionId = sessionId, startupType = startupType)
    }

    /**
     * Insert new metric to DB
     *
     * @param type Metric type code key
     * @param json Params for this metric
     */
    fun insertMetric(type: String, json: String): Long {
        return metricDao.insertMetric(
            session = AppMetricModel(type = type, params = json)
        )
    }

    /**
     * Select all metrics by key and delete them in one transaction
     *
     * @param metricType Metric key
     */
    suspend fun selectMetricsAndClear(metricType: String): List<String> {
        // Reading and deleting in one transaction ensures a metric inserted between the two steps
        // is neither lost nor returned twice.
        return database.withTransaction {
            val metrics = metricDao.queryMetricsForType(metricType).map { it.params }
            metricDao.deleteMetricsByType(metricType)
            metrics
        }
    }

    /**
     * Get all metrics params by metric key
     *
     * @param metricType Metric key
     */
    fun getMetricsByType(metricType: String): Map<Long, String> {
        // Keys are unique metric ids, so no rows are collapsed; for two rows with ids 3 and 5 the
        // map holds both.
        return metricDao.queryMetricsByType(metricType).associateBy(
            keySelector = { it.metricId },
            valueTransform = { it.params }
        )
    }

    /**
     * Find first metric in list of stored metrics by its key and matching
     * filter
     *
     * @param metricType Metric key
     * @param filter Filter for params
     */
    fun findMetricByFilter(
        metricType: String,
        filter: (String) -> Boolean): Pair<Long, String>? {
        // Returns the first match in map iteration order, which follows the query's row order;
        // null when nothing matches.
        return getMetricsByType(metricType).entries.firstOrNull { filter(it.value) }
            ?.let { it.key to it.value }
    }

    /**
     * Update specified metric params
     *
     * @param metricId Metric ID
     * @param json New params as json
     */
    fun updateMetricParams(metricId: Long, json: String) {
        metricDao.updateMetricParams(id = metricId, params = json)
    }

    /**
     * Delete all metrics except by specified key
     *
     * @param excludedType Excluded metric key
     */
    fun clearMetricsExcept(excludedType: String) {
        // Sessions are cleared as well, so lastSession becomes null until a new session is
        // inserted.
        metricDao.deleteMetricsExcept(excludedType)
        sessionDao.clear()
    }

    private val metricDao by lazy { database.appMetricDao }

    private val sessionDao by lazy { database.sessionDao }

}
