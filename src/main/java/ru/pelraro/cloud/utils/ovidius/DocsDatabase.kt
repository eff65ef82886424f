/*
 * Declares the Room database that exposes the downloaded-file DAO and hands out one shared
 * instance. getDatabase builds it lazily under a class-level lock with a second null check, so
 * concurrent first calls create only one instance, and the @Volatile field lets other threads see
 * the finished reference. The builder gets the application context rather than the passed one.
 */
package ru.pelraro.cloud.utils.ovidius

import android.content.Context
import androidx.room.RoomDatabase
import androidx.room.Room

abstract class DocsDatabase : RoomDatabase() {

    abstract fun downloadedFileDao(): DownloadedFileDao

    companion object {
        @Volatile
        private var instance: DocsDatabase? = null

        fun getDatabase(context: Context): DocsDatabase {
            if (instance == null) {
                synchronized(DocsDatabase::class.java) {
                    // Checked again inside the lock because another thread may have built the
                    // instance while this one waited.
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            DocsDatabase::class.java,
                            "files_database"
                        ).build()
                    }
                }
            }
            return instance!!
        }
    }
}
