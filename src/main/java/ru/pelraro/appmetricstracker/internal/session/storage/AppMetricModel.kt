/*
 * Row of AppMetrics holding a type key and params text; a metricId of 0 gets an assigned id on
 * insert.
 */
package ru.pelraro.appmetricstracker.internal.session.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AppMetrics")
data class AppMetricModel(
    @PrimaryKey(autoGenerate = true) val metricId: Long = 0,
    val type: String,
    val params: String
)
