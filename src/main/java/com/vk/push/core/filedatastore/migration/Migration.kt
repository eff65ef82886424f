/*
 * Defines the migration contract, where shouldMigrate reports whether migrate has work to do;
 * noMigration returns an instance that never migrates.
 */
package com.vk.push.core.filedatastore.migration

import android.content.Context

internal interface Migration<T> {

    suspend fun shouldMigrate(context: Context): Boolean

    suspend fun migrate(context: Context): Result<T>

    companion object {

        internal fun <T> noMigration(): Migration<T> {
            return object : Migration<T> {
                override suspend fun shouldMigrate(context: Context) = false
                /**
                 * Casting null to T makes migrate succeed with a null value, whatever type T is.
                 */
                @Suppress("UNCHECKED_CAST")
                override suspend fun migrate(context: Context) = Result.success(null as T)
            }
        }
    }
}
