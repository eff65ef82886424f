/*
 * Room database holding the IMAP settings table, created once per process through getDatabase and
 * shared by every caller.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.data.db

import android.content.Context
import androidx.room.Room

abstract class RoomAuthSdkDB : androidx.room.RoomDatabase() {

    abstract fun imapSettingsDao(): ImapSettingsDao


    @Suppress("TooManyFunctions")
    internal companion object {
        @Volatile
        private var instance: RoomAuthSdkDB? = null


        /**
         * fallbackToDestructiveMigration makes Room drop and recreate tables when no migration
         * covers the stored schema version, losing saved settings.
         */
        private fun createDatabase(context: Context) {
            instance =
                Room.databaseBuilder(
                    context,
                    RoomAuthSdkDB::class.java, "authsdk.db"
                ).fallbackToDestructiveMigration().build()
        }

        fun getDatabase(context: Context): RoomAuthSdkDB {
            // The field is volatile, so this unlocked read sees only a fully built database.
            if (instance == null) {
                synchronized(RoomAuthSdkDB::class.java) {
                    if (instance == null) {
                        createDatabase(context)
                    }
                }
            }
            // The second null check inside the lock ensures only one thread builds the database.
            return instance!!
        }
    }
}
