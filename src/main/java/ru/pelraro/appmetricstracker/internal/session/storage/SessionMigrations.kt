package ru.pelraro.appmetricstracker.internal.session.storage

import E1.c_2
import z1.b_2

internal object SessionMigrations {
    /**
     * Built on first access without locking, so concurrent first calls may create separate
     * instances.
     */
    private val migration: b_2 by lazy(LazyThreadSafetyMode.NONE) {
        createMigration()
    }

    fun getMigration(): b_2 = migration

    // Schema version 1 -> 2: adds the Sessions table.
    private fun createMigration(): b_2 {
        // Runs only when upgrading from schema version 1 to 2.
        return object : b_2(1, 2) {
            override fun b(database: c_2) {
                // IF NOT EXISTS keeps the migration from failing when Sessions is already present.
                database.E(
                    "CREATE TABLE IF NOT EXISTS `Sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startupType` TEXT NOT NULL)"
                )
            }
        }
    }
}
