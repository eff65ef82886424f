/*
 * Supplies the Room migration from schema version 1 to 2, which creates the Sessions table; the
 * Migration is built on first request and that same object is returned afterwards.
 */
package ru.pelraro.appmetricstracker.internal.session.storage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object SessionMigrations {
    private val lazyMigration: Migration by lazy(LazyThreadSafetyMode.NONE) {
        createMigration()
    }

    fun getMigration(): Migration = lazyMigration

    // Schema version 1 -> 2: adds the Sessions table.
    private fun createMigration(): Migration {
        return object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startupType` TEXT NOT NULL)"
                )
            }
        }
    }
}
