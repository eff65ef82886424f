/*
 * Supplies the one Room migration, from schema 1 to 2. It is built on first access and the same
 * instance is reused afterwards.
 */
package ru.pelraro.appmetricstracker.internal.session.storage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migrations {
    // Schema version 2 adds the sessions table
    private val migrationLazy = lazy(LazyThreadSafetyMode.NONE) {
        object: Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS keeps the migration from failing when the table already exists.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startupType` TEXT NOT NULL)")
            }
        }
    }
    val migration get() = migrationLazy.value
}
