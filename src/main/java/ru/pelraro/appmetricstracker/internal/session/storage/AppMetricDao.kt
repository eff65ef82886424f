/*
 * Room data-access interface over the AppMetrics table. It reads rows by type or the distinct set
 * of types, inserts a row and returns its new id, rewrites one row's params by id, and deletes
 * rows that do or do not match a type.
 */
package ru.pelraro.appmetricstracker.internal.session.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface AppMetricDao {

    @Query(value = "SELECT * FROM AppMetrics WHERE type=:type")
    fun queryMetricsByType(type: String): List<AppMetricModel>

    @Query(value = "SELECT * FROM AppMetrics WHERE type=:type")
    fun queryMetricsForType(type: String): List<AppMetricModel>

    @Transaction
    @Query(value = "SELECT DISTINCT type FROM AppMetrics")
    fun queryMetricTypes(): List<String>

    @Query(value = "DELETE FROM AppMetrics WHERE type=:type")
    fun deleteMetricsByType(type: String)

    @Insert
    fun insertMetric(session: AppMetricModel): Long

    /**
     * Keeps only the rows of excludedType and removes every row of any other type.
     */
    @Query(value = "DELETE FROM AppMetrics WHERE type!=:excludedType")
    fun deleteMetricsExcept(excludedType: String)

    @Query(value = "UPDATE AppMetrics SET params=:params WHERE metricId=:id")
    fun updateMetricParams(id: Long, params: String)

}
