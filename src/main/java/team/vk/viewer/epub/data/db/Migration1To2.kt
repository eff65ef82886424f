/*
 * Upgrades schema version 1 to 2 by creating the Highlights table in one CREATE TABLE statement
 * and leaving BookPages untouched; Migration1To2.getMigration returns this same instance. After it
 * runs, Room checks the table against the Highlights schema expected in onValidateSchema.
 */
package team.vk.viewer.epub.data.db

import androidx.room.migration.Migration

/**
 * Migration from schema version 1 to 2: creates the Highlights table.
 */
val migration: Migration = Migration(1, 2) { db ->
    db.execSQL(
        "CREATE TABLE `Highlights` (" +
            "`id` INTEGER," +
            "`creation_date` TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP," +
            "`book_id` INTEGER NOT NULL," +
            "`color` TEXT NOT NULL DEFAULT ''," +
            "`href` TEXT NOT NULL," +
            "`type` TEXT NOT NULL," +
            "`title` TEXT NOT NULL," +
            "`total_progression` REAL NOT NULL DEFAULT 0," +
            "`locations` TEXT NOT NULL DEFAULT '{}'," +
            "`text` TEXT NOT NULL DEFAULT '{}'," +
            "PRIMARY KEY(`id`)" +
            ")"
    )
}

object Migration1To2 {
    fun getMigration(): Migration = migration
}
