/*
 * Room database at schema version 2 over the AppMetrics and Sessions tables, with one DAO per
 * table.
 */
package ru.pelraro.appmetricstracker.internal.session.storage

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [AppMetricModel::class, SessionModel::class], version = 2, autoMigrations = [])
abstract class AppTrackerDatabase: RoomDatabase() {

    abstract val appMetricDao: AppMetricDao

    abstract val sessionDao: SessionDao
}
