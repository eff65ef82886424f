package ru.pelraro.cloud.albums.data.db

import androidx.room.RoomDatabase
import ru.pelraro.cloud.albums.data.db.dao.AutomaticAlbumsDao
import ru.pelraro.cloud.albums.data.db.dao.DocumentsCountDao
import ru.pelraro.cloud.albums.data.db.dao.FacesDao
import ru.pelraro.cloud.albums.data.db.dao.ObjectsDao
import ru.pelraro.cloud.albums.data.db.dao.TripsDao
import ru.pelraro.cloud.albums.data.db.dao.UserAlbumsDao

/**
 * Room generates AlbumsDb_Impl from this class; each abstract getter needs a matching DAO
 * implementation and its tables listed in the schema.
 */
abstract class AlbumsDb : RoomDatabase() {

    abstract fun getUserAlbumsDao(): UserAlbumsDao

    abstract fun getFacesDao(): FacesDao

    abstract fun getAutomaticAlbumsDao(): AutomaticAlbumsDao

    abstract fun getObjectsDao(): ObjectsDao

    abstract fun getTripsDao(): TripsDao

    abstract fun getDocumentsCountDao(): DocumentsCountDao
}
