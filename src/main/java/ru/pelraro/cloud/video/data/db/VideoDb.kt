/*
 * Declares the Room database, at schema version 1, that holds only the video position table and
 * exposes its DAO.
 */
package ru.pelraro.cloud.video.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [VideoPositionEntity::class],
    version = 1,
    exportSchema = false
)
abstract class VideoDb() : RoomDatabase() {
    abstract fun positionDao(): VideoPositionDao

    companion object
}
